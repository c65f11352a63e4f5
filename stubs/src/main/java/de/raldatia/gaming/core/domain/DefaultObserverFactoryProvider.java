// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

import de.raldatia.gaming.core.ui.InputProvider;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Gives one factory, "Console output", whose observers print every game's events when asked to.
 */
public class DefaultObserverFactoryProvider implements ObserverFactoryProvider {
    private static final String PARAM_PRINT_EVENTS = "printEvents";

    @Override
    public List<ObserverFactory> getObserverFactories() {
        return List.of(new ObserverFactory() {
            @Override
            public String getName() {
                return "Console output";
            }

            @Override
            public InputProvider getInputProvider(InputProvider inputProvider) {
                return inputProvider.needBoolean(PARAM_PRINT_EVENTS, "Print every game's events to the console?", Optional.of(false));
            }

            @Override
            public Observer createObserver(Map<String, Object> parameters) {
                boolean printEvents = (Boolean) parameters.get(PARAM_PRINT_EVENTS);

                return printEvents ? System.out::println : event -> { };
            }
        });
    }
}

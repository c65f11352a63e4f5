// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

import de.raldatia.gaming.core.ui.InputProvider;

import java.util.Map;

/**
 * Creates observers from the answers to its questions.
 */
public interface ObserverFactory {
    String getName();

    /**
     * Registers the factory's questions on the given provider and returns it.
     */
    InputProvider getInputProvider(InputProvider inputProvider);

    Observer createObserver(Map<String, Object> parameters);
}

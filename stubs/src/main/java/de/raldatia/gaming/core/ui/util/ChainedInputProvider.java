// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.ui.util;

import de.raldatia.gaming.core.ui.InputProvider;
import de.raldatia.gaming.core.ui.InputProviderException;
import de.raldatia.gaming.core.ui.type.validator.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * A provider followed by the provider that <code>next</code> gives for its data set, and so on.
 */
public class ChainedInputProvider implements InputProvider {
    private final InputProvider first;
    private final Function<Map<String, Object>, InputProvider> next;

    public ChainedInputProvider(InputProvider first, Function<Map<String, Object>, InputProvider> next) {
        this.first = first;
        this.next = next;
    }

    @Override
    public <T> InputProvider needObject(String name, String description, Optional<T> defaultValue, Collection<T> choices) {
        first.needObject(name, description, defaultValue, choices);
        return this;
    }

    @Override
    public InputProvider needInteger(String name, String description, Optional<Integer> defaultValue, Validator<Integer>... validators) {
        first.needInteger(name, description, defaultValue, validators);
        return this;
    }

    @Override
    public InputProvider needBoolean(String name, String description, Optional<Boolean> defaultValue) {
        first.needBoolean(name, description, defaultValue);
        return this;
    }

    @Override
    public InputProvider fixedObject(String name, Object value) {
        first.fixedObject(name, value);
        return this;
    }

    @Override
    public Map<String, Object> requestData(String title) throws InputProviderException {
        return first.requestData(title);
    }

    @Override
    public List<Map<String, Object>> requestDataSets(String title) throws InputProviderException {
        List<Map<String, Object>> dataSets = new ArrayList<>();
        Map<String, Object> data = first.requestData(title);

        dataSets.add(data);
        dataSets.addAll(next.apply(data).requestDataSets(title));

        return dataSets;
    }
}

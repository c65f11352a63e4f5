// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.ui.util;

import de.raldatia.gaming.core.ui.InputProvider;
import de.raldatia.gaming.core.ui.InputProviderException;
import de.raldatia.gaming.core.ui.type.validator.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Keeps the registered questions and fixed values; subclasses say how a question is answered.
 */
public abstract class AbstractInputProvider implements InputProvider {
    /**
     * One registered question: its type is Object (picked from the choices), Integer or Boolean.
     */
    protected record Need(String name, String description, Optional<?> defaultValue, Class<?> type, List<?> choices, List<Validator<Integer>> validators) {
    }

    private final List<Need> needs = new ArrayList<>();
    private final Map<String, Object> fixedValues = new LinkedHashMap<>();

    @Override
    public <T> InputProvider needObject(String name, String description, Optional<T> defaultValue, Collection<T> choices) {
        needs.add(new Need(name, description, defaultValue, Object.class, List.copyOf(choices), List.of()));
        return this;
    }

    @Override
    public InputProvider needInteger(String name, String description, Optional<Integer> defaultValue, Validator<Integer>... validators) {
        needs.add(new Need(name, description, defaultValue, Integer.class, List.of(), List.of(validators)));
        return this;
    }

    @Override
    public InputProvider needBoolean(String name, String description, Optional<Boolean> defaultValue) {
        needs.add(new Need(name, description, defaultValue, Boolean.class, List.of(), List.of()));
        return this;
    }

    @Override
    public InputProvider fixedObject(String name, Object value) {
        fixedValues.put(name, value);
        return this;
    }

    /**
     * Gives the fixed values, and an answer for each question without one, in order.
     */
    @Override
    public Map<String, Object> requestData(String title) throws InputProviderException {
        Map<String, Object> data = new LinkedHashMap<>(fixedValues);

        for (Need need : needs) {
            if (!data.containsKey(need.name())) {
                data.put(need.name(), answer(need));
            }
        }

        return data;
    }

    protected abstract Object answer(Need need) throws InputProviderException;
}

// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.ui;

import de.raldatia.gaming.core.ui.type.validator.Validator;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Collects named values: questions that are asked, and fixed values that are not.
 */
public interface InputProvider {
    <T> InputProvider needObject(String name, String description, Optional<T> defaultValue, Collection<T> choices);

    InputProvider needInteger(String name, String description, Optional<Integer> defaultValue, Validator<Integer>... validators);

    InputProvider needBoolean(String name, String description, Optional<Boolean> defaultValue);

    InputProvider fixedObject(String name, Object value);

    default InputProvider fixedString(String name, String value) {
        return fixedObject(name, value);
    }

    default InputProvider fixedInteger(String name, int value) {
        return fixedObject(name, value);
    }

    Map<String, Object> requestData(String title) throws InputProviderException;

    /**
     * Gives one data set per provider of a chain, in order; a plain provider gives its own only.
     */
    default List<Map<String, Object>> requestDataSets(String title) throws InputProviderException {
        return List.of(requestData(title));
    }
}

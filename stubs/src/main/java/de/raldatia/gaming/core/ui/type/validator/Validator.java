// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.ui.type.validator;

import java.util.Optional;

/**
 * Checks an answer before it is taken.
 */
public interface Validator<T> {
    /**
     * Gives the message why the value is invalid, or nothing when it is valid.
     */
    Optional<String> validate(T value);
}

// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.ui.type.validator;

import java.util.Optional;

/**
 * Accepts integers of at least the given value.
 */
public final class MinValueValidator implements Validator<Integer> {
    private final int minValue;

    public MinValueValidator(int minValue) {
        this.minValue = minValue;
    }

    @Override
    public Optional<String> validate(Integer value) {
        return (value < minValue) ? Optional.of(String.format("The value must be at least %d.", minValue)) : Optional.empty();
    }
}

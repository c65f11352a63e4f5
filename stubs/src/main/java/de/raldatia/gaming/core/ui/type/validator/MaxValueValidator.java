// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.ui.type.validator;

import java.util.Optional;

/**
 * Accepts integers of at most the given value.
 */
public final class MaxValueValidator implements Validator<Integer> {
    private final int maxValue;

    public MaxValueValidator(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public Optional<String> validate(Integer value) {
        return (value > maxValue) ? Optional.of(String.format("The value must be at most %d.", maxValue)) : Optional.empty();
    }
}

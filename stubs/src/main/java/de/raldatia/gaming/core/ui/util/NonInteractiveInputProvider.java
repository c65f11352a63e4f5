// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.ui.util;

import de.raldatia.gaming.core.ui.InputProviderException;

/**
 * Answers from fixed values and defaults only, asking nobody.
 */
public class NonInteractiveInputProvider extends AbstractInputProvider {
    @Override
    protected Object answer(Need need) throws InputProviderException {
        return need.defaultValue().orElseThrow(() -> new InputProviderException(String.format("No value for %s", need.name())));
    }
}

// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.ui;

/**
 * Thrown when a value can't be had, e.g. when the input ends before every question is answered.
 */
public class InputProviderException extends Exception {
    public InputProviderException(String message) {
        super(message);
    }
}

// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

/**
 * Thrown when a game can't be set up.
 */
public class GameException extends Exception {
}

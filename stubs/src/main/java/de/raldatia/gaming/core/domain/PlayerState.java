// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

/**
 * The state of a player: playing until the game is over, then one of the final states.
 */
public enum PlayerState {
    PLAYING, WON, DRAW, LOST, RESIGNED
}

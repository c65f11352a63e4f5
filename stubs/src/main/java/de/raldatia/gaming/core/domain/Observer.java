// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

/**
 * Receives each event of a game as a line of text.
 */
public interface Observer {
    void onEvent(String event);
}

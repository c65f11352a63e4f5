// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

import java.util.List;

/**
 * Builds games with the same players, strategies and observers.
 */
public interface GameBuilder {
    void addObservers(List<Observer> observers);

    Game<?, ?, ?, ?> build(int gameNumber);
}

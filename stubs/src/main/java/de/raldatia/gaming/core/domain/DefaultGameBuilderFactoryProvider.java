// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

import de.raldatia.gaming.core.rps.RockPaperScissorsFactory;

import java.util.List;

/**
 * Gives the games there are: rock-paper-scissors for 2 players, and for 2 to 3.
 */
public class DefaultGameBuilderFactoryProvider {
    public List<GameBuilderFactory> getGameBuilderFactories() {
        return List.of(
            new RockPaperScissorsFactory("Rock-paper-scissors", 2),
            new RockPaperScissorsFactory("Rock-paper-scissors (2-3 players)", 3)
        );
    }
}

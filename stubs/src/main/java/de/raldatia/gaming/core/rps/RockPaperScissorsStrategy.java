// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.rps;

import de.raldatia.gaming.core.domain.Strategy;
import de.raldatia.gaming.core.rps.RockPaperScissorsGame.Move;
import de.raldatia.gaming.core.rps.RockPaperScissorsGame.Seat;

import java.util.Random;

/**
 * The strategies of rock-paper-scissors, each a class of its own.
 */
public abstract class RockPaperScissorsStrategy implements Strategy<RockPaperScissorsGame, Move, Seat> {
    private final String name;

    RockPaperScissorsStrategy(String name) {
        this.name = name;
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Always plays the same move.
     */
    private abstract static class Constant extends RockPaperScissorsStrategy {
        private final Move move;

        Constant(String name, Move move) {
            super(name);
            this.move = move;
        }

        @Override
        public Move chooseMove(RockPaperScissorsGame game, Seat player) {
            return move;
        }
    }

    /**
     * Always plays rock.
     */
    static final class Rock extends Constant {
        Rock() {
            super("Rock", Move.ROCK);
        }
    }

    /**
     * Always plays paper.
     */
    static final class Paper extends Constant {
        Paper() {
            super("Paper", Move.PAPER);
        }
    }

    /**
     * Plays at random, seeded from the game number and the seat, so that a run repeats.
     */
    static final class RandomChoice extends RockPaperScissorsStrategy {
        RandomChoice() {
            super("Random");
        }

        @Override
        public Move chooseMove(RockPaperScissorsGame game, Seat player) {
            Random random = new Random(game.getGameNumber() * 31L + player.getNumber());

            return Move.values()[random.nextInt(Move.values().length)];
        }
    }

    /**
     * Asks a person on the console for the move.
     */
    static final class Human extends RockPaperScissorsStrategy {
        Human() {
            super("Human");
        }

        @Override
        public boolean isInteractive() {
            return true;
        }

        /**
         * An unknown move, or no console, throws, and the player resigns.
         */
        @Override
        public Move chooseMove(RockPaperScissorsGame game, Seat player) {
            String move = System.console().readLine("Player %s, your move (rock, paper, scissors): ", player.getName());

            return Move.valueOf(move.trim().toUpperCase());
        }
    }
}

/*
 * Runs Main end to end with canned answers on System.in and captures everything it prints to
 * System.out. The tests then check the number of contests and games in that output, the event log
 * written for each game, and the exceptions raised when the recording path is a plain file.
 */
package de.raldatia.gaming.contest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs whole competitions through Main, answering its questions on System.in.
 */
class MainTest {
    // The second game (2 to 3 players), 2 games per contest, the defaults for the rest.
    private static final String ANSWERS = "2\n2\n\n\n\n\n";

    /**
     * JUnit creates a fresh empty directory for each test, so recordings from one test never show
     * up in another.
     */
    @TempDir
    Path directory;

    private static String run(String recordingDirectory) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            System.setIn(new ByteArrayInputStream(ANSWERS.getBytes(StandardCharsets.UTF_8)));
            // Autoflush is on, and the result is decoded with the same UTF-8 charset that this
            // stream encodes with.
            System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
            new Main(recordingDirectory).run();
        } finally {
            // Restoring the streams in finally keeps a run that throws, as in the last test, from
            // leaving later tests reading the canned input or writing into the captured buffer.
            System.setIn(in);
            System.setOut(out);
        }

        return output.toString(StandardCharsets.UTF_8);
    }

    @Test
    void playsEveryContestAndRanks() throws Exception {
        String output = run(null);

        // 6 contests of 2 players and 6 of 3, as every pair and triple of the 3 strategies is permutated.
        assertEquals(12, Pattern.compile("Contest \\d+\\. Number of players").matcher(output).results().count());
        // 24 games follows from the 12 contests times the 2 games per contest that ANSWERS gives.
        assertTrue(output.contains("A total of 24 games played"));
        assertTrue(output.contains("1. place:"));
    }

    @Test
    void recordsEachGame() throws Exception {
        run(directory.toString());

        // In contest 1, both games seat Rock against Paper, so their logs match except for the
        // game number.
        for (String game : List.of("1", "2")) {
            List<String> events = Files.readAllLines(directory.resolve("1").resolve(game + ".log"));

            // Paper beats rock, so player 2 wins with 1.0 and player 1 loses with -1.0.
            assertEquals(List.of(
                "Game " + game + " started. Players: 1 (Rock), 2 (Paper)",
                "Player 1 plays ROCK",
                "Player 2 plays PAPER",
                "Game " + game + " ended. [1: LOST (-1.0), 2: WON (1.0)]"
            ), events);
        }
    }

    @Test
    void recordingPathThatIsAFileEndsTheRun() throws Exception {
        // The empty regular file named 1 takes the place of contest 1's directory, and its path is
        // used again below as the recording directory itself.
        Path file = Files.createFile(directory.resolve("1"));

        // The contest directory 1 is a plain file, and it can't be created below one either.
        IOException e = assertThrows(IOException.class, () -> run(directory.toString()));
        assertTrue(e.getMessage().startsWith("Directory for recording events is not a directory"));
        e = assertThrows(IOException.class, () -> run(file.toString()));
        assertTrue(e.getMessage().startsWith("Could not create directory for recording events"));
    }
}

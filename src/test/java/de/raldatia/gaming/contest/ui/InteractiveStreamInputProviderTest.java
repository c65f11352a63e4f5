/*
 * Builds a provider with two integer questions bounded from 1 to 10, a two-way choice, two yes/no
 * questions and a fixed value. It feeds the provider a scripted stream of answers, discards the
 * prompts, and checks the collected map as well as the failure when the answers run out.
 */
package de.raldatia.gaming.contest.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.raldatia.gaming.core.ui.InputProvider;
import de.raldatia.gaming.core.ui.InputProviderException;
import de.raldatia.gaming.core.ui.type.validator.MaxValueValidator;
import de.raldatia.gaming.core.ui.type.validator.MinValueValidator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * Asks questions over a stream of answers.
 */
class InteractiveStreamInputProviderTest {
    private static InputProvider provider(String input) {
        return new InteractiveStreamInputProvider(
            new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)),
            new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8)
        ).needInteger("count", "Count", Optional.of(7), new MinValueValidator(1), new MaxValueValidator(10))
            .needInteger("size", "Size", Optional.empty(), new MinValueValidator(1), new MaxValueValidator(10))
            .needObject("choice", "Choice", Optional.empty(), List.of("x", "y"))
            .needBoolean("flag", "Flag", Optional.of(false))
            .needBoolean("fixed", "Fixed", Optional.empty())
            .fixedObject("fixed", true);
    }

    @Test
    void asksAgainUntilValid() throws InputProviderException {
        // The empty line takes count's default of 7. For size, abc is not a number and 11 is over
        // the maximum, so 3 is taken. The answer 2 picks the second choice, y, and yes sets flag.
        // No line is left for fixed, so its true can only come from fixedObject.
        Map<String, Object> data = provider("\nabc\n11\n3\n2\nyes\n").requestData("Title");

        assertEquals(Map.of("count", 7, "size", 3, "choice", "y", "flag", true, "fixed", true), data);
    }

    @Test
    void inputEndingEarlyThrows() {
        // The empty line answers count and 3 answers size, so the choice question meets the end of
        // the stream.
        assertThrows(InputProviderException.class, () -> provider("\n3\n").requestData("Title"));
    }
}

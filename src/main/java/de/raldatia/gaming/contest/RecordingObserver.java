/*
 * Writes each game event it receives as one UTF-8 line to a file, which the constructor creates or
 * empties. The lines may stay buffered until close() flushes them.
 */
package de.raldatia.gaming.contest;

import de.raldatia.gaming.core.domain.Observer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Observer that writes every event of a game as one line to a file.
 */
public final class RecordingObserver implements Observer, Closeable {
    private final PrintWriter writer;

    public RecordingObserver(File file) throws IOException {
        this.writer = new PrintWriter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8));
    }

    @Override
    public void onEvent(String event) {
        writer.println(event);
    }

    @Override
    public void close() {
        writer.close();
    }
}

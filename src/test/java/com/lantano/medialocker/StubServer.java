/*
 * Starts a local Python server process once per JVM and waits until its port accepts TCP
 * connections. It also exposes the server's accumulated console output so that tests can check
 * what it printed.
 */
package com.lantano.medialocker;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Runs the server stand-in (stubs/server) on the port that the surefire setting names.
 */
public final class StubServer {

    private static final int PORT = 18089;
    private static final File LOG = new File("target/stub-server.log");
    private static Process process;

    public static synchronized void start() throws Exception {
        // While the process is alive, later calls reuse it and return at once.
        if (process != null && process.isAlive()) {
            return;
        }
        process = new ProcessBuilder("python3", "stubs/server/medialock_server.py", String.valueOf(PORT))
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(LOG))
                .start();
        // The hook kills the process when the JVM exits, even if stop is never called.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls up to 100 times, 50 ms apart (about five seconds), and returns on the first
        // successful connection; a refused connect means the server is not listening yet.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("the server stand-in did not start");
    }

    public static synchronized void stop() throws Exception {
        if (process != null) {
            process.destroy();
            process.waitFor();
        }
    }

    /**
     * The log is appended to and never cleared, so it also holds output from earlier runs, and
     * callers must search it for text unique to their run.
     */
    public static String log() throws Exception {
        return new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8);
    }
}

package com.telrinia.imissyouphotoeditor.india;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: the apps web service stand-in in its own process, and a bounded wait on the main looper. */
final class Harness {

    private Harness() {
    }

    /** Starts stubs/appsservice serving folder on 127.0.0.1:80 and :443; destroy the process to stop it. */
    static Process startService(File folder) throws IOException {
        String java = System.getProperty("java.home") + "/bin/java";
        Process service = new ProcessBuilder(java, "-cp", "target/classes", "appsservice.AppsServer",
                folder.getPath(), "target/stub/server.p12", "changeit").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
        if (line == null || !line.startsWith("serving")) {
            service.destroy();
            throw new IllegalStateException("the apps service stand-in did not start: " + line);
        }
        return service;
    }

    /** Runs the main looper, and Robolectric's clock with it, until done holds; fails after 20 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

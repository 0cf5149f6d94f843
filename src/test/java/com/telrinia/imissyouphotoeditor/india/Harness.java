package com.telrinia.imissyouphotoeditor.india;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Test helper: the apps web service stand-in in its own process, a bounded wait on the main looper,
 * and the way from one screen to the next as the app takes it.
 */
final class Harness {

    private Harness() {
    }

    /** Starts stubs/appsservice serving folder on 127.0.0.1:80 and :443; stop it with stop. */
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

    static void stop(Process service) throws InterruptedException {
        service.destroy();
        service.waitFor();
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

    /** Opens the home screen as the launcher does, with the permission request already taken out. */
    static StartActivity openHome() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** A 160 x 100 photo in four upright stripes, 40 pixels wide: red, green, blue and grey 0x808080. */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, 0xFF808080};
        for (int i = 0; i < 4; i++) {
            for (int x = 40 * i; x < 40 * i + 40; x++) {
                for (int y = 0; y < 100; y++) {
                    photo.setPixel(x, y, colours[i]);
                }
            }
        }
        return photo;
    }

    /** Taps start on the home screen and picks photo from the gallery (needs the GalleryMedia shadow). */
    static StartActivity pick(Bitmap photo) {
        StartActivity home = openHome();
        home.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(home.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        return home;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The address of the page that activity opened. */
    static Uri nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    /** Opens the screen that from started, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

/*
 * Launches the app's launcher activity under Robolectric, waits until a dialog is showing and the
 * app06 image has a drawable, then prints the six tile titles and the dialog's two texts. It draws
 * the activity window and the dialog window into PNG files under target. The service process
 * started first is stopped in the finally block, whatever happens in between.
 */
package com.telrinia.imissyouphotoeditor.india;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start, not a test: opens the app as the launcher does, in its host Robolectric, with
 * the apps web service stand-in serving stubs/apps-sample. It prints what the home screen shows and
 * saves it as target/start.png and target/start-dialog.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Process service = Harness.startService(new File("stubs/apps-sample"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The activity class comes from the package's launch intent, so it follows whichever
            // activity the manifest marks as launcher; asSubclass throws if that class is not an
            // Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            final Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
            // Both conditions must hold before reading views, so the dialog lookups and saved
            // images see loaded content.
            Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ((ImageView) home.findViewById(R.id.app06)).getDrawable() != null);
            Dialog promo = ShadowDialog.getLatestDialog();
            System.out.println("Opened " + home.getLocalClassName());
            int[] titles = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6};
            for (int id : titles) {
                System.out.println("Tile: " + ((TextView) home.findViewById(id)).getText());
            }
            System.out.println("Promo: " + ((TextView) promo.findViewById(R.id.text01)).getText()
                    + " / " + ((TextView) promo.findViewById(R.id.text02)).getText());
            save(home.getWindow().getDecorView(), "target/start.png");
            save(promo.getWindow().getDecorView(), "target/start-dialog.png");
        } finally {
            // Runs even when a lookup or save throws, so the process is not left running.
            Harness.stop(service);
        }
    }

    private static void save(View view, String path) throws IOException {
        // The size comes from the view's laid-out width and height; a zero dimension makes
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}

/*
 * Robolectric tests for the frame list, reached by picking the striped photo on the home screen.
 * Tapping thumbnail n must set the public static boolean frn on FrameActivity and clear the other
 * nineteen; the test reads them by reflection. Frames 6, 10 and 17 open a Play Store page instead
 * of the compose screen, and frames 2, 8, 12 and 19 each log one "Ads" entry. Because the flags
 * are static, a tap's state stays after it, and one test checks that a later tap replaces it.
 */
package com.telrinia.imissyouphotoeditor.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryMedia.class)
public class FrameActivityTest {

    /**
     * STORE lists the frames that open a store page; ADS lists the frames whose tap logs an
     * interstitial request.
     */
    private static final List<Integer> STORE = Arrays.asList(6, 10, 17), ADS = Arrays.asList(2, 8, 12, 19);

    private static FrameActivity openFrames() {
        return Harness.next(Harness.pick(Harness.photo()), FrameActivity.class);
    }

    private static void tap(FrameActivity frames, int n) {
        // The id is looked up by the name "frm_" + n so one loop can cover all twenty thumbnails;
        // a missing name gives id 0 and the click throws.
        frames.findViewById(frames.getResources().getIdentifier("frm_" + n, "id", frames.getPackageName())).performClick();
    }

    @Test
    public void eachThumbnailSetsOnlyItsFlagAndOpensItsFrameOrItsStorePage() throws Exception {
        FrameActivity frames = openFrames();
        for (int n = 1; n <= 20; n++) {
            // Cleared on each pass so the "Ads" count belongs to this tap alone.
            ShadowLog.clear();
            tap(frames, n);
            for (int k = 1; k <= 20; k++) {
                // getBoolean(null) works because the flags are static fields; the message names
                // the flag and the tap that failed.
                assertEquals("fr" + k + " after tapping " + n, k == n, FrameActivity.class.getField("fr" + k).getBoolean(null));
            }
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // tap's intent.
            Intent started = shadowOf(frames).getNextStartedActivity();
            if (STORE.contains(n)) {
                assertEquals("play.google.com", started.getData().getHost());
            } else {
                assertEquals(CustomFrameActivity.class.getName(), started.getComponent().getClassName());
            }
            assertEquals("interstitial for " + n, ADS.contains(n), ShadowLog.getLogsForTag("Ads").size() == 1);
        }
    }

    @Test
    public void frameOneChosenAfterFrameTwelveShowsFrameOne() {
        FrameActivity frames = openFrames();
        tap(frames, 12);
        // The intent from tapping 12 is discarded so Harness.next sees the one from tapping 1.
        shadowOf(frames).getNextStartedActivity();
        tap(frames, 1);

        CustomFrameActivity compose = Harness.next(frames, CustomFrameActivity.class);
        ImageView frame = compose.findViewById(R.id.img_final);
        // Frame 1 must show even though frame 12 was chosen first, so the earlier flag must not
        // win.
        assertTrue(((BitmapDrawable) frame.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(compose.getResources(), R.drawable.ic_frame_01)));
    }

    @Test
    public void theToolbarArrowAndTheBackKeyCloseTheScreen() {
        // Built directly with no photo picked, because only closing the screen is under test.
        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class).setup().get();
        Toolbar toolbar = frames.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is an ImageButton child, so every ImageButton child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(frames.isFinishing());

        frames = Robolectric.buildActivity(FrameActivity.class).setup().get();
        // A second, fresh screen checks the hardware back key on its own.
        frames.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(frames.isFinishing());
    }
}

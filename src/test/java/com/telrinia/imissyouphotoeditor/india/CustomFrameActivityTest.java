/*
 * Robolectric tests for the compose screen, reached as the app reaches it: the striped test photo
 * is picked on the home screen and frame 5 is tapped on the frame list. compose() builds that
 * path, and each test then drives the screen with clicks and synthetic touch events and reads back
 * the ImageViews' bitmaps and image matrices. Every pixel check rests on Harness.photo's layout:
 * 160 x 100, with 40-pixel upright stripes of red, green, blue and grey. Global.bitmapUser and
 * Global.bitmapFinal are the shared state the tests compare against.
 */
package com.telrinia.imissyouphotoeditor.india;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The GalleryMedia shadow decodes the picked content into the real stripes; without it getBitmap
 * would hand back a blank bitmap and every pixel check would fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryMedia.class)
public class CustomFrameActivityTest {

    /** Picks the test photo, taps frame 5 and opens the compose screen as the app does. */
    private static CustomFrameActivity compose() {
        // Harness.next throws unless the started screen is of the expected type, so building the
        // compose screen also checks both navigation steps.
        FrameActivity frames = Harness.next(Harness.pick(Harness.photo()), FrameActivity.class);
        frames.findViewById(R.id.frm_5).performClick();
        return Harness.next(frames, CustomFrameActivity.class);
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    private static Bitmap shown(CustomFrameActivity compose, int id) {
        return ((BitmapDrawable) ((ImageView) compose.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Sends a touch event with one pointer per (x, y) pair. */
    private static void touch(View view, int action, float... xy) {
        // Integer division means an odd-length xy silently drops its last value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids 0..count-1 equal the pointer indexes, so each pointer has a distinct id as
            // MotionEvent requires.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times, meta and button state, device, edge flags, source and flags are
        // all zero and both precisions are 1; the test varies only the action and the pointers.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Flattens the 3x3 matrix row by row so assertArrayEquals can compare two matrices within a
     * tolerance.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void theChosenFrameShowsOverThePickedPhotoWithABanner() {
        // Clearing here makes the "Ads" count cover only the screens opened from this point on.
        ShadowLog.clear();
        CustomFrameActivity compose = compose();

        // assertSame requires the very object in Global.bitmapUser, so a copy of the photo would
        // fail.
        assertSame(Global.bitmapUser, shown(compose, R.id.img_touchable_first));
        // The frame bitmap is a different object from a fresh decode, so pixels are compared with
        // sameAs instead.
        assertTrue(shown(compose, R.id.img_final).sameAs(BitmapFactory.decodeResource(compose.getResources(), R.drawable.ic_frame_05)));
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void aDragMovesThePhotoAndAPinchScalesAndTurnsIt() {
        CustomFrameActivity compose = compose();
        ImageView photo = compose.findViewById(R.id.img_touchable_first);

        // A one-finger drag from (100, 100) to (130, 80) moves by (30, -20), so the matrix must be
        // a pure translation.
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 80);
        touch(photo, MotionEvent.ACTION_UP, 130, 80);
        Matrix expected = new Matrix();
        expected.setTranslate(30, -20);
        assertArrayEquals(values(expected), values(photo.getImageMatrix()), 1e-3f);

        // Fingers 100 px apart on an upright line turn to 150 px apart on a level line: x 1.5, 90 degrees.
        touch(photo, MotionEvent.ACTION_DOWN, 150, 50);
        // ORing in index 1 shifted by ACTION_POINTER_INDEX_SHIFT marks the second pointer as the
        // one going down: fingers at (150, 50) and (150, 150), with midpoint (150, 100).
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 50, 150, 150);
        // The line from the first finger to the second turns from pointing down (90 degrees) to
        // pointing left (180 degrees), which gives the +90 rotation.
        touch(photo, MotionEvent.ACTION_MOVE, 250, 100, 100, 100);
        // The scale pivots on the starting pair's midpoint (150, 100), not on the new midpoint
        // (175, 100).
        expected.postScale(1.5f, 1.5f, 150, 100);
        // The rotation pivots on the view's centre; the measured sizes are halved with integer
        // division.
        expected.postRotate(90, photo.getMeasuredWidth() / 2, photo.getMeasuredHeight() / 2);
        assertArrayEquals(values(expected), values(photo.getImageMatrix()), 1e-3f);
    }

    @Test
    public void filtersRecolourPhotoAndFrameAndNoneRestoresThem() {
        CustomFrameActivity compose = compose();
        // The originals are kept so the "none" filter can later be checked for handing back these
        // same objects.
        Bitmap photo = Global.bitmapUser, frame = shown(compose, R.id.img_final);
        View panel = compose.findViewById(R.id.scroll_filter);
        compose.findViewById(R.id.img_btn_add_filter).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        compose.findViewById(R.id.img_btn_fil2).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Pixel (20, 50) lies in the red stripe (x 0..39) and must come out as this grey.
        assertEquals(Color.rgb(76, 76, 76), shown(compose, R.id.img_touchable_first).getPixel(20, 50));
        // The frame's corner pixel is read before and after the filter: the ring has red unequal
        // to blue, and the filtered pixel must have them equal.
        int ring = frame.getPixel(5, 5), grey = shown(compose, R.id.img_final).getPixel(5, 5);
        assertEquals(Color.red(grey), Color.blue(grey));
        assertTrue(Color.red(ring) != Color.blue(ring));
        // The frame's transparent pixel must keep alpha 0 through the filter.
        assertEquals(0, Color.alpha(shown(compose, R.id.img_final).getPixel(160, 100)));

        compose.findViewById(R.id.img_btn_fil3).performClick();
        // Red inverted is (255-255, 255-0, 255-0), which is cyan. Getting cyan and not the inverse
        // of the grey (179, 179, 179) shows each filter starts from the original photo.
        assertEquals(Color.CYAN, shown(compose, R.id.img_touchable_first).getPixel(20, 50));
        // Each channel of the frame's corner pixel must become 255 minus its original value.
        assertEquals(Color.rgb(255 - Color.red(ring), 255 - Color.green(ring), 255 - Color.blue(ring)),
                shown(compose, R.id.img_final).getPixel(5, 5));

        compose.findViewById(R.id.img_btn_fil4).performClick();
        // Pixel (140, 50) lies in the grey stripe (x 120..159).
        assertEquals(Color.rgb(174, 174, 174), shown(compose, R.id.img_touchable_first).getPixel(140, 50));

        compose.findViewById(R.id.img_btn_fil1).performClick();
        // The "none" filter must restore the original objects, not equal copies.
        assertSame(photo, shown(compose, R.id.img_touchable_first));
        assertSame(frame, shown(compose, R.id.img_final));
    }

    @Test
    public void backClosesAnOpenFilterPanelBeforeTheScreen() {
        CustomFrameActivity compose = compose();
        compose.findViewById(R.id.img_btn_add_filter).performClick();

        // The first back press only hides the open panel and leaves the screen running; the second
        // press finishes it.
        compose.onBackPressed();
        assertEquals(View.GONE, compose.findViewById(R.id.scroll_filter).getVisibility());
        assertFalse(compose.isFinishing());
        compose.onBackPressed();
        assertTrue(compose.isFinishing());
    }

    @Test
    public void saveCapturesPhotoUnderFrameAndOpensTheEndScreen() {
        CustomFrameActivity compose = compose();
        View layout = compose.findViewById(R.id.relative_invalidate);
        // The ring colour is read before saving, so the capture can be checked for keeping the
        // frame on top.
        int ring = shown(compose, R.id.img_final).getPixel(5, 5);

        compose.findViewById(R.id.img_btn_add_save_file).performClick();
        Bitmap picture = Global.bitmapFinal;
        // The saved picture must have the size of the relative_invalidate layout.
        assertEquals(layout.getWidth(), picture.getWidth());
        assertEquals(layout.getHeight(), picture.getHeight());
        assertEquals(ring, picture.getPixel(5, 5));
        // At (30, 50) and (100, 50) the capture must show the red and blue stripes (x 0..39 and
        // 80..119), so the photo shows through the frame there.
        assertEquals(Color.RED, picture.getPixel(30, 50));
        assertEquals(Color.BLUE, picture.getPixel(100, 50));
        // Saving must also open the end screen.
        Harness.next(compose, EndActivity.class);

        // The add-frame button finishes the compose screen.
        compose.findViewById(R.id.img_btn_add_frame).performClick();
        assertTrue(compose.isFinishing());
    }
}

package com.telrinia.imissyouphotoeditor.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {

    /**
     * The end screen is opened here without the compose screen, so the picture it shows has to be
     * placed in Global beforehand.
     */
    @Before
    public void finishedPicture() {
        Global.bitmapFinal = Harness.photo();
    }

    private static EndActivity open() {
        EndActivity end = Robolectric.buildActivity(EndActivity.class).setup().get();
        // Runs work already posted to the main looper so the screen has settled before any
        // assertion.
        shadowOf(end.getMainLooper()).idle();
        return end;
    }

    /**
     * Reads a JPEG the app wrote back into a Bitmap so its size can be checked.
     */
    private static Bitmap decode(File jpeg) throws IOException {
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void theEndScreenShowsThePictureAndItsButtonsCloseOrOpenPages() {
        EndActivity end = open();
        ImageView img = end.findViewById(R.id.img);
        ViewGroup.LayoutParams size = img.getLayoutParams();

        assertSame(Global.bitmapFinal, ((BitmapDrawable) img.getDrawable()).getBitmap());
        assertTrue(size.width > 0);
        // The height is 5/8 of the width, using integer division, which matches the photo's
        // 160:100 ratio; a width of 800 needs a height of 500.
        assertEquals(size.width * 5 / 8, size.height);
        end.findViewById(R.id.btn_fb).performClick();
        assertEquals(Uri.parse(end.getString(R.string.strUriFacebook)), Harness.nextStarted(end));
        end.findViewById(R.id.btn_rate).performClick();
        assertEquals(Uri.parse("market://" + end.getString(R.string.strUriRating)), Harness.nextStarted(end));
        end.findViewById(R.id.btn_close).performClick();
        assertTrue(end.isFinishing());
    }

    @Test
    public void saveWritesTheJpegAddsAMediaRowToastsAndRequestsAnInterstitial() throws Exception {
        ShadowLog.clear();
        // A device's media store takes _data from an app that targets API 23; Robolectric's
        // FakeMediaProvider refuses it, so the insert is left to the ContentResolver to record.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        EndActivity end = open();
        // A plain file is created where the folder should be, so the first save cannot create the
        // folder and must fail.
        File folder = new File(Environment.getExternalStorageDirectory(), "IMissYouPhotoFrames");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        end.findViewById(R.id.btn_share_save).performClick();
        assertEquals("image not saved", ShadowToast.getTextOfLatestToast());
        // A failed save must add no media row.
        assertTrue(shadowOf(end.getContentResolver()).getInsertStatements().isEmpty());
        // Removing the file lets the second click create the folder and succeed.
        assertTrue(folder.delete());
        end.findViewById(R.id.btn_share_save).performClick();

        // Exactly one file is expected, named IMissYouPhotoFrames_ followed by 14 digits and .jpg.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMissYouPhotoFrames_\\d{14}\\.jpg"));
        Bitmap jpeg = decode(saved[0]);
        // The JPEG must keep the picture's 160 x 100 size.
        assertEquals(160, jpeg.getWidth());
        assertEquals(100, jpeg.getHeight());
        InsertStatement row = shadowOf(end.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        // The media row's _data column must hold the saved file's absolute path.
        assertEquals(saved[0].getAbsolutePath(), row.getContentValues().getAsString("_data"));
        assertEquals("image save", ShadowToast.getTextOfLatestToast());
        // A successful save must also show a progress dialog and log one "Ads" entry, read as the
        // interstitial request.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void shareWritesTheTemporaryJpegAndOffersTheShareChooser() throws Exception {
        EndActivity end = open();
        end.findViewById(R.id.btn_share_share).performClick();

        // Sharing writes temporary_file.jpg at the root of external storage, and it must decode at
        // the full width.
        assertEquals(160, decode(new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg")).getWidth());
        Intent chooser = shadowOf(end).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out what I made"));
        // The stream is a file URI to that temporary file, not a content URI.
        assertEquals(Uri.parse("file:///sdcard/temporary_file.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tilesShowAppsSevenToNineAndThePromoComesOverHttps() throws Exception {
        Process service = Harness.startService(new File("stubs/apps-sample"));
        try {
            final EndActivity end = open();
            // Both waits are needed: the promo dialog and the last tile image arrive through
            // separate work.
            Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ((ImageView) end.findViewById(R.id.app09)).getDrawable() != null);

            // The end screen's tiles 7 to 9 show the seventh to ninth entries of the served list.
            assertEquals("Sample App 7", Harness.text(end, R.id.txt7));
            assertEquals("Sample App 9", Harness.text(end, R.id.txt9));
            end.findViewById(R.id.app08).performClick();
            assertEquals(Uri.parse("market://details?id=com.example.sample8"), Harness.nextStarted(end));
            Dialog promo = ShadowDialog.getLatestDialog();
            // The promo here carries a different title from the home screen's "Hurry up!".
            assertEquals("Thanks for saving", ((TextView) promo.findViewById(R.id.text01)).getText().toString());
        } finally {
            Harness.stop(service);
        }
    }

    @Test
    public void withTheServiceDownTilesReadMoreAppsAndOpenTheDeveloperPage() throws Exception {
        final EndActivity end = open();
        // With nothing serving, the test waits until the fallback text reaches the last tile.
        Harness.idleUntil(() -> Harness.text(end, R.id.txt9).equals("More Apps"));

        end.findViewById(R.id.app07).performClick();
        assertEquals(Uri.parse("market://" + end.getString(R.string.strUriApp01)), Harness.nextStarted(end));
    }
}

package com.telrinia.imissyouphotoeditor.india;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void homeScreenOpensAsksForStorageAndToastsADenial() {
        // Built without Harness.openHome, so the start-up state, including the permission request,
        // is checked as it is.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.btn_start).getAnimation() instanceof RotateAnimation);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Answering the recorded request with PERMISSION_DENIED must produce the denial toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No permission to write external storage.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tilesShowTheFirstSixAppsOfTheServiceAndOpenTheirStorePages() throws Exception {
        Process service = Harness.startService(new File("stubs/apps-sample"));
        try {
            final StartActivity activity = Harness.openHome();
            // Waits for the sixth tile's image, the last of the six to load.
            Harness.idleUntil(() -> ((ImageView) activity.findViewById(R.id.app06)).getDrawable() != null);

            // The home tiles show the first six entries of the served list in order.
            assertEquals("Sample App 1", Harness.text(activity, R.id.txt1));
            assertEquals("Sample App 6", Harness.text(activity, R.id.txt6));
            assertTrue(((ImageView) activity.findViewById(R.id.app01)).getDrawable() instanceof BitmapDrawable);
            activity.findViewById(R.id.app03).performClick();
            assertEquals(Uri.parse("market://details?id=com.example.sample3"), Harness.nextStarted(activity));
        } finally {
            Harness.stop(service);
        }
    }

    @Test
    public void promoDialogShowsTheLastEntryAndItsButtonsOpenTheLinkOrClose() throws Exception {
        Process service = Harness.startService(new File("stubs/apps-sample"));
        try {
            StartActivity activity = Harness.openHome();
            // The promo dialog appears only after the list is fetched, so the test waits for it.
            Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();

            assertEquals("Hurry up!", ((TextView) dialog.findViewById(R.id.text01)).getText().toString());
            assertEquals("A new frame pack is out.", ((TextView) dialog.findViewById(R.id.text02)).getText().toString());
            // The second button opens the promo's store link and dismisses the dialog.
            dialog.findViewById(R.id.button02).performClick();
            assertEquals(Uri.parse("market://details?id=com.example.framepack"), Harness.nextStarted(activity));
            assertFalse(dialog.isShowing());

            dialog.show();
            // The first button only dismisses; no activity may start.
            dialog.findViewById(R.id.button01).performClick();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // With a browser and no store app, the second button opens the store's web page.
            shadowOf(activity.getApplication()).checkActivities(true);
            // A fake browser is registered to handle VIEW for https, so only the web fallback can
            // resolve.
            ComponentName browser = new ComponentName("com.example.browser", "Browser");
            IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
            web.addCategory(Intent.CATEGORY_DEFAULT);
            web.addDataScheme("https");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
            dialog.show();
            dialog.findViewById(R.id.button02).performClick();
            // The fallback must be the store's https page for the same package.
            assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.framepack"), Harness.nextStarted(activity));
        } finally {
            Harness.stop(service);
        }
    }

    @Test
    public void anEmptyOrShortAppListToastsAdsListNotFoundOnTheHomeAndEndScreens() throws Exception {
        // Serves the temporary folder, whose apps.json is rewritten for each case below.
        Process service = Harness.startService(folder.getRoot());
        try {
            // An empty list and a one-entry list are both too short and must give the same toast.
            for (String list : new String[]{"[]", "[{\"id\": \"1\", \"image_title\": \"A\", \"url\": \"a\", \"image_path\": \"a.png\"}]"}) {
                Files.write(folder.getRoot().toPath().resolve("apps.json"), list.getBytes("UTF-8"));
                // The reset lets the wait end only on a toast from this opening.
                ShadowToast.reset();
                Harness.openHome();
                Harness.idleUntil(() -> ShadowToast.getLatestToast() != null);
                assertEquals("Ads List Not Founds", ShadowToast.getTextOfLatestToast());

                ShadowToast.reset();
                // The end screen must show the same toast for the same short list.
                Robolectric.buildActivity(EndActivity.class).setup();
                Harness.idleUntil(() -> ShadowToast.getLatestToast() != null);
                assertEquals("Ads List Not Founds", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            Harness.stop(service);
        }
    }

    @Test
    public void withTheServiceDownTilesReadMoreAppsAndOpenTheDeveloperPage() throws Exception {
        final StartActivity activity = Harness.openHome();
        // With nothing serving, the test waits until the fallback text appears on the first tile.
        Harness.idleUntil(() -> Harness.text(activity, R.id.txt1).equals("More Apps"));

        assertEquals("More Apps", Harness.text(activity, R.id.txt6));
        // Fallback tiles show the app's R.drawable.icon image.
        assertEquals(R.drawable.icon, shadowOf(((ImageView) activity.findViewById(R.id.app04)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.app02).performClick();
        assertEquals(Uri.parse("market://" + activity.getString(R.string.strUriApp01)), Harness.nextStarted(activity));
        // No promo dialog appears without the service.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuOpensTheFacebookPageAndTheRatingPage() {
        StartActivity activity = Harness.openHome();
        activity.findViewById(R.id.btn_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        listener.onMenuItemClick(popup.getMenu().findItem(R.id.item1));
        assertEquals("www.facebook.com", Harness.nextStarted(activity).getHost());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.item2));
        assertEquals(Uri.parse("market://" + activity.getString(R.string.strUriRating)), Harness.nextStarted(activity));
    }

    @Test
    @Config(shadows = GalleryMedia.class)
    public void aPickedImageIsDecodedAndOpensTheFrames() {
        StartActivity home = Harness.pick(Harness.photo());

        assertEquals(160, Global.bitmapUser.getWidth());
        // Pixel (90, 50) lies in the blue stripe (x 80..119), which shows the real photo was
        // decoded rather than a blank one.
        assertEquals(Color.BLUE, Global.bitmapUser.getPixel(90, 50));
        Harness.next(home, FrameActivity.class);
    }

    @Test
    public void aCancelledPickStaysOnTheHomeScreen() {
        StartActivity activity = Harness.openHome();
        // Cleared so a bitmap left by another test cannot make the null check pass.
        Global.bitmapUser = null;
        activity.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick returns no data; the screen must start nothing, store no bitmap and
        // stay open.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(Global.bitmapUser);
        assertFalse(activity.isFinishing());
    }
}

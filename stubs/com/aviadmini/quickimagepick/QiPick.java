// Stand-in for the QuickImagePick library, which no registry serves: a small working replacement
// with only the members that the app calls. It opens the system gallery picker and reports its
// result to a PickCallback.
package com.aviadmini.quickimagepick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

public final class QiPick {

    /** The request code of a gallery pick; results of any other request are not ours. */
    static final int REQUEST_GALLERY = 0x7150;

    private final Activity activity;

    private QiPick(Activity activity) {
        this.activity = activity;
    }

    public static QiPick in(Activity activity) {
        return new QiPick(activity);
    }

    /** Opens the gallery picker for one image; the result comes back to the activity. */
    public void fromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Answers only its own request: a picked image goes to onImagePicked, a cancel to onCancel and
     * anything else to onError. Returns whether the result was a pick request's.
     */
    public static boolean handleActivityResult(Context context, int requestCode, int resultCode, Intent data, PickCallback callback) {
        if (requestCode != REQUEST_GALLERY) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel(PickSource.GALLERY, requestCode);
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            callback.onImagePicked(PickSource.GALLERY, requestCode, data.getData());
        } else {
            callback.onError(PickSource.GALLERY, requestCode, "No image was picked (result " + resultCode + ")");
        }
        return true;
    }
}

// Stand-in for the QuickImagePick library (see QiPick): what a pick reports back.
package com.aviadmini.quickimagepick;

import android.net.Uri;

import java.util.List;

public interface PickCallback {

    void onImagePicked(PickSource source, int requestId, Uri imageUri);

    void onMultipleImagesPicked(int requestId, List<Uri> imageUris);

    void onError(PickSource source, int requestId, String message);

    void onCancel(PickSource source, int requestId);
}

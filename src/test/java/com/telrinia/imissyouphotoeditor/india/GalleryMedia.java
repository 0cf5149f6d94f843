package com.telrinia.imissyouphotoeditor.india;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: Robolectric's own MediaStore.Images.Media.getBitmap returns a blank bitmap whatever the
 * content; this one decodes the content that the test supplied through the ContentResolver, as a
 * device's gallery would hand it over.
 */
@Implements(MediaStore.Images.Media.class)
public class GalleryMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}

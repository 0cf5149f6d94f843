/*
 * Static holders that pass bitmaps between screens. EndActivity reads bitmapFinal.
 */
package com.telrinia.imissyouphotoeditor.india;

import android.graphics.Bitmap;

public class Global {
    public static Bitmap bitmapUser = null, bitmapFinal = null;
}

// Stand-in for the image_processing library, which no registry serves: a small working replacement
// with only the filters that the app calls. Each returns a new bitmap computed pixel by pixel and
// keeps every pixel's alpha, so a frame's clear middle stays clear.
package com.mukesh.image_processing;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageProcessor {

    private interface PixelFilter {
        int apply(int r, int g, int b);
    }

    public Bitmap doGreyScale(Bitmap src) {
        return filter(src, new PixelFilter() {
            public int apply(int r, int g, int b) {
                int grey = (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                return Color.rgb(grey, grey, grey);
            }
        });
    }

    public Bitmap doInvert(Bitmap src) {
        return filter(src, new PixelFilter() {
            public int apply(int r, int g, int b) {
                return Color.rgb(255 - r, 255 - g, 255 - b);
            }
        });
    }

    /** Each channel c becomes 255 * (c / 255)^(1 / gamma): a gamma above 1 brightens. */
    public Bitmap doGamma(Bitmap src, double red, double green, double blue) {
        final int[] gammaR = gammaTable(red), gammaG = gammaTable(green), gammaB = gammaTable(blue);
        return filter(src, new PixelFilter() {
            public int apply(int r, int g, int b) {
                return Color.rgb(gammaR[r], gammaG[g], gammaB[b]);
            }
        });
    }

    private static int[] gammaTable(double gamma) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = Math.min(255, (int) Math.round(255.0 * Math.pow(i / 255.0, 1.0 / gamma)));
        }
        return table;
    }

    private static Bitmap filter(Bitmap src, PixelFilter f) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (f.apply(Color.red(p), Color.green(p), Color.blue(p)) & 0xFFFFFF) | (p & 0xFF000000);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }
}

package com.telrinia.imissyouphotoeditor.india;

import android.content.Context;
import android.widget.Toast;

/**
 * Small helpers for a screen; created by StartActivity and EndActivity in onCreate.
 */
public class ProjectUtils {

    private final Context context;

    public ProjectUtils(Context context) {
        this.context = context;
    }

    public void showtoast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

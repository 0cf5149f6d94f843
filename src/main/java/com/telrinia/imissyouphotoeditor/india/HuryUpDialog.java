/*
 * Builds and shows a title-less dialog from hurryup_dialog, with a title, a message and two
 * buttons. The first button only closes it. The second opens applink in the store and then closes
 * it.
 */
package com.telrinia.imissyouphotoeditor.india;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class HuryUpDialog {
    /**
     * Needs a live activity, since the dialog is bound to it and the link is started from it.
     * Nothing is kept after return, because the listeners reach the dialog through their closures.
     */
    public void showDialog(final Activity activity, String title, String msg, final String applink){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hurryup_dialog);

        TextView text01 = dialog.findViewById(R.id.text01);
        TextView text02 = dialog.findViewById(R.id.text02);

        Button button01 = dialog.findViewById(R.id.button01);
        Button button02 = dialog.findViewById(R.id.button02);

        text01.setText(title);
        text02.setText(msg);

        button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        button02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + applink));
                    activity.startActivity(intentPlayStore);
                } catch ( ActivityNotFoundException activityNotFound ) {
                    Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + applink));
                    activity.startActivity(intentWebPlayStore);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    };
}

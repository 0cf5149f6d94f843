/*
 * Serves as the launch screen: it shows six promoted-app tiles filled from a POST request, a menu
 * with two external links, a start button that picks a gallery photo, and an optional announcement
 * dialog. In onCreate the storage permission is requested on API 23 and up, the Volley ad request
 * and the GetHurryUp task are started, and then every view is bound and given its click listener.
 * The ad reply and its error handler write the tile texts, images, addurl fields and adListFailed,
 * which the tile listeners read later to choose a store link. A picked image is decoded into
 * Global.bitmapUser before FrameActivity is started.
 */
package com.telrinia.imissyouphotoeditor.india;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.aviadmini.quickimagepick.PickCallback;
import com.aviadmini.quickimagepick.PickSource;
import com.aviadmini.quickimagepick.QiPick;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Holds all of its state in instance fields that are shared by the Volley callbacks, the click
 * listeners and the GetHurryUp task, and every one of those callbacks runs on the main thread.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * The six tile images are indexed 1 to 6 in step with adtxt1 to adtxt6 and addurl1 to addurl6,
     * so tile n always shows list entry n-1; btnmenu opens the popup menu instead.
     */
    ImageView adbtn1, adbtn2, adbtn3, adbtn4, adbtn5, adbtn6, btnmenu;
    /**
     * Caption for each tile, set either to the entry's image_title or to "More Apps" when the
     * request fails.
     */
    TextView adtxt1, adtxt2, adtxt3, adtxt4, adtxt5, adtxt6;

    /**
     * Filled from entries 0 to 5 of the ad reply. They are only used while adListFailed is false.
     */
    String addurl1, addurl2, addurl3, addurl4, addurl5, addurl6;
    public Animation clockTurn, bounce_setting;
    private ImageButton imgBtnStart;
    private static final int PERMISSION_REQUEST_CODE = 100;
    public static Uri uriUserImageFirst;
    private Context context;
    private ProgressDialog spinner;
    private ProjectUtils utils;
    /**
     * Written by GetHurryUp.doInBackground on a worker thread and read in onPostExecute, which
     * AsyncTask runs after the background work has finished.
     */
    private String hurryTitle, hurryMsg, hurryLink;
    /**
     * Set by the background parse and reset after the dialog is shown, so each finished task shows
     * the dialog at most once.
     */
    boolean ishurry = false;
    /**
     * Set to true only in the Volley error listener and never cleared, so once a request fails
     * every tile keeps using the resource fallback link.
     */
    boolean adListFailed = false;

    /**
     * Each entry maps the keys id, image_title, url and image_path to strings. The list is
     * appended to and never cleared, so it assumes the single webservise(1) call made in onCreate.
     */
    private ArrayList<HashMap<String, String>> favourite_list = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        utils = new ProjectUtils(this);

        // Runtime permission requests exist from API 23 (M); older versions grant
        // WRITE_EXTERNAL_STORAGE at install time, so the check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        // Safe to call before the views below are bound: Volley delivers its reply on the main
        // thread, so neither listener can run until onCreate has returned and every tile view is
        // assigned.
        webservise(1);
        spinner = new ProgressDialog(this);
        // Runs in parallel with the ad request; its dialog appears whenever the download ends,
        // without waiting for the tiles.
        new GetHurryUp().execute();

        imgBtnStart = findViewById(R.id.btn_start);
        adbtn1 = findViewById(R.id.app01);
        adbtn2 = findViewById(R.id.app02);
        adbtn3 = findViewById(R.id.app03);
        adbtn4 = findViewById(R.id.app04);
        adbtn5 = findViewById(R.id.app05);
        adbtn6 = findViewById(R.id.app06);
        btnmenu = findViewById(R.id.btn_menu);
        adtxt1 = findViewById(R.id.txt1);
        adtxt2 = findViewById(R.id.txt2);
        adtxt3 = findViewById(R.id.txt3);
        adtxt4 = findViewById(R.id.txt4);
        adtxt5 = findViewById(R.id.txt5);
        adtxt6 = findViewById(R.id.txt6);


        // The start button begins animating as soon as the screen is built and keeps the same
        // Animation instance in clockTurn.
        clockTurn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_anim);
        imgBtnStart.startAnimation(clockTurn);

        // The popup is inflated anew on every tap, so no menu state carries over between opens.
        btnmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(StartActivity.this.getBaseContext(), v);
                popup.getMenuInflater().inflate(R.menu.menuu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning true for every item marks the click as handled, including ids
                        // with no case here.
                        switch (item.getItemId()) {
                            case R.id.item1:
                                Intent intentFB = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/"));
                                startActivity(intentFB);
                                break;
                            case R.id.item2:
                                try {
                                    // The market: scheme opens an installed store app; if no
                                    // activity handles it, startActivity throws
                                    // ActivityNotFoundException and the catch retries with the
                                    // same path under an https web address. The tile listeners
                                    // below use the same two-step pattern.
                                    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriRating)));
                                    startActivity(intentPlayStore);
                                } catch (ActivityNotFoundException e) {
                                    Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriRating)));
                                    startActivity(intentWebPlayStore);
                                }
                                break;
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });

        imgBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a gallery pick; the result comes back through onActivityResult, which
                // hands it to callback.
                QiPick.in(StartActivity.this).fromGallery();

            }
        });

        // The six tile listeners differ only in which addurl field they read in their second
        // branch; tile 2 reads addurl2, tile 6 reads addurl6, and so on.
        adbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adListFailed is false until the ad request fails. Before any reply arrives this
                // branch uses whatever addurl1 holds at that moment.
                if (adListFailed == true) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl1));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + addurl1));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        adbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListFailed == true) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl2));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + addurl2));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        adbtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListFailed == true) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl3));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + addurl3));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        adbtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListFailed == true) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl4));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + addurl4));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        adbtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListFailed == true) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl5));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + addurl5));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        adbtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListFailed == true) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl6));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + addurl6));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

    }


    /**
     * Only position 1 builds and sends a request; any other value returns at once with no effect.
     */
    private void webservise(final int position) {
        if (position == 1) {
            // Sent as POST to the baseUrl string resource. Both listeners are delivered on the
            // main thread, so they can touch the views directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    getString(R.string.baseUrl),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONArray response = new JSONArray(s);
                                // An empty array falls to the else branch and shows the not-found
                                // message; the tiles keep their layout content and adListFailed
                                // stays false.
                                if (response.length() > 0) {
                                    // Every element is copied into favourite_list before any view
                                    // is touched; a JSONException partway through jumps to the
                                    // catch, and no tile is filled.
                                    for (int j = 0; j < response.length(); j++) {
                                        JSONObject obj = response.getJSONObject(j);
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("id", obj.getString("id"));
                                        map.put("image_title", obj.getString("image_title"));
                                        map.put("url", obj.getString("url"));
                                        map.put("image_path", obj.getString("image_path"));
                                        favourite_list.add(map);
                                    }
                                    // More than five means at least six. For example, a reply of
                                    // seven entries fills tiles 1 to 6 from entries 0 to 5 and
                                    // leaves entry 6 unused, while a reply of five entries shows
                                    // the not-found message instead.
                                    if (favourite_list.size() > 5) {

                                        // Indices 0 to 5 are read directly, so a list of fewer
                                        // than six entries counts as no list. Each entry needs the id,
                                        // image_title, url and image_path strings, or getString
                                        // throws JSONException and the remaining tiles are left
                                        // unfilled.
                                        adtxt1.setText(favourite_list.get(0).get("image_title"));
                                        adtxt2.setText(favourite_list.get(1).get("image_title"));
                                        adtxt3.setText(favourite_list.get(2).get("image_title"));
                                        adtxt4.setText(favourite_list.get(3).get("image_title"));
                                        adtxt5.setText(favourite_list.get(4).get("image_title"));
                                        adtxt6.setText(favourite_list.get(5).get("image_title"));

                                        // These values replace the fallback only for the tile
                                        // listeners' else branch, which reads them at click time.
                                        addurl1 = favourite_list.get(0).get("url");
                                        addurl2 = favourite_list.get(1).get("url");
                                        addurl3 = favourite_list.get(2).get("url");
                                        addurl4 = favourite_list.get(3).get("url");
                                        addurl5 = favourite_list.get(4).get("url");
                                        addurl6 = favourite_list.get(5).get("url");

                                        // fit() scales each image to its ImageView's measured
                                        // size, so Picasso waits for layout before loading; each
                                        // load runs on its own and may finish in any order.
                                        Picasso.with(getApplicationContext())
                                                .load(favourite_list.get(0).get("image_path"))
                                                .fit()
                                                .into(adbtn1);
                                        Picasso.with(getApplicationContext())
                                                .load(favourite_list.get(1).get("image_path"))
                                                .fit()
                                                .into(adbtn2);
                                        Picasso.with(getApplicationContext())
                                                .load(favourite_list.get(2).get("image_path"))
                                                .fit()
                                                .into(adbtn3);
                                        Picasso.with(getApplicationContext())
                                                .load(favourite_list.get(3).get("image_path"))
                                                .fit()
                                                .into(adbtn4);
                                        Picasso.with(getApplicationContext())
                                                .load(favourite_list.get(4).get("image_path"))
                                                .fit()
                                                .into(adbtn5);
                                        Picasso.with(getApplicationContext())
                                                .load(favourite_list.get(5).get("image_path"))
                                                .fit()
                                                .into(adbtn6);
                                    } else {
                                        // Reached when the array holds one to five entries; the
                                        // entries still stay in favourite_list.
                                        utils.showtoast("Ads List Not Founds");
                                    }
                                } else {
                                    // Reached when the reply parses as an array with no elements.
                                    utils.showtoast("Ads List Not Founds");
                                }
                            } catch (JSONException e) {
                                // Input that is not a JSON array, or an element missing a key,
                                // ends parsing here. No tile is updated, and adListFailed stays
                                // false, unlike in the error listener.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Set before the views change so that any tap from now on goes to the
                            // resource link instead of the addurl fields.
                            adListFailed = true;
                            // All six tiles get the same bundled icon and caption, because no
                            // entry data is available on failure.
                            adbtn1.setImageResource(R.drawable.icon);
                            adbtn2.setImageResource(R.drawable.icon);
                            adbtn3.setImageResource(R.drawable.icon);
                            adbtn4.setImageResource(R.drawable.icon);
                            adbtn5.setImageResource(R.drawable.icon);
                            adbtn6.setImageResource(R.drawable.icon);
                            adtxt1.setText("More Apps");
                            adtxt2.setText("More Apps");
                            adtxt3.setText("More Apps");
                            adtxt4.setText("More Apps");
                            adtxt5.setText("More Apps");
                            adtxt6.setText("More Apps");
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley builds a form body only from a non-empty parameter map, so returning
                    // null sends the POST with no parameters.
                    return null;
                }
            };
            // A new request queue is built for each call; with the single call from onCreate, one
            // queue serves the screen.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to QiPick with the shared callback, which reacts only to a
        // completed pick; the request code is left for QiPick to sort out.
        QiPick.handleActivityResult(getApplicationContext(), requestCode, resultCode, data, callback);
    }

    private boolean checkPermission() {
        // Uses the application context; a permission is granted to the whole app, so the result
        // matches the activity's own check.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE; the ad request and background task started after it in onCreate
        // do not wait for it.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored; a denial only shows a toast and never asks again, so
        // the screen works on without the permission.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults[0] corresponds to WRITE_EXTERNAL_STORAGE, the single permission
                // requested in requestPermission. An interrupted request comes back empty.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "No permission to write external storage.", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Final and created with the activity, so the same instance receives every pick result passed
     * on by onActivityResult.
     */
    private final PickCallback callback = new PickCallback() {
        @Override
        public void onImagePicked(@NonNull PickSource source, int requestId, @NonNull Uri imageUri) {
            try {
                // Decodes the full-size image into the static Global.bitmapUser, which
                // FrameActivity is expected to read, so this assignment has to finish before the
                // activity starts.
                Global.bitmapUser = MediaStore.Images.Media.getBitmap(StartActivity.this.getContentResolver(), imageUri);
                // Started only after the decode succeeds, so FrameActivity never opens without a
                // new bitmap from this pick.
                startActivity(new Intent(StartActivity.this, FrameActivity.class));

            } catch (IOException e) {
                // On a read failure the user stays on this screen and Global.bitmapUser keeps its
                // earlier value.
                e.printStackTrace();
            }
        }

        // The picker is started for one image, and this empty handler ignores any multi-image
        // result.
        @Override
        public void onMultipleImagesPicked(int requestId, @NonNull List<Uri> imageUris) {

        }

        // Errors are dropped without any message, so a failed pick just returns the user to this
        // screen.
        @Override
        public void onError(@NonNull PickSource source, int requestId, @NonNull String message) {

        }

        // A cancelled pick needs no action; the screen stays as it was.
        @Override
        public void onCancel(@NonNull PickSource source, int requestId) {

        }
    };


    /**
     * Downloads a JSON array on a worker thread and, if it parses, shows a HuryUpDialog on the
     * main thread. The View result type is unused; doInBackground returns null.
     */
    private class GetHurryUp extends AsyncTask<Void, Void, View> {


        /**
         * No work happens before the download; the spinner dialog built in onCreate is not shown
         * here.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected View doInBackground(Void... arg0) {

            String url = "http://www.apps.example/1.json";
            HttpHandler sh = new HttpHandler();

            // Runs off the main thread, where a blocking network call is allowed; a null result
            // skips parsing and leaves ishurry false.
            String jsonStr = sh.makeServiceCall(url);

            if (jsonStr != null) {
                try {
                    // The flag is set before parsing and cleared again if the JSON is malformed or
                    // lacks a field, so no dialog opens with null fields.
                    ishurry = true;
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    // Each element overwrites the three fields, so with two elements the dialog
                    // shows the title, description and link of the second.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject obj = jsonArray.getJSONObject(i);
                        hurryTitle = obj.getString("title");
                        hurryMsg = obj.getString("description");
                        hurryLink = obj.getString("link");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ishurry = false;
                }
            }
            // The parsed data is passed back through the fields rather than the return value.
            return null;
        }

        @Override
        protected void onPostExecute(View view) {
            super.onPostExecute(view);

            // Runs on the main thread once doInBackground has returned, so the fields it set are
            // visible here.
            if (ishurry == true) {
                HuryUpDialog huryUpDialog = new HuryUpDialog();
                huryUpDialog.showDialog(StartActivity.this, hurryTitle, hurryMsg, hurryLink);
                // Cleared after showing so that the flag does not stay true for a later check.
                ishurry = false;
            }
        }
    }

}

/*
 * Shows the finished picture from Global.bitmapFinal and offers close, a social page, rating,
 * share and save, plus three tiles that promote other apps. onCreate starts two network fetches. A
 * background task may open a dialog built from a JSON reply. A Volley POST fills the tiles'
 * titles, images and addurl7-9, or on error sets adListFailed and a fixed fallback. Tile clicks
 * read whatever state that reply left, while share and save both compress the same bitmap as a
 * quality-100 JPEG onto external storage.
 */
package com.telrinia.imissyouphotoeditor.india;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndActivity extends AppCompatActivity {


    private ImageButton btnClose, btnFB, btnRate, btnShareSave, btnShareShare;
    private Bitmap bitmap;
    private ImageView img;

    /**
     * Tile image buttons. Each one's target is the matching addurl field, or strUriApp01 once the
     * ads request has failed.
     */
    ImageView adbtn7, adbtn8, adbtn9;
    /**
     * Rows parsed from the ads reply, each with the keys id, image_title, url and image_path. Only
     * the Volley success listener appends to it, and nothing clears it.
     */
    private ArrayList<HashMap<String, String>> favourite_list;
    TextView adtxt7, adtxt8, adtxt9;
    Boolean adListFailed = false;
    String addurl7, addurl8, addurl9;

    // progress dailog
    private ProjectUtils utils;
    private ProgressDialog spinner;

    /**
     * Written by GetHurryUp on its worker thread and read in onPostExecute on the main thread.
     * Reset there, so each fetch shows the dialog at most once.
     */
    boolean ishurry = false;
    /**
     * Hold the title, description and link of the last entry in the dialog reply.
     */
    private String hurryTitle, hurryMsg, hurryLink;

    // constructor
    public EndActivity() {
        favourite_list = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
        // utils is used here only to toast when the ads list is too short or empty.
        utils = new ProjectUtils(this);

        // onPostExecute is delivered on the main thread, so it cannot run before this method
        // returns and the views below exist.
        new GetHurryUp().execute();

        btnClose = findViewById(R.id.btn_close);
        btnFB = findViewById(R.id.btn_fb);
        btnRate = findViewById(R.id.btn_rate);
        img = findViewById(R.id.img);
        btnShareShare = findViewById(R.id.btn_share_share);
        btnShareSave = findViewById(R.id.btn_share_save);

        // initializing ad ubtton widget
        adbtn7 = findViewById(R.id.app07);
        adbtn8 = findViewById(R.id.app08);
        adbtn9 = findViewById(R.id.app09);

        adtxt7 = findViewById(R.id.txt7);
        adtxt8 = findViewById(R.id.txt8);
        adtxt9 = findViewById(R.id.txt9);
        // Calling web service


        webservise(1);
        // Read once from the static Global holder. The preview, share and save all use this one
        // reference.
        bitmap = Global.bitmapFinal;
        // One dialog is reused for every save. It closes on whichever comes first: the 3 s timer
        // or an ad load.
        spinner = new ProgressDialog(this);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address stored in strUriFacebook in whatever app handles ACTION_VIEW
                // for it.
                Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.strUriFacebook)));
                startActivity(intentWebPlayStore);
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriRating)));
                    startActivity(intentPlayStore);
                } catch (ActivityNotFoundException activityNotFound) {
                    Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriRating)));
                    startActivity(intentWebPlayStore);
                }
            }
        });


        // Posted so it runs after layout, when getMeasuredWidth is known. The height is 5/8 of the
        // width, so an 800 px wide view becomes 800 by 500. Integer division drops the remainder:
        // 801 * 5 / 8 = 4005 / 8 = 500.
        img.post(new Runnable() {
            public void run() {
                ViewGroup.LayoutParams lp = img.getLayoutParams();
                lp.width = img.getMeasuredWidth();
                lp.height = (img.getMeasuredWidth() * 5) / 8;
                img.setLayoutParams(lp);
                img.setImageBitmap(bitmap);
            }
        });


        btnShareShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // Same file name on every share, so each share overwrites the last one. A failed
                // write is toasted and the chooser does not open.
                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
                try {
                    FileOutputStream fo = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                    fo.flush();
                    fo.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "image not shared", Toast.LENGTH_SHORT).show();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "image not shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temporary_file.jpg"));
                share.putExtra(Intent.EXTRA_TEXT, "Check out what I made with I Miss You Photo Frames https://goo.gl/1F4QH6");
                // createChooser makes the user pick the target app on each share.
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        btnShareSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saved pictures go into an IMissYouPhotoFrames folder under external storage. It
                // is created on the first save, made readable, writable and executable, and passed
                // to the media scanner.
                File mStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "IMissYouPhotoFrames");
                if (!mStorageDir.exists() && !mStorageDir.isDirectory()) {
                    mStorageDir.mkdirs();
                    mStorageDir.setExecutable(true);
                    mStorageDir.setReadable(true);
                    mStorageDir.setWritable(true);

                    // Both callback arguments are null, so the scan runs without this handler
                    // waiting for it.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{mStorageDir.toString()}, null, null);

                }
                // HH is the 24-hour hour, so 14:05:09 and 02:05:09 on the same day give two file
                // names.
                SimpleDateFormat sf = new SimpleDateFormat("ddMMyyyyHHmmss");
                // The name is IMissYouPhotoFrames_ plus fourteen digits from ddMMyyyyHHmmss. Two
                // saves in the same second get the same name, and the second truncates and
                // rewrites the first file.
                File file = new File(Environment.getExternalStorageDirectory() + "/IMissYouPhotoFrames", "IMissYouPhotoFrames_" + sf.format(Calendar.getInstance().getTime()) + ".jpg");
                try {
                    FileOutputStream fo = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                    fo.flush();
                    fo.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "image not saved", Toast.LENGTH_SHORT).show();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The gallery row is inserted only once the write above succeeded. Title and
                // description format the clock again, so they can differ by a second from the file
                // name.
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.TITLE, "IMissYouPhotoFrames" + sf.format(Calendar.getInstance().getTime()));
                values.put(MediaStore.Images.Media.DESCRIPTION, "IMissYouPhotoFrames" + sf.format(Calendar.getInstance().getTime()));
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                // BUCKET_ID is the hashCode of the lowercased full file path. BUCKET_DISPLAY_NAME
                // is the lowercased file name, not the folder name.
                values.put(MediaStore.Images.ImageColumns.BUCKET_ID, file.toString().toLowerCase(Locale.US).hashCode());
                values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.getName().toLowerCase(Locale.US));
                // _data holds the absolute path, which links the new gallery row to the file
                // written above.
                values.put("_data", file.getAbsolutePath());
                ContentResolver cr = getContentResolver();
                // The returned uri is not kept. The save toast follows whatever the insert
                // returns.
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Toast.makeText(getApplicationContext(), "image save", Toast.LENGTH_SHORT).show();

                // The spinner appears only after the file and gallery row are done, so it covers
                // only the wait for the interstitial ad.
                spinner.setCancelable(true);
                spinner.setMessage("Please wait...");
                spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                spinner.show();


                /* Hide the dialog box after 3 seconds*/
                final Handler handler2 = new Handler();
                // Dismisses after 3000 ms whether or not an ad arrived.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spinner.dismiss();
                    }
                }, 3000);


                // Show Ads
                final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext());
                // A new interstitial is built and requested on every save, using the ad unit from
                // interstitial_ad_unit_id.
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

                AdRequest adRequestInt = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequestInt);
                // When the ad loads, it is shown at once and the spinner closes early. If it never
                // loads, only the timer closes the spinner.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd.show();
                        spinner.dismiss();
                    }

                });


            }
        });


        adbtn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // adListFailed turns true only in the web service error handler. Then all three tiles
                // open strUriApp01; otherwise this tile uses the url from response entry 6.
                if (adListFailed == true) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException activityNotFound) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentWebPlayStore);
                    }
                } else {


                    try {
                        // addurl7 is whatever the success listener stored from entry 6.
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl7));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException perPlayStore) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + addurl7));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        adbtn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Same choice as the first tile, with addurl8 from entry 7.
                if (adListFailed == true) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException activityNotFound) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentWebPlayStore);
                    }
                } else {


                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl8));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException perPlayStore) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + addurl8));
                        startActivity(intentWebPlayStore);
                    }
                }
            }

        });

        adbtn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same choice again, with addurl9 from entry 8.
                if (adListFailed == true) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException activityNotFound) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + getResources().getString(R.string.strUriApp01)));
                        startActivity(intentWebPlayStore);
                    }
                } else {


                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl9));
                        startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException perPlayStore) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + addurl9));
                        startActivity(intentWebPlayStore);
                    }
                }
            }

        });
    }

    /**
     * Only eventid 1 does anything. It POSTs to baseUrl, and getParams returns null, so no form
     * fields are sent. Volley delivers both listeners on the main thread, which is why they can
     * set views directly.
     */
    private void webservise(int eventid) {
        if (eventid == 1) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    getString(R.string.baseUrl),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Share Ads listing", response);

                            try {
                                // The reply must be a top-level JSON array. A non-array reply, or
                                // an entry missing any of the four keys, throws JSONException.
                                // That is printed and leaves the tiles unchanged, while entries
                                // parsed before the bad one stay in favourite_list.
                                JSONArray jsonArray = new JSONArray(response);

                                // An empty array takes the else branch and only shows the toast.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("id", jsonObject.getString("id"));
                                        map.put("image_title", jsonObject.getString("image_title"));
                                        map.put("url", jsonObject.getString("url"));
                                        map.put("image_path", jsonObject.getString("image_path"));
                                        favourite_list.add(map);
                                    }
                                    // The tiles read entries 6, 7 and 8, so a list of fewer
                                    // than nine items counts as no list.
                                    if (favourite_list.size() > 8) {

                                        // Example: a twelve-entry reply fills the tiles from
                                        // entries 6, 7 and 8. Entries 0 to 5 and 9 to 11 are
                                        // parsed but not shown here.
                                        adtxt7.setText(favourite_list.get(6).get("image_title"));
                                        adtxt8.setText(favourite_list.get(7).get("image_title"));
                                        adtxt9.setText(favourite_list.get(8).get("image_title"));
                                        addurl7 = favourite_list.get(6).get("url");
                                        addurl8 = favourite_list.get(7).get("url");
                                        addurl9 = favourite_list.get(8).get("url");
                                        // Picasso loads each image_path asynchronously, and fit()
                                        // scales it to the button's laid-out size.
                                        Picasso.with(getApplicationContext()).load(favourite_list.get(6).get("image_path")).fit().into(adbtn7);
                                        Picasso.with(getApplicationContext()).load(favourite_list.get(7).get("image_path")).fit().into(adbtn8);
                                        Picasso.with(getApplicationContext()).load(favourite_list.get(8).get("image_path")).fit().into(adbtn9);
                                    } else {
                                        //Ads List Not Found
                                        utils.showtoast("Ads List Not Founds");
                                    }
                                } else {
                                    //Ads List Not Found
                                    utils.showtoast("Ads List Not Founds");

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Runs on any network or HTTP error, not on JSON errors from the success path.
                    // The tiles then show the app icon and the text More Apps.
                    adListFailed = true;
                    adbtn7.setImageResource(R.drawable.icon);
                    adbtn8.setImageResource(R.drawable.icon);
                    adbtn9.setImageResource(R.drawable.icon);
                    adtxt7.setText("More Apps");
                    adtxt8.setText("More Apps");
                    adtxt9.setText("More Apps");
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    return null;
                }
            };
            // A fresh request queue is created for this single request.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }
    }

    // hurry up
    private class GetHurryUp extends AsyncTask<Void, Void, View> {
        /**
         * Fetches a JSON array through HttpHandler off the main thread. It leaves the results in
         * the activity's fields instead of returning them, so the View result is always null.
         */
        @Override
        protected View doInBackground(Void... arg0) {


            String url = "https://www.apps-host.example/2.json";
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);

            // A null reply leaves ishurry untouched, so no dialog opens for it.
            if (jsonStr != null) {
                try {
                    // Set before parsing and cleared again if parsing fails, so only a reply that
                    // parses shows the dialog.
                    ishurry = true;
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    // Each entry overwrites the three fields, so only the last entry reaches the
                    // dialog. An empty array still leaves ishurry true, so the dialog opens with
                    // whatever the fields held before, null on a first run.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        hurryTitle = jsonObject.getString("title");
                        hurryMsg = jsonObject.getString("description");
                        hurryLink = jsonObject.getString("link");
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                    ishurry = false;
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(View result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground finishes, so the fields written there
            // are complete by now.
            if (ishurry) {
                HuryUpDialog hd = new HuryUpDialog();
                hd.showDialog(EndActivity.this, hurryTitle, hurryMsg, hurryLink);
                ishurry = false;
            }
        }
    }

}

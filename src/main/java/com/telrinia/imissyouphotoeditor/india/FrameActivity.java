/*
 * Shows a grid of twenty frame thumbnails and turns a tap into a choice that a later screen can
 * read. onCreate binds each ImageView and gives it its own click listener; every listener marks
 * its frame in the public static flags and clears the rest, so at most one flag is true at any
 * time. Most taps then start CustomFrameActivity with a plain Intent. Four of those taps also
 * request an interstitial ad that is shown once it arrives, and three taps open an external web
 * page instead. The toolbar arrow, the back button and the back key all just finish the screen.
 */
package com.telrinia.imissyouphotoeditor.india;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FrameActivity extends AppCompatActivity {

    private Button btnPrv;
    private Button btnNxt;
    private ViewPager viewPagerFrame;
    private Toolbar toolbar;
    /**
     * One view per frame thumbnail, bound in onCreate from ids frm_1 to frm_20; frameNN pairs with
     * flag frNN in the listener attached to it.
     */
    private ImageView frame01, frame02, frame03, frame04, frame05, frame06, frame07, frame08, frame09, frame10, frame11, frame12, frame13, frame14, frame15, frame16, frame17, frame18, frame19, frame20;
    // Which frame was picked last
    public static boolean fr1 = false, fr2 = false, fr3 = false, fr4 = false, fr5 = false, fr6 = false, fr7 = false, fr8 = false, fr9 = false, fr10 = false, fr11 = false, fr12 = false, fr13 = false, fr14 = false, fr15 = false, fr16 = false, fr17 = false, fr18 = false, fr19 = false, fr20 = false;

    /**
     * Sets up the toolbar, binds the twenty thumbnails and attaches one listener to each; nothing
     * is selected here, and the static flags keep whatever values earlier taps left in them for as
     * long as the process lives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before the findViewById calls below; otherwise every lookup
        // returns null and the first setOnClickListener call would throw.
        setContentView(R.layout.activity_frame);


        // The toolbar becomes the action bar, and its navigation icon is swapped for a back arrow
        // drawable from resources.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        // Tapping the arrow finishes this activity, the same result as the back button and back
        // key handled at the end of the class.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Ids map one to one onto the fields: frm_1 to frame01 up to frm_20 to frame20, and each
        // listener below belongs to the view with the same number.
        frame01 = findViewById(R.id.frm_1);
        frame02 = findViewById(R.id.frm_2);
        frame03 = findViewById(R.id.frm_3);
        frame04 = findViewById(R.id.frm_4);
        frame05 = findViewById(R.id.frm_5);
        frame06 = findViewById(R.id.frm_6);
        frame07 = findViewById(R.id.frm_7);
        frame08 = findViewById(R.id.frm_8);
        frame09 = findViewById(R.id.frm_9);
        frame10 = findViewById(R.id.frm_10);
        frame11 = findViewById(R.id.frm_11);
        frame12 = findViewById(R.id.frm_12);
        frame13 = findViewById(R.id.frm_13);
        frame14 = findViewById(R.id.frm_14);
        frame15 = findViewById(R.id.frm_15);
        frame16 = findViewById(R.id.frm_16);
        frame17 = findViewById(R.id.frm_17);
        frame18 = findViewById(R.id.frm_18);
        frame19 = findViewById(R.id.frm_19);
        frame20 = findViewById(R.id.frm_20);

        // Frame 1 shows the common pattern: set the tapped frame's flag true and the other
        // nineteen false, then start the next screen. Example: tapping frame 1 after frame 7
        // leaves fr1 true and fr7 false, so a reader checking the flags in any order finds only
        // fr1 set.
        frame01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr1 = true;
                fr2 = false;
                fr3 = false;
                fr4 = false;
                fr5 = false;
                fr6 = false;
                fr7 = false;
                fr8 = false;
                fr9 = false;
                fr10 = false;
                fr11 = false;
                fr12 = false;
                fr13 = false;
                fr14 = false;
                fr15 = false;
                fr16 = false;
                fr17 = false;
                fr18 = false;
                fr19 = false;
                fr20 = false;
                // The Intent carries no extras, so the chosen frame reaches the next screen only
                // through the static flags; they are written before this call so they already hold
                // the new choice when that screen is created.
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });


        // Frame 2 is one of four ad frames, with 8, 12 and 19: it makes the usual selection and
        // also requests an interstitial ad on every tap.
        frame02.setOnClickListener(new View.OnClickListener() {
            // Belongs to this anonymous listener and is replaced by a new ad object on each tap;
            // the inner AdListener reads it through the outer listener when the load completes.
            public InterstitialAd interstitialAd;
            @Override
            public void onClick(View v) {


                // Built with the application context, not the activity; the ad unit id comes from
                // a string resource shared by all four ad frames.
                interstitialAd = new InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                AdRequest adRequestInt = new AdRequest.Builder().build();
                // Loading runs in the background, so the flag updates and startActivity below do
                // not wait for it; the listener attached next decides what happens when the load
                // ends.
                interstitialAd.loadAd(adRequestInt);
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {

                        // Called only after a successful load, by which time this handler has
                        // already started CustomFrameActivity. If loading fails, onAdLoaded is not
                        // called, no ad appears, and the frame choice and navigation are
                        // unaffected.
                        interstitialAd.show();
                    }
                });
                // The selection is recorded whatever the ad outcome. The clears run from fr20
                // downwards, but their order does not matter because each flag ends in a fixed
                // value.
                fr2 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });


        // Frame 3: plain selection, then straight to CustomFrameActivity with no ad.
        frame03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr3 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 4: plain selection and navigation, the same as frame 3.
        frame04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr4 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 5: plain selection and navigation.
        frame05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr5 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });


        // Frame 6 records its flag like the others but does not open CustomFrameActivity; it opens
        // an external web page instead, so fr6 stays true for whichever screen reads the flags
        // next.
        frame06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr6 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;

                // An ACTION_VIEW Intent with an https Uri lets the system choose an installed app
                // that can display it.
                try {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.imissyouphotoeditor.india"));
                    startActivity(browse);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "link not opened", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Frame 7: plain selection and navigation.
        frame07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr7 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 8: the same ad flow as frame 2, with its own listener object and its own ad field.
        frame08.setOnClickListener(new View.OnClickListener() {
            public InterstitialAd interstitialAd;
            @Override
            public void onClick(View v) {


                interstitialAd = new InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                AdRequest adRequestInt = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequestInt);
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {

                        interstitialAd.show();
                    }
                });
                // The flag is set after the ad request is sent, but it does not depend on the ad;
                // navigation happens on this tap whether or not an ad ever loads.
                fr8 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 9: plain selection and navigation.
        frame09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr9 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });


        // Frame 10: like frame 6, it sets its flag and then opens an external page rather than
        // CustomFrameActivity.
        frame10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr10 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;

                // Same guarded launch as frame 6, but with a different Uri; a missing handler only
                // produces the toast.
                try {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.gardenphotobackground"));
                    startActivity(browse);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "link not opened", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Frame 11: plain selection and navigation.
        frame11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr11 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 12: the third ad frame, which requests a new interstitial on each tap and shows it
        // when it loads.
        frame12.setOnClickListener(new View.OnClickListener() {
            public InterstitialAd interstitialAd;
            @Override
            public void onClick(View v) {

                interstitialAd = new InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                AdRequest adRequestInt = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequestInt);
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {

                        interstitialAd.show();
                    }
                });
                // The selection and navigation match the non-ad frames, so apart from the possible
                // ad the next screen sees the same state it would after a plain tap.
                fr12 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 13: plain selection and navigation.
        frame13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr13 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 14: plain selection and navigation.
        frame14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr14 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 15: plain selection and navigation.
        frame15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr15 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });


        // Frame 16: plain selection and navigation.
        frame16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr16 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 17: the third link frame. It sets fr17 and opens an external page instead of the
        // editor screen.
        frame17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr17 = true;
                fr20 = false;
                fr19 = false;
                fr18 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;

                // Guarded like frames 6 and 10; if nothing can open the Uri, the toast is the only
                // feedback and fr17 remains set.
                try {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.carphotobackground"));
                    startActivity(browse);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "link not opened", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Frame 18: plain selection and navigation.
        frame18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr18 = true;
                fr20 = false;
                fr19 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 19: the last ad frame, with the same request, listener and show sequence as frame
        // 2.
        frame19.setOnClickListener(new View.OnClickListener() {
            public InterstitialAd interstitialAd;
            @Override
            public void onClick(View v) {

                interstitialAd = new InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                AdRequest adRequestInt = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequestInt);
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {

                        interstitialAd.show();
                    }
                });
                // Tapping quickly more than once starts more than one ad request, one per tap,
                // because each tap builds a fresh InterstitialAd and overwrites the field.
                fr19 = true;
                fr20 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });

        // Frame 20: plain selection and navigation, which closes the set of twenty handlers.
        frame20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this line fr20 is the only true flag, the same single-selection rule every
                // handler above keeps.
                fr20 = true;
                fr19 = false;
                fr18 = false;
                fr17 = false;
                fr16 = false;
                fr15 = false;
                fr14 = false;
                fr13 = false;
                fr12 = false;
                fr11 = false;
                fr10 = false;
                fr9 = false;
                fr8 = false;
                fr7 = false;
                fr6 = false;
                fr5 = false;
                fr4 = false;
                fr3 = false;
                fr2 = false;
                fr1 = false;
                startActivity(new Intent(FrameActivity.this, CustomFrameActivity.class));
            }
        });


    }

    /**
     * The back button finishes this screen directly, the same action as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen as soon as it is pressed down; other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // For the back key this returns true, which marks the press as consumed after finish() has
        // run. For any other key the result is whatever the superclass returns, so that key keeps
        // its normal behaviour.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


}

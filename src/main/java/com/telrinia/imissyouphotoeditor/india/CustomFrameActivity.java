/*
 * Places the user's photo, read from Global, under a frame picture picked by static flags in
 * FrameActivity, and lets the user drag, pinch-zoom and rotate the photo with two fingers. The
 * touch listener keeps the gesture state in the shared fields: the saved and working matrices, the
 * mode, the start and mid points, the spacing and the rotation. Each move event rebuilds the
 * working matrix from the saved one. A filter button runs one of four filters on the stored photo
 * and frame bitmaps and shows the result in both image views. Saving draws the whole layout to a
 * bitmap, stores it in Global and opens EndActivity.
 */
package com.telrinia.imissyouphotoeditor.india;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mukesh.image_processing.ImageProcessor;

public class CustomFrameActivity extends AppCompatActivity {

    /**
     * The container that holds both image views; saving captures it, so anything drawn inside it
     * ends up in the output.
     */
    public RelativeLayout relativeInvalidate;
    private ImageView imgFinal, imgTouchable;
    /**
     * Unfiltered source bitmaps; every filter starts from these, so picking a second filter
     * replaces the first rather than stacking on it.
     */
    private Bitmap bitmapUser, bitmapFinal;

    private ImageButton imgBtnAddFrame, imgBtnAddFilter, imgBtnAddSaveFile;

    private ImageButton filter1, filter2, filter3, filter4;
    private ImageProcessor imageProcessor;
    private ScrollView scrollFilter;
    /**
     * True while the filter panel has been opened by the filter button; onBackPressed checks it to
     * decide whether to close the panel or leave.
     */
    private boolean isScrollOn;
    private ProgressDialog spinner;

    /**
     * Gesture modes: DRAG is set on the first finger down, ZOOM once a second finger lands far
     * enough away, and NONE after any finger lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Non-null only between a second finger landing and a finger lifting; a move event applies
     * rotation only while it is set.
     */
    float[] lastEvent = null;
    /**
     * Finger angle in degrees recorded when the second finger landed; later angles are measured
     * against it.
     */
    float previousRotation = 0;
    float newRot = 0;

    /**
     * matrix is what the photo view shows; savedMatrix is a snapshot taken at gesture start, so
     * each move rebuilds from it instead of adding to the last move.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    int mode = NONE;

    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger spacing in pixels when the zoom began; the zoom scale is the current spacing divided
     * by this.
     */
    float oldDist = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_frame);

        AdView adView = findViewById(R.id.ad_view);
        final AdRequest adRequestBanner = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequestBanner);

        spinner = new ProgressDialog(this);

        relativeInvalidate = findViewById(R.id.relative_invalidate);

        imgFinal = findViewById(R.id.img_final);
        imgTouchable = findViewById(R.id.img_touchable_first);

        imgBtnAddFrame = findViewById(R.id.img_btn_add_frame);
        imgBtnAddFilter = findViewById(R.id.img_btn_add_filter);
        imgBtnAddSaveFile = findViewById(R.id.img_btn_add_save_file);

        scrollFilter = findViewById(R.id.scroll_filter);

        filter1 = findViewById(R.id.img_btn_fil1);
        filter2 = findViewById(R.id.img_btn_fil2);
        filter3 = findViewById(R.id.img_btn_fil3);
        filter4 = findViewById(R.id.img_btn_fil4);

        // The photo comes through the shared Global field, not through the intent, so the earlier
        // screen has to set it before this one starts.
        bitmapUser = Global.bitmapUser;

        isScrollOn = false;
        imageProcessor = new ImageProcessor();

        // Moves the photo layer under the frame; the frame view itself never gets a matrix.
        imgTouchable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking removes the pointer index bits, so a second finger gives
                // ACTION_POINTER_DOWN whichever pointer it is.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Fingers closer than 10 px do not start a zoom, which avoids dividing by
                        // a near-zero spacing; the mode stays DRAG, but rotation still gets set up
                        // below.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                        lastEvent = new float[4];
                        lastEvent[0] = event.getX(0);
                        lastEvent[1] = event.getX(1);
                        lastEvent[2] = event.getY(0);
                        lastEvent[3] = event.getY(1);
                        previousRotation = rotation(event);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // After a finger lifts, moves do nothing until a fresh ACTION_DOWN, so the
                        // remaining finger cannot make the photo jump.
                        mode = NONE;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            matrix.set(savedMatrix);
                            // Offset from the touch-down point, not from the last event; a touch
                            // down at (100,200) that moves to (130,180) shifts the snapshot by
                            // (30,-20).
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                        } else if (mode == ZOOM && event.getPointerCount() == 2) {
                            float newDist = spacing(event);
                            matrix.set(savedMatrix);
                            if (newDist > 10f) {
                                // For example, fingers 100 px apart at the start and 200 px apart
                                // now give a scale of 2, about the midpoint recorded when the zoom
                                // began.
                                float scale = newDist / oldDist;
                                matrix.postScale(scale, scale, mid.x, mid.y);
                            }
                            if (lastEvent != null) {
                                newRot = rotation(event);
                                float r = newRot - previousRotation;
                                // Rotation turns about the view's centre, while zoom centres on
                                // the finger midpoint; an angle of 10° at the start and 30° now
                                // gives a 20° turn. The integer halves drop the remainder, so a
                                // width of 301 gives 150.
                                matrix.postRotate(r, imgTouchable.getMeasuredWidth() / 2, imgTouchable.getMeasuredHeight() / 2);
                            }
                        }
                        break;
                }
                // Runs for every action, including down and up; returning true keeps the move
                // events coming to this listener.
                imgTouchable.setImageMatrix(matrix);
                return true;
            }
        });

        // Each set flag decodes its frame and loads both views; if more than one were set, the
        // later block would overwrite the earlier one.
        if(FrameActivity.fr1) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_01);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr2) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_02);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr3) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_03);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr4) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_04);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr5) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_05);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr6) {
        }

        if(FrameActivity.fr7) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_07);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr8) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_08);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr9) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_09);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr10) {
        }

        if(FrameActivity.fr11) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_11);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr12) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_12);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr13) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_13);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr14) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_14);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr15) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_15);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr16) {
            bitmapFinal= BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_16);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr17) {
        }

        if(FrameActivity.fr18) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_18);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr19) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_19);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        if(FrameActivity.fr20) {
            bitmapFinal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_frame_20);
            imgTouchable.setImageBitmap(bitmapUser);
            imgFinal.setImageBitmap(bitmapFinal);
        }

        imgBtnAddFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only shows the panel and sets the flag; the panel is hidden again when a filter is
        // chosen or back is pressed.
        imgBtnAddFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isScrollOn = true;
                scrollFilter.setVisibility(View.VISIBLE);
            }
        });

        imgBtnAddSaveFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache holds the photo with its current matrix and the frame above
                // it, as they appear on screen.
                relativeInvalidate.invalidate();
                relativeInvalidate.buildDrawingCache();
                Bitmap b = relativeInvalidate.getDrawingCache();
                // Scaled to the layout's own size with no filtering.
                // EndActivity reads the result from Global rather than from the intent.
                Global.bitmapFinal = Bitmap.createScaledBitmap(b, relativeInvalidate.getWidth(), relativeInvalidate.getHeight(), false);

                startActivity(new Intent(CustomFrameActivity.this, EndActivity.class));
            }
        });

        filter1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes after a fixed 3 seconds; this filter runs on the UI thread
                // within the same click.
                spinner.setCancelable(true);
                spinner.setMessage("Please wait...");
                spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                spinner.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        spinner.dismiss();    // finish updating
                    }
                }, 3000);


                // No filter: puts the unfiltered photo and frame back.
                imgTouchable.setImageBitmap(bitmapUser);
                imgFinal.setImageBitmap(bitmapFinal);
                scrollFilter.setVisibility(View.GONE);
                isScrollOn = false;
            }
        });

        filter2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spinner.setCancelable(true);
                spinner.setMessage("Please wait...");
                spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                spinner.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        spinner.dismiss();    // finish updating
                    }
                }, 3000);

                // Both layers get the same grey-scale filter, so the frame matches the photo.
                imgTouchable.setImageBitmap(imageProcessor.doGreyScale(bitmapUser));
                imgFinal.setImageBitmap(imageProcessor.doGreyScale(bitmapFinal));
                scrollFilter.setVisibility(View.GONE);
                isScrollOn = false;
            }
        });

        filter3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spinner.setCancelable(true);
                spinner.setMessage("Please wait...");
                spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                spinner.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        spinner.dismiss();    // finish updating
                    }
                }, 3000);

                // Inverts the colours of the photo and the frame, each taken from its unfiltered
                // source.
                imgTouchable.setImageBitmap(imageProcessor.doInvert(bitmapUser));
                imgFinal.setImageBitmap(imageProcessor.doInvert(bitmapFinal));
                scrollFilter.setVisibility(View.GONE);
                isScrollOn = false;
            }
        });

        filter4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spinner.setCancelable(true);
                spinner.setMessage("Please wait...");
                spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                spinner.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        spinner.dismiss();    // finish updating
                    }
                }, 3000);

                // Applies the same gamma of 1.8 to the red, green and blue channels of both
                // layers.
                imgTouchable.setImageBitmap(imageProcessor.doGamma(bitmapUser, 1.8, 1.8, 1.8));
                imgFinal.setImageBitmap(imageProcessor.doGamma(bitmapFinal, 1.8, 1.8, 1.8));
                scrollFilter.setVisibility(View.GONE);
                isScrollOn = false;
            }
        });

    }

    /**
     * Returns the angle of the line from finger 1 to finger 0, in degrees from -180 to 180, using
     * atan2.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {
        // For example, fingers 60 px apart across and 80 px apart down are 100 px apart.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Calculate the mid point of the first two fingers */
    private void midPoint(PointF point, MotionEvent event) {
        // Sums the two coordinates and halves them; fingers at (100,100) and (300,200) give
        // (200,150). The result goes into the given point so that mid is reused.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the filter panel and leaves the screen only when the panel is
        // not marked open. Choosing a filter hides the panel and clears isScrollOn too.
        if(isScrollOn){
            isScrollOn = false;

            scrollFilter.setVisibility(View.GONE);
        }
        else {
            // With the panel closed, back runs the normal back action and closes this screen.
            super.onBackPressed();
        }
    }
}

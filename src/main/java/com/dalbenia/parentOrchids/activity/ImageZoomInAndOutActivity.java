/*
 * Shows one image from the "ImagePath" extra, or a fixed no-image picture when the path is
 * missing, empty or the text "null", and lets the user pinch to scale it. Every touch on the
 * activity goes to a ScaleGestureDetector. Its listener multiplies the running scaleFactor, clamps
 * it and applies it to both axes of the view.
 */
package com.dalbenia.parentOrchids.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalbenia.parentOrchids.R;

/**
 * A store item's picture ("ImagePath", from SchoolStoreCatItemDetailActivity) on its own screen,
 * zoomed in and out with two fingers between its normal size and five times that.
 */
public class ImageZoomInAndOutActivity extends AppCompatActivity {

    private ImageView mImage;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Running zoom, kept between 1 and 5; each pinch step multiplies it rather than replacing it.
     */
    private float scaleFactor = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom_in_and_out);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Item Image");

        mImage = (ImageView) findViewById(R.id.img_zoom);
        String imagePath = getIntent().getExtras().getString("ImagePath");
        if (imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")) {
            Glide.with(this).load(imagePath).into(mImage);
        } else {
            mImage.setImageResource(R.drawable.noimage);
        }

        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFactor *= detector.getScaleFactor();
                // With scaleFactor at 4.0, a step factor of 1.5 gives 6.0, which is stored as 5.0;
                // at 1.0, a factor of 0.8 gives 0.8, which is raised back to 1.0.
                scaleFactor = Math.max(1.0f, Math.min(scaleFactor, 5.0f));
                mImage.setScaleX(scaleFactor);
                mImage.setScaleY(scaleFactor);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is reported as consumed so the detector keeps getting the rest of the
        // gesture.
        scaleGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

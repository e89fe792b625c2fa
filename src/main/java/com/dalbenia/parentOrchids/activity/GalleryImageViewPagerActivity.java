/*
 * Shows a list of images full screen, one per page, starting on the given position. The list comes
 * from the "array" parcelable extra and is read by an inline PagerAdapter. Each page is an
 * ImageView that is created when the pager asks for it, loaded by Glide from the item's file path,
 * and removed when the pager drops it.
 */
package com.dalbenia.parentOrchids.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * An event's photos one per page, opened on the photo tapped in DetailGalleryActivity. Extras:
 * "array" (the event's files), "position" (the photo tapped) and "title" (the event's name).
 */
public class GalleryImageViewPagerActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the list from the intent; the adapter reads this field for both the
     * page count and the paths.
     */
    private ArrayList<FilePathModelClass> images = new ArrayList<FilePathModelClass>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_view_pager);

        images = getIntent().getParcelableArrayListExtra("array");
        // Opens on the first page when no position is passed.
        int position = getIntent().getIntExtra("position", 0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        ViewPager mPager = (ViewPager) findViewById(R.id.pager_images);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, so the match is by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(GalleryImageViewPagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Shows default_image while loading and error_images if the load fails.
                Glide.with(getApplicationContext())
                        .load(images.get(position).getFilePath())
                        .apply(new RequestOptions().placeholder(R.drawable.default_image)
                                .error(R.drawable.error_images))
                        .into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view lets the pager discard pages that have moved far from the
                // current one.
                container.removeView((View) object);
            }
        });
        // Set after the adapter is attached so there are pages to jump to; position 3 opens on the
        // fourth image.
        mPager.setCurrentItem(position);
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

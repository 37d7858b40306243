/*
 * Shows one image full screen: onCreate builds a black ImageView in code, loads the "imageUrl"
 * extra into it with Glide and closes the screen on a tap.
 */
package com.selravel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selravel.base.BaseActivity;

import app.study.stats.ImageUrlHelper;

/**
 * Shows a daily image full screen on black; a tap closes it. The source page, date, file name and
 * night flag travel with the image as extras.
 */
public class ShowLargeImageActivity extends BaseActivity {

    /**
     * Each value goes in as an extra named after its parameter.
     */
    public static void start(Context context, int type, String imageUrl, String from, String date, String imageName, boolean isNight) {
        Intent intent = new Intent(context, ShowLargeImageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("from", from);
        intent.putExtra("date", date);
        intent.putExtra("imageName", imageName);
        intent.putExtra("isNight", isNight);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        // FIT_CENTER scales the whole image to fit, keeping its proportions, with black around it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // With no address the screen stays black until tapped.
        if (imageUrl != null) {
            // Glide.with(this) ties the load to this activity's lifecycle; the address passes
            // through ImageUrlHelper first.
            Glide.with(this).load(ImageUrlHelper.toGlideUrl(imageUrl)).into(imageView);
        }
    }
}

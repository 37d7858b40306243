package com.selravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.selravel.base.init.AppStartup;

import kjv.bible.tik.en.R;

/**
 * The launcher. Notifications, the home-screen widget and the float window open it too, with
 * extras (from_where, key_push_id, detailType, key_vod_push_data, is_vod_from_notification,
 * key_float_push_image); after a short splash it hands all of them on to MainActivity, which opens
 * what they name, and closes.
 */
public class SplashActivity extends AppCompatActivity {

    private static final long SPLASH_TIME = 1000;
    /** By name, so the splash does not need the main screen's classes to be built. */
    private static final String MAIN_ACTIVITY = "com.selravel.activity.MainActivity";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        AppStartup.initAppDelayed(this, getIntent());
        handler.postDelayed(this::openMain, SPLASH_TIME);
    }

    private void openMain() {
        Intent intent = new Intent();
        intent.setClassName(this, MAIN_ACTIVITY);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}

package com.selravel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsHelper;
import app.prefs.Prefs;

/**
 * Asks for the "display over other apps" permission: opens the system's overlay settings of the
 * app with the guide (OverDrawGuideActivity) over them, and closes itself when the user comes back.
 * The "start" marker lets MainTabHelper report the permission once it is granted.
 */
public class OverDrawActivity extends AppCompatActivity {

    private static final int REQUEST_OVERLAY = 1;

    public static void start(Activity activity, String from) {
        Intent intent = new Intent(activity, OverDrawActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /** The permission was granted after the settings were opened from here. */
    public static void reportOpenSuccess() {
        AnalyticsHelper.getInstance().trackFeedbackEvent("open_success", "float_system_scr", Prefs.getString("key_over_draw_from", ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Prefs.putString("key_over_draw_from", getIntent().getStringExtra("from"));
        Prefs.putString("KEY_OPEN_OVER_APP_SEND_EVENT", "start");
        // Asked once; after it the app may ask for the notification permission (PushNotificationManager).
        Prefs.putBoolean("key_is_open_over_app", false);
        if (savedInstanceState == null) {
            Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(settings, REQUEST_OVERLAY);
            startActivity(new Intent(this, OverDrawGuideActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}

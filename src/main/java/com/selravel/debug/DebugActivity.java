package com.selravel.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;

import com.selravel.base.BaseActivity;

import app.prefs.Prefs;

import kjv.bible.tik.en.R;

/**
 * The debug screen behind the about screen's pass-phrase: turns debug mode on or off (pushes then
 * skip the 60 s throttle and count as test messages) and opens the achievement test screen.
 */
public class DebugActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugActivity.class));
    }

    public static boolean isDebugMode() {
        return Prefs.getBoolean2("key_debug_mode", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        Switch debugSwitch = findViewById(R.id.debugModeSwitch);
        debugSwitch.setChecked(isDebugMode());
        debugSwitch.setOnCheckedChangeListener((v, checked) -> Prefs.putBoolean("key_debug_mode", checked));
        findViewById(R.id.achievementTestButton).setOnClickListener(v -> AchievementTestActivity.Companion.start(this));
    }
}

package com.selravel.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.selravel.base.theme.ThemeHelper;

import app.study.stats.NightModeHelper;

/**
 * Activity of the app: it takes the app's current theme before it is created, and its screens lay
 * out under a transparent status bar (their layouts hold a StatusBarView).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.getInstance().restoreTheme(this);
        super.onCreate(savedInstanceState);
        if (isTranslucent()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
        }
    }

    /**
     * Whether the screen lies over the one below it; its window then has no background of its own.
     */
    protected boolean isTranslucent() {
        return false;
    }

    /**
     * Whether the action bar, where the theme has one, shows the up arrow.
     */
    protected boolean isHomeAsUpEnabled() {
        return false;
    }

    /**
     * Draws the window under a transparent status bar, with dark status bar icons in day mode.
     */
    public void setupWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !NightModeHelper.getInstance().isNightMode()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}

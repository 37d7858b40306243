/*
 * Base activity that installs a toolbar as the support action bar, showing its title and an up
 * arrow. The toolbar's navigation click goes through close(), while the home menu item calls
 * finish() directly. Subclasses opt in by overriding getToolbarId.
 */
package com.minovex.library.common.base;

import android.annotation.SuppressLint;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selravel.utils.ViewUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

@SuppressLint("Registered")
public class CommonActivity extends RxAppCompatActivity {

    /**
     * 当点击标题栏左按钮时，调用此事件
     *
     * @param view 左按钮的view
     */
    private void onNavigationClick(View view) {
        close();
    }

    /**
     * 关闭当前act
     */
    public void close() {
        finish();
    }

    public void setToolbarTitle(@StringRes int title) {
        setupToolbar(getString(title));
    }

    /**
     * 初始化标题栏
     *
     * @param title 标题
     */
    public void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) ViewUtils.findView(this, getToolbarId());
        // Returns without touching the action bar when no toolbar view is found, for example when
        // a subclass keeps the default id.
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        // Set after setSupportActionBar, so navigation clicks go to close(). A subclass that
        // overrides close() changes what the back arrow does.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home :
                // Finishes directly rather than through close(), so overrides of close() are
                // skipped on this path.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @return toolbar的view id
     */
    @IdRes
    protected int getToolbarId() {
        // The default -1 means no toolbar; subclasses that have one return its id.
        return -1;
    }

}

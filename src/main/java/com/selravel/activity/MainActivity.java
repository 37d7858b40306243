package com.selravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selravel.activity.tabs.MainTabHelper;
import com.selravel.base.BaseActivity;
import com.selravel.base.init.PushNotificationManager;
import com.selravel.base.init.RemoteConfigHelper;
import com.selravel.detail.view.activity.DetailActivity;
import com.selravel.eventbus.event.MeTabDotStateChangeEvent;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.home.view.fragment.BibleReadFragment;
import com.selravel.notification.receiver.NotificationReceiverInfo;
import com.selravel.notification.receiver.PushAnalyticsHelper;
import com.selravel.survery.SurveyDialog;
import com.selravel.utils.DateUtils;
import com.selravel.widget.Day30UsSurveyDialog;
import com.selravel.widget.UpgradeAppDialog;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;

import app.event.EventBusManager;
import lib.app.event.SwitchTabEvent;
import ui.main.view.binding.MainBinding;

/**
 * The main screen: the four tabs (Today, Bible, Quiz where the language allows it, Me) run by
 * MainTabHelper. SplashActivity hands on the extras it was started with: a VOD push opens the VOD
 * detail, and an "ari" extra opens the Bible tab, whose reader was already moved to that verse.
 */
public class MainActivity extends BaseActivity {

    /** Index of the tab last selected in the bottom bar. */
    public static int selectedTabIndex;
    /** Index of the tab on screen (1 is the Bible tab). */
    public static int currentTab;

    private MainBinding binding;
    private MainTabHelper tabHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(tabCallbacks, false);
        tabHelper = new MainTabHelper(this, binding, savedInstanceState);
        EventBusManager.getDefault().register(this);
        if (savedInstanceState == null) handleIntent(getIntent());
        tabHelper.checkOverlayPermission(this);
        if (PushNotificationManager.shouldShowSdkPermissionGuide(this)) {
            PushNotificationManager.showPushGuideDialog(this);
        } else if (PushNotificationManager.shouldShowSystemPermissionDialog(this)) {
            PushNotificationManager.showSystemPermissionDialog(this);
        }
        showStartDialogs();
    }

    /**
     * The prompts of the start: the upgrade request where remote config names this version, else
     * the survey or the 30-day survey where they are due.
     */
    private void showStartDialogs() {
        if (RemoteConfigHelper.isInUpgradeVersionList()) {
            new UpgradeAppDialog(this, () -> Unit.INSTANCE).show();
        } else if (SurveyDialog.Companion.shouldShow()) {
            new SurveyDialog(this).show();
        } else if (Day30UsSurveyDialog.shouldShow()) {
            new Day30UsSurveyDialog(this).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        PushAnalyticsHelper.trackIntent(intent);
        if ("typeVodDetail".equals(intent.getStringExtra("detailType"))) {
            NotificationReceiverInfo info = intent.getParcelableExtra("key_vod_push_data");
            DetailActivity.startVodDetail(this, DateUtils.getTodayString(), info != null && info.isNight());
            PushAnalyticsHelper.handleVodFromNotification(this, intent);
        }
        if (intent.hasExtra("ari")) {
            tabHelper.selectTab("BibleReadFragment");
        }
    }

    private final FragmentManager.FragmentLifecycleCallbacks tabCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            // The Bible tab is index 1 whether or not the quiz tab is shown.
            currentTab = f instanceof BibleReadFragment ? 1 : selectedTabIndex;
        }
    };

    public boolean isHomeTabSelected() {
        return tabHelper.isHomeTab();
    }

    /** The reader's title (the book and chapter read) shown in the Bible tab. */
    public void setToolbarTitle(String title) {
        tabHelper.navigateBible(title);
    }

    @Subscribe
    public void onEvent(MeTabDotStateChangeEvent event) {
        tabHelper.onDotStateChanged(event);
    }

    /** A place opened from another tab or screen shows on the Bible tab, whose reader moves to it. */
    @Subscribe
    public void onEvent(ReadBookTextEvent event) {
        if (event.enabled) {
            tabHelper.selectTab("BibleReadFragment");
        }
    }

    /** An unknown tab name, such as "main", selects the first tab (Today). */
    @Subscribe
    public void onEvent(SwitchTabEvent event) {
        tabHelper.selectTab(event.tab);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (tabHelper.isBibleTab() && tabHelper.isBibleEnabled(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("current_fragment_tag", tabHelper.getCurrentItem().getTag());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }
}

/*
 * Builds and drives the main screen's bottom tab bar, pairing each tab fragment with a string tag
 * and showing the matching fragment when a bar item is selected. The constructor's order matters:
 * restoreFragments fills the tabs list, setupTabs builds the bar, and only then can
 * restoreSelectedTab pick a tab, because it needs both. The static currentTabTag is the shared
 * state that every isXxxTab check, the analytics event and the bar colors read, so the selection
 * listener updates it first. The Me tab's red dot combines four flags kept in DotState, some of
 * them persisted in Prefs.
 */
package com.selravel.activity.tabs;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.minovex.library.base.CollectionUtils;
import com.selravel.activity.MainActivity;
import com.selravel.activity.OverDrawActivity;
import com.selravel.activity.widget.WidgetHelper;
import com.selravel.base.App;
import com.selravel.base.LanguageUtils;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.eventbus.event.MeTabDotStateChangeEvent;
import com.selravel.home.view.fragment.BibleReadFragment;
import com.selravel.home.view.fragment.MeUIFragment;
import com.selravel.newhome.fragment.MainDailyFragment;
import com.selravel.plan.entity.MyPlan;
import com.selravel.quiz.view.fragment.QuizDailyPuzzleFragment;
import com.selravel.utils.DateUtils;
import com.selravel.widget.bottombar.NavigationController;
import com.selravel.widget.bottombar.PageBottomTabLayout;
import com.selravel.widget.bottombar.listener.OnTabSelectedListener;
import com.selravel.widget.lbehaviorlib.behavior.CommonBehavior;

import app.study.stats.AppEnvironment;
import app.plan.data.MyPlanRepository;
import app.core.rx.observer.ResultSubscriber;
import app.prefs.Prefs;
import app.analytics.AnalyticsHelper;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kjv.bible.tik.en.R;

import ui.main.view.binding.MainBinding;

public class MainTabHelper {

    /**
     * Static, so it outlives this helper and is shared by every instance; the isXxxTab methods
     * compare against this tag rather than against currentTab.
     */
    public static String currentTabTag = MainDailyFragment.TAG;

    private final MainActivity activity;
    private final MainBinding binding;
    private WidgetHelper tabWidget;
    /**
     * Null until setupTabs runs; DotState.refreshDots checks for null before using it.
     */
    private NavigationController bottomBar;

    /**
     * Holds tabs in registration order (daily, Bible, optional quiz, Me). The bar's item positions
     * are used directly as indexes into this list, so the two are expected to line up.
     */
    private final List<TabItem> tabs = new ArrayList<>();
    /**
     * Null until the first showFragment call; after that, showFragment uses it to hide the tab
     * being left.
     */
    private TabItem currentTab;
    private final DotState dotState = new DotState();

    private MainDailyFragment dailyFragment;
    private BibleReadFragment bibleFragment;
    private QuizDailyPuzzleFragment quizFragment;
    private MeUIFragment meFragment;

    public MainTabHelper(MainActivity activity, MainBinding binding, Bundle savedInstanceState) {
        this.activity = activity;
        this.binding = binding;
        this.tabWidget = new WidgetHelper(binding.widgetLayout);

        // Must run before setupTabs and restoreSelectedTab, which look tags up in the tabs list it
        // fills.
        restoreFragments(savedInstanceState);

        setupTabs();

        restoreSelectedTab(savedInstanceState);

        recordVodEntryDate();

        checkMePlanDot();

        // Pushes the achievement and help flags that the DotState constructor loaded from Prefs
        // onto the bar, which now exists.
        dotState.refreshDots();

        updateTabColors();
    }

    /**
     * Hides the previous tab and caps it at STARTED, so only the visible fragment is RESUMED. If
     * the tag matches no tab, currentTab keeps its old value; only when it is still null does the
     * first tab become the fallback. For example, an unknown tag while Bible is showing simply
     * shows Bible again.
     */
    private void showFragment(String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // hide current fragment
        if (currentTab != null && currentTab.getFragment().isAdded()) {
            ft.hide(currentTab.getFragment());
            ft.setMaxLifecycle(currentTab.getFragment(), Lifecycle.State.STARTED);
        }
        // find target fragment from a new tag
        for (TabItem item : tabs) {
            if (tag.equals(item.getTag())) {
                currentTab = item;
            }
        }
        // default show the first tab(Home)
        if (currentTab == null) {
            currentTab = tabs.get(0);
        }
        if (!currentTab.getFragment().isAdded()) {
            ft.add(binding.fragmentContainer.getId(), currentTab.getFragment());
        }
        ft.show(currentTab.getFragment());
        ft.setMaxLifecycle(currentTab.getFragment(), Lifecycle.State.RESUMED);
        // Allows the commit even after the activity's state has been saved, accepting that this
        // transaction may be lost on recreation.
        ft.commitAllowingStateLoss();
        // add fragment instantly
        fm.executePendingTransactions();
    }

    private void refreshTabWidget() {
        tabWidget.refresh();
    }

    /**
     * Any tag not found returns 0, so unknown or stale tags resolve to the first tab instead of
     * failing.
     */
    private int indexOfTab(String tag) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tag.equals(tabs.get(i).getTag())) {
                return i;
            }
        }
        return 0;
    }

    private String getAppString(int res) {
        return App.context.getResources().getString(res);
    }

    /**
     * setup tabs and add them into bottombar
     */
    private void setupTabs() {

        PageBottomTabLayout.Builder pageBottomTabLayout = binding.bottomTabLayout.newBuilder().setDefaultColor(ThemeHelper.getInstance().getColor(R.attr.tabBarNormal));
        // The day of the month (1 to 31) selects the date icon; on day 7 it looks up ic_today_7_h
        // and ic_today_7_n. getIdentifier returns 0 if no such drawable exists.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Resources resources = activity.getResources();
        final String packageName = activity.getPackageName();
        int resHl = resources.getIdentifier("ic_today_" + day + "_h", "drawable", packageName);
        int resNc = resources.getIdentifier("ic_today_" + day + "_n", "drawable", packageName);
        int highlightColor = ThemeHelper.getInstance().getColor(R.attr.tabBarHighlight);
        pageBottomTabLayout.addItem(resNc, resHl, getAppString(R.string.today), highlightColor);
        pageBottomTabLayout.addItem(R.drawable.icon_tab_bible, R.drawable.icon_tab_bible, getAppString(R.string.bible), highlightColor);
        // The quiz item is added only when showQuizTab allows it; its label is either the quiz or
        // the study string.
        if (LanguageUtils.showQuizTab()) {
            pageBottomTabLayout.addItem(R.drawable.icon_tab_quiz, R.drawable.icon_tab_quiz, getAppString(LanguageUtils.useQuizTitle() ? R.string.quiz : R.string.study), highlightColor);
        }
        pageBottomTabLayout.addItem(R.drawable.icon_tab_me, R.drawable.icon_tab_me, getAppString(R.string.me), highlightColor);

        pageBottomTabLayout.setMessageDotColor(ThemeHelper.getInstance().getColor(R.attr.commonDotRed));
        bottomBar = pageBottomTabLayout.build();
        // Scrolling starts disabled; the listener turns it on only while the Bible tab is
        // selected.
        CommonBehavior.from(binding.fragmentContainer).setScrollEnabled(false);
        CommonBehavior.from(binding.bottomTabLayout).setScrollEnabled(false);
        // tabListener is already non-null here even though it is declared below, because field
        // initializers run before the constructor body.
        bottomBar.addTabItemSelectedListener(tabListener);
    }

    private final OnTabSelectedListener tabListener = new OnTabSelectedListener() {
        @Override
        public void onSelected(int index, int oldIndex) {
            Logger.debug("MainHelper", "onSelected: " + index);
            // Records the selected position in a static field on MainActivity.
            MainActivity.selectedTabIndex = index;
            String tag = tabs.get(index).getTag();
            // Set before showFragment, trackTabEvent and updateTabColors, because each of them
            // reads currentTabTag.
            currentTabTag = tag;
            showFragment(tag);
            trackTabEvent();
            updateTabColors();

            if (isBibleTab()) {
                CommonBehavior.from(binding.bottomTabLayout).setScrollEnabled(true);
                CommonBehavior.from(binding.fragmentContainer).setScrollEnabled(true);
            } else {
                CommonBehavior.from(binding.bottomTabLayout).setScrollEnabled(false);
                CommonBehavior.from(binding.fragmentContainer).setScrollEnabled(false);
            }
            // The widget refresh happens only on the Bible tab and only on API 24 or later.
            if (isBibleTab() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                refreshTabWidget();
            }
            // Opening Me clears the favorite and note dots through DotState, which also persists
            // the cleared state. Other tabs just clear the bar dot at their own index.
            if (isMeTab()) {
                dotState.updateDot(MeTabDotStateChangeEvent.SOURCE.FAVORITE, false);
                dotState.updateDot(MeTabDotStateChangeEvent.SOURCE.NOTE, false);
            } else {
                bottomBar.setMessageDot(index, false);
            }
        }

        @Override
        public void onRepeat(int index) {
        }
    };

    /**
     * After the activity is recreated, the FragmentManager still holds the old fragments; reusing
     * them avoids adding duplicates to the container. New instances are created only for types
     * that were not found.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment f : fragments) {
                if (f instanceof MainDailyFragment) {
                    dailyFragment = (MainDailyFragment) f;
                } else if (f instanceof BibleReadFragment) {
                    bibleFragment = (BibleReadFragment) f;
                } else if (f instanceof QuizDailyPuzzleFragment) {
                    quizFragment = (QuizDailyPuzzleFragment) f;
                } else if (f instanceof MeUIFragment) {
                    meFragment = (MeUIFragment) f;
                }
            }
        }

        if (dailyFragment == null) {
            dailyFragment = new MainDailyFragment();
        }
        tabs.add(new TabItem(dailyFragment.getLogTag(), dailyFragment));
        if (bibleFragment == null) {
            bibleFragment = new BibleReadFragment();
        }
        tabs.add(new TabItem("BibleReadFragment", bibleFragment));
        // The quiz tab is included when quiz is not restricted or has been unlocked.
        if (!LanguageUtils.isQuizRestricted() || LanguageUtils.isQuizUnlocked()) {
            if (quizFragment == null) {
                quizFragment = new QuizDailyPuzzleFragment();
            }
            tabs.add(new TabItem(QuizDailyPuzzleFragment.getFragmentTag(), quizFragment));
        }
        if (meFragment == null) {
            meFragment = MeUIFragment.newInstance();
        }
        tabs.add(new TabItem("MeUIFragment", meFragment));

    }

    private void restoreSelectedTab(Bundle savedInstanceState) {
        // A missing preference counts as "Organic", which makes the default tab the Bible tab
        // (position 1).
        boolean isOrganic = "Organic".equalsIgnoreCase(Prefs.getString("key_af_status", "Organic"));
        // organic installs open the second tab when nothing was saved
        int defaultTabPosition = isOrganic ? 1 : 0;
        int selectTabPosition = 0;
        if (savedInstanceState != null) {
            // This reads the tag saved under "current_fragment_tag"; an empty or missing tag
            // leaves the position at 0.
            String tag = savedInstanceState.getString("current_fragment_tag", "");
            if (!TextUtils.isEmpty(tag)) {
                selectTabPosition = indexOfTab(tag);
            }
        }
        // Only a saved position above 0 is restored. Position 0, including any unknown tag that
        // indexOfTab maps to 0, falls through to the default. For example, with four tabs a saved
        // "MeUIFragment" gives index 3, and selectTab(Me) runs.
        if ((selectTabPosition > 0) && (selectTabPosition < tabs.size())) {
            String tag = tabs.get(selectTabPosition).getTag();
            selectTab(tag);
        } else {
            // Shows the default fragment and keeps the bottom bar and currentTabTag in step with it.
            String tag = tabs.get(defaultTabPosition).getTag();
            // The default fragment is shown directly before the bar selection, so a fragment is on
            // screen even before any listener callback.
            showFragment(tag);
            currentTabTag = tag;
            selectTab(tag);
        }
    }

    /**
     * Always stores today's date; from 20:00 onward it also stores it under the night key. A
     * launch at 21:30 writes both keys, while one at 19:59 writes only the first.
     */
    private void recordVodEntryDate() {
        Prefs.putString("key_enter_vod_date", DateUtils.getTodayString());
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20) {
            Prefs.putString("key_enter_vod_date_night", DateUtils.getTodayString());
        }
    }

    /**
     * This is a one-time check: once any result arrives, key_show_me_plan_dot is set to false
     * whatever the plan count. The Me dot is shown only when the user has two or more plans.
     * bottomBar already exists because the constructor calls this after setupTabs.
     */
    private void checkMePlanDot() {
        if (Prefs.getBoolean2("key_show_me_plan_dot", true)) {
            MyPlanRepository.getPlansAsync().subscribe(new ResultSubscriber<List<MyPlan>>() {
                @Override
                public void onNext(List<MyPlan> result) {
                    if (!CollectionUtils.isEmpty(result)) {
                        if (result.size() >= 2) {
                            int planTabIndex = indexOfTab("MeUIFragment");
                            bottomBar.setMessageDot(planTabIndex, true);
                            Prefs.putBoolean("key_show_me_plan_dot2", true);
                        }
                    }
                    Prefs.putBoolean("key_show_me_plan_dot", false);
                }
            });
        }
    }

    /**
     * Reads currentTabTag, so it reports the tab just selected; at most one event is sent, and a
     * tag matching no branch sends nothing.
     */
    public void trackTabEvent() {
        if (isHomeTab()) {
            AnalyticsHelper.getInstance().trackHintEvent("home_tab");
        } else if (isBibleTab()) {
            AnalyticsHelper.getInstance().trackHintEvent("bible_tab");
        } else if (isMeTab()) {
            AnalyticsHelper.getInstance().trackHintEvent("me_tab");
        } else if (isQuizTab()) {
            AnalyticsHelper.getInstance().trackHintEvent("quiz_tab");
        }
    }

    public void navigateBible(String title) {
        if (bibleFragment != null) {
            bibleFragment.setTitleText(title);
        }
    }

    public TabItem getCurrentItem() {
        return currentTab;
    }

    /**
     * dailyFragment is never null after the constructor, since restoreFragments creates it when
     * none was restored.
     */
    public String getDailyType() {
        return dailyFragment.isFirstPage() ? "typeThoughts" : "typeDevotion";
    }

    public boolean isBibleTab() {
        return "BibleReadFragment".equals(currentTabTag);
    }

    public boolean isHomeTab() {
        return MainDailyFragment.TAG.equals(currentTabTag);
    }

    /**
     * True only when the Bible fragment exists and consumes the key itself.
     */
    public boolean isBibleEnabled(int keyCode) {
        return bibleFragment != null && bibleFragment.handleBackKey(keyCode);
    }

    public boolean isMeTab() {
        return "MeUIFragment".equals(currentTabTag);
    }

    public boolean isQuizTab() {
        return QuizDailyPuzzleFragment.getFragmentTag().equals(currentTabTag);
    }

    public void onDotStateChanged(MeTabDotStateChangeEvent event) {
        dotState.updateDot(event.source, event.show);
    }


    /**
     * Runs only for US users. Below API 23, it only flips key_is_open_over_app from true to false
     * on the first call and does nothing else. From API 23, if overlay permission is granted it
     * reports success once, when the stored marker is "start". Otherwise it opens OverDrawActivity
     * as long as the preference is still true; this method never changes that preference on that
     * path.
     */
    public void checkOverlayPermission(Activity activity) {
        if (!AppEnvironment.isUsCountry()) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Prefs.getBoolean2("key_is_open_over_app", true)) {
                Prefs.putBoolean("key_is_open_over_app", false);
            } else {
                return;
            }
        } else {
            if (Settings.canDrawOverlays(App.context)) {
                if ("start".equals(Prefs.getString("KEY_OPEN_OVER_APP_SEND_EVENT"))) {
                    Prefs.putString("KEY_OPEN_OVER_APP_SEND_EVENT", "start_success");
                    OverDrawActivity.reportOpenSuccess();
                }
                return;
            } else {
                if (!Prefs.getBoolean2("key_is_open_over_app", true)) {
                    return;
                }
                OverDrawActivity.start(activity, "");
            }
        }
    }

    /**
     * An unknown tag selects position 0 because of indexOfTab's fallback.
     */
    public void selectTab(String tag) {
        int index = indexOfTab(tag);
        bottomBar.setSelect(index);
    }

    /**
     * The Bible tab uses tabBarBg and every other tab uses noBibletabBarBg; the item colors are
     * reapplied either way.
     */
    public void updateTabColors() {
        ThemeHelper theme = ThemeHelper.getInstance();
        if (isBibleTab()) {
            binding.bottomTabLayout.setBackgroundColor(theme.getColor(R.attr.tabBarBg));
        } else {
            binding.bottomTabLayout.setBackgroundColor(theme.getColor(R.attr.noBibletabBarBg));
        }
        binding.bottomTabLayout.updateItemColors(theme.getColor(R.attr.tabBarHighlight), theme.getColor(R.attr.tabBarNormal));
    }

    /**
     * Pairs a tag with its fragment; both fields are set only in the constructor.
     */
    public static class TabItem {
        private String tag;
        private Fragment fragment;

        public TabItem(String tag, Fragment fragment) {
            this.tag = tag;
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * An inner class, so it can reach bottomBar and tabs. Favorite and note flags live only in
     * memory, while achievement and help flags are loaded from and written to Prefs.
     */
    public class DotState {
        private boolean favoriteDot = false;
        private boolean noteDot = false;
        private boolean achievementDot = false;
        private boolean helpMessageDot = false;

        DotState() {
            achievementDot = Prefs.getBoolean2("is_show_me_achievement_dot", false);
            helpMessageDot = Prefs.getBoolean2("key_is_help_message", false);
        }

        private void setHelpMessageDot(boolean flag) {
            helpMessageDot = flag;
            Prefs.putBoolean("key_is_help_message", flag);
        }

        private void setAchievementDot(boolean flag) {
            achievementDot = flag;
            Prefs.putBoolean("is_show_me_achievement_dot", flag);
        }

        /**
         * Turning the dot on works only while key_is_show_me_table_dot has never been written.
         * Clearing it writes false to that key, which is shared with the note dot. After the first
         * clear of either, neither dot can turn on again.
         */
        private void setFavoriteDot(boolean flag) {
            if (flag) {
                if (!Prefs.containsKey("key_is_show_me_table_dot")) {
                    favoriteDot = true;
                }
            } else {
                favoriteDot = false;
                Prefs.putBoolean("key_is_show_me_table_dot", false);
            }
        }

        private void setNoteDot(boolean flag) {
            if (flag) {
                if (!Prefs.containsKey("key_is_show_me_table_dot")) {
                    noteDot = true;
                }
            } else {
                noteDot = false;
                Prefs.putBoolean("key_is_show_me_table_dot", false);
            }
        }

        /**
         * Every call ends in refreshDots, so the bar reflects the new flag at once; a source with
         * no matching case changes no flag but still refreshes.
         */
        public void updateDot(MeTabDotStateChangeEvent.SOURCE s, boolean flag) {
            switch (s) {
                case FAVORITE:
                    setFavoriteDot(flag);
                    break;
                case NOTE:
                    setNoteDot(flag);
                    break;
                case ACHIEVEMENT:
                    setAchievementDot(flag);
                    break;
                case AI_HELP_MESSAGE:
                    setHelpMessageDot(flag);
                    break;
            }
            refreshDots();
        }

        public void refreshDots() {
            // The Me dot shows if any one of the four flags is set.
            boolean isShowMeTableDot = achievementDot || helpMessageDot || (favoriteDot || noteDot);
            // Skipped until the bar is built and has at least three items.
            if (bottomBar == null || bottomBar.getItemCount() < 3) return;
            int index = 0;
            // Finds the Me tab's position; if there is no Me tab, index stays 0 and the first
            // tab's dot is set.
            for (int i = 0; i < tabs.size(); i++) {
                if ("MeUIFragment".equals(tabs.get(i).getTag())) {
                    index = i;
                }
            }
            bottomBar.setMessageDot(index, isShowMeTableDot);
        }
    }
}

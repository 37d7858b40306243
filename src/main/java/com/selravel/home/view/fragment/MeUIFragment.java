/*
 * Builds the "me" tab screen: a header with avatar, name and a sync or welcome line, counters for
 * read days and study minutes, up to two in-progress book cards, mark shortcuts and feature
 * entries that open other activities. onCreate registers for bus events, and onDestroy unregisters
 * and disposes the background loads. onViewCreated themes the views, binds throttled clicks and
 * fills in user info, and onResume and onPause refresh the counters and red dots. Counts and book
 * progress are read on an IO thread through RxJava and applied on the main thread. Red dot state
 * lives in Prefs keys shared by the click handlers, refreshDots and onEvent.
 */
package com.selravel.home.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.library.base.CollectionUtils;
import com.selravel.utils.DimenUtils;
import com.selravel.activity.SettingActivity;
import com.selravel.base.App;
import com.selravel.base.BaseFragment;
import com.selravel.base.LanguageUtils;
import com.selravel.base.SettingDotHelper;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.daily.VodManager;
import com.selravel.bean.repository.UserRecordRepository;
import com.selravel.bibleread.model.Book;
import com.selravel.bibleread.model.Marker;
import com.selravel.detail.view.widget.GridSpacingItemDecoration;
import com.selravel.devotion.activity.DodListActivity;
import com.selravel.eventbus.event.MeTabDotStateChangeEvent;
import com.selravel.faithachieve.FaithAchievementActivity;
import com.selravel.favorite.view.activity.FavoriteActivity;
import com.selravel.home.activity.BookProgressActivity;
import com.selravel.home.model.BookItem;
import com.selravel.login.view.LoginActivity;
import com.selravel.manager.model.ReadSort;
import com.selravel.plan.activity.PlanNewActivity;
import com.selravel.podcast.view.activity.PodcastListActivity;
import com.selravel.prayer.activity.PrayerActivity;
import com.selravel.utils.DisposableUtils;
import com.selravel.utils.EventTracker;
import com.selravel.utils.ThreadPoolUtils;
import com.selravel.utils.ToastUtil;
import com.selravel.vod.activity.VodListActivity;
import com.selravel.widget.MarksItemView;
import com.selravel.widget.MoreFeaturesItemView;
import com.selravel.yuku.alkitab.base.activity.MarkerListActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kjv.bible.tik.en.R;
import app.analytics.AnalyticsHelper;
import app.account.Account;
import ui.background.RoundedBackgroundDrawable;
import ui.background.SolidFill;
import ui.background.BorderStroke;
import modules.core.event.AccountChangedEvent;
import app.event.EventBusManager;
import modules.core.event.MarkerCountChangedEvent;
import modules.core.event.OperationResetEvent;
import modules.core.event.ReadSortsUpdatedEvent;
import modules.core.event.ReloadEvent;
import app.event.SyncStateEvent;
import app.bible.event.ThemeChangeEvent;
import modules.core.event.UserProfileEvent;
import app.home.adapter.BookProgressAdapter;
import app.study.stats.BibleBooks;
import app.study.stats.NightModeHelper;
import app.prefs.Prefs;
import app.purchase.PurchaseHelper;
import app.sync.DataSyncManager;
import modules.viewevent.rx.view.click.ViewClickObservable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.binding.MeUiBinding;

/**
 * Created through newInstance with no arguments; everything it shows is read from singletons and
 * Prefs rather than from fragment arguments.
 */
public class MeUIFragment extends BaseFragment {
    /**
     * Set false in onViewCreated and true on the next onResume, so loadReadSorts runs once per
     * created view rather than on every resume.
     */
    private boolean dataLoaded = false;
    /**
     * Assigned in onCreateView and read by almost every method here without a null check.
     */
    MeUiBinding viewBinding;

    /**
     * Logs the tap, then opens the devotion list with "from_me" as its source. Like every handler
     * taking Void, the argument is only the click signal from ViewClickObservable and is ignored.
     */
    private void onDevotionClick(Void aVoid) {
        AnalyticsHelper.getInstance().trackNoteEvent("devotion_btn", "me_scr");
        DodListActivity.start(getContext(), "from_me");
    }

    private void onPodcastClick(Void v) {
        AnalyticsHelper.getInstance().trackNoteEvent("podcast_btn", "me_scr");
        PodcastListActivity.start(getContext());
    }

    private void onPlanClick(Void v) {
        AnalyticsHelper.getInstance().trackNoteEvent("plan_btn", "me_scr"); // 点击埋点
        PlanNewActivity.start(getContext());

        // Clearing key_show_me_plan_dot2 keeps refreshDots from turning the plan dot back on at
        // the next resume or pause.
        Prefs.putBoolean("key_show_me_plan_dot2", false);
        viewBinding.planMfiv.setDotVisible(false);
    }

    private void onSyncClick(Void v) {
        AnalyticsHelper.getInstance().trackNoteEvent("sync_btn", "me_scr");
        // Users who are not logged in go to login with a source tag and no sync starts.
        if (!Account.getInstance().isLoggedIn()) {
            LoginActivity.start(getContext(), "a1_button_me_syn_date");
            return;
        }
        // Logged-in users start a sync with argument 2 when allModulesDone is true and with 1
        // otherwise.
        if (DataSyncManager.INSTANCE.allModulesDone()) {
            DataSyncManager.INSTANCE.startSync(2);
        } else {
            DataSyncManager.INSTANCE.startSync(1);
        }
    }

    private void onHighlightsClick(Void v) { // 高亮
        AnalyticsHelper.getInstance().trackNoteEvent("highlights_btn", "me_scr");
        startActivity(MarkerListActivity.createIntent(App.appContext, Marker.Kind.highlight));
        // The shared dot flag is cleared only when an operation is recorded and the key already
        // exists, so a never-written key keeps its default of true in refreshDots; the highlight
        // dot itself is hidden either way.
        if (!TextUtils.isEmpty(Prefs.getString("key_current_operation")) && Prefs.containsKey("key_is_click_me_dot")) {
            Prefs.putBoolean("key_is_click_me_dot", false);
        }
        viewBinding.highlightMfiv.setDotVisible(false);
    }

    /**
     * Same dot handling as onHighlightsClick, for the bookmark list.
     */
    private void onBookmarksClick(Void v) { // 书签
        AnalyticsHelper.getInstance().trackNoteEvent("bookmarks_btn", "me_scr");
        startActivity(MarkerListActivity.createIntent(App.appContext, Marker.Kind.bookmark));
        if (!TextUtils.isEmpty(Prefs.getString("key_current_operation")) && Prefs.containsKey("key_is_click_me_dot")) {
            Prefs.putBoolean("key_is_click_me_dot", false);
        }
        viewBinding.bookmarkMfiv.setDotVisible(false);
    }

    /**
     * Opens FavoriteActivity directly instead of the marker list, with the same dot handling as
     * the other mark entries.
     */
    private void onFavoritesClick(Void v) { // 收藏夹
        AnalyticsHelper.getInstance().trackNoteEvent("favorites_btn", "me_scr");
        startActivity(new Intent(getContext(), FavoriteActivity.class));
        if (!TextUtils.isEmpty(Prefs.getString("key_current_operation")) && Prefs.containsKey("key_is_click_me_dot")) {
            Prefs.putBoolean("key_is_click_me_dot", false);
        }
        viewBinding.favMfiv.setDotVisible(false);
    }


    private void clearImageCache() {
        // Glide's disk cache must be cleared off the main thread, hence the thread pool below.
        Glide.get(context).clearDiskCache();
    }

    private void onClearCacheClick(Void v) {
        AnalyticsHelper.getInstance().trackNoteEvent("clear_btn", "me_scr");
        // The clear runs as a task on the shared pool, and the success toast is shown right away
        // without waiting for that task.
        ThreadPoolUtils.getThreadPool().submit(this::clearImageCache);
        ToastUtil.showShortResource(R.string.clear_cache_success);
    }

    /**
     * Writes the value from loadMarkerCount, which is VodManager's read day count, into the prayer
     * count label.
     */
    private void showMarkerCount(Integer prayerCount) throws Exception {
        viewBinding.prayerCountIv.setText(String.valueOf(prayerCount));
    }

    private void onRemoveAdsClick(Void v) {
        AnalyticsHelper.getInstance().trackNoteEvent("remove_ads_btn", "me_scr");
        // Users with a valid subscription get a toast and no purchase flow; otherwise the purchase
        // starts from the hosting activity.
        if (PurchaseHelper.hasValidSubscription()) {
            ToastUtil.showShortResource(R.string.purchase_have_subscription);
            return;
        }
        PurchaseHelper.getInstance().buySubscription(getActivity());
    }

    /**
     * Static drawables are loaded through Glide rather than set directly; both arrows use the same
     * me_more2 resource.
     */
    private void loadMenuIcons() {
        Glide.with(context).load(R.drawable.me_more2).into(viewBinding.timeConnectArrowIv);
        Glide.with(context).load(R.drawable.ic_amen_new).into(viewBinding.prayerIv);
        Glide.with(context).load(R.drawable.ic_study_time).into(viewBinding.studyTimeIv);
        Glide.with(context).load(R.drawable.me_more2).into(viewBinding.progressArrowIv);
    }

    private void onSettingsClick(Void v) {
        AnalyticsHelper.getInstance().trackNoteEvent("settings_btn", "me_scr");
        SettingActivity.start(getContext());
    }

    public static MeUIFragment newInstance() {
        return new MeUIFragment();
    }

    /**
     * Resolved from the current theme attribute on each call, so day and night themes give
     * different images; used by applyTheme, by the signed-out branch of updateUserInfo and as
     * Glide's placeholder.
     */
    private Drawable defaultAvatarDrawable() {
        return ThemeHelper.getInstance().resolveDrawable(context, R.attr.meLoginDefault);
    }

    /**
     * Backing list for the progress grid; created once, then cleared and refilled by
     * showReadSorts, so the same list instance stays in place.
     */
    private ArrayList<BookItem> readSorts;
    /**
     * Built lazily by setupReadSortGrid and null until the first load that has at least one
     * unfinished entry, which is why applyTheme checks it.
     */
    private BookProgressAdapter readSortAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root is returned for the framework to attach.
        viewBinding = MeUiBinding.inflate(inflater);
        return viewBinding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance rather than per view, and unregistered in
        // onDestroy; the check skips a repeat registration.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
    }

    private void loadReadSorts() {
        // BibleBooks.load and getReadSorts run on an IO thread, and the list reaches showReadSorts
        // on the main thread; any error is only printed.
        Disposable disposable = Observable.<List<ReadSort>>create(emitter -> {
            BibleBooks.getInstance().load();
            emitter.onNext(BibleBooks.getInstance().getReadSorts());
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showReadSorts, Throwable::printStackTrace);
        // Joining disposables lets onDestroy dispose this load.
        disposables.add(disposable);
    }

    /**
     * Uses the plural unit only above one: 150000 ms of study time gives 2 from loadReadMinutes
     * and shows "mins", while 0 or 1 shows "min". Both units are lowercased from their string
     * resources.
     */
    private void showReadMinutes(Long minutes) throws Exception {
        viewBinding.studyTimeTv.setText(String.valueOf(minutes));
        if (minutes > 1) {
            viewBinding.studyTimeUnitTv.setText(getString(R.string.mins).toLowerCase());
        } else {
            viewBinding.studyTimeUnitTv.setText(getString(R.string.min).toLowerCase());
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        if (Account.getInstance().isLoggedIn()) {
            // Loads the account avatar into a CustomTarget that sets the image view directly. The
            // themed default shows while loading and ic_me_avatar_new shows on failure; RESOURCE
            // caching stores only the decoded result on disk.
            Glide.with(context)
                    .load(Account.getInstance().getAvatar())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(defaultAvatarDrawable())
                    .error(R.drawable.ic_me_avatar_new)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                            viewBinding.avatar.setImageDrawable(resource);
                        }

                        // Nothing is removed from the view here, so the last avatar stays when
                        // Glide clears the target.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
            viewBinding.nameTv.setVisibility(View.VISIBLE);
            viewBinding.nameTv.setText(Account.getInstance().getName());
            if (Account.getInstance().isLoggedIn()) {
                viewBinding.welcomeKjvTv.setText(R.string.god_be_with_you_amen);
            }
        } else {
            // Signed-out users see the themed default avatar, the welcome text and a sign-in
            // prompt in the name slot.
            viewBinding.avatar.setImageDrawable(defaultAvatarDrawable());
            viewBinding.welcomeKjvTv.setText(R.string.welcome_to_bible);
            viewBinding.nameTv.setText(R.string.please_sign_in);
        }
        // userDataSyncTv 只在登录状态下可见
        if (!Account.getInstance().isLoggedIn()) {
            viewBinding.welcomeKjvTv.setVisibility(View.VISIBLE);
            viewBinding.userDataSyncTv.setVisibility(View.GONE);
        }
    }

    private void updateAchievementDot() {
        // Defaults to false, so the dot stays hidden until is_show_achievement_dot is written
        // true.
        boolean isShow = Prefs.getBoolean2("is_show_achievement_dot", false);
        if (isShow) {
            viewBinding.achievementDot.setVisibility(View.VISIBLE);
        } else {
            viewBinding.achievementDot.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three states. It shows the empty group when there are no sorts, and the
     * finished group when every entry is complete and there are at least 66 of them. Otherwise it
     * shows the grid with the first two unfinished entries at most.
     */
    private void showReadSorts(List<ReadSort> sorts) throws Exception {
        List<ReadSort> unReadSorts = new ArrayList<>();

        if (CollectionUtils.isEmpty(sorts)) {
            viewBinding.progressEmptyGroup.setVisibility(View.VISIBLE);
            viewBinding.bibleReadingRv.setVisibility(View.GONE);
            return;
        }

        viewBinding.progressEmptyGroup.setVisibility(View.GONE);
        viewBinding.bibleReadingRv.setVisibility(View.VISIBLE);
        viewBinding.bibleThroughGroup.setVisibility(View.GONE);

        // Keeps input order, so the cards shown are the first unfinished entries in the order
        // BibleBooks returns them.
        for (ReadSort readSort : sorts) {
            if (readSort.isReadNoComplete()) {
                unReadSorts.add(readSort);
            }
        }

        // With nothing unfinished, 65 complete entries still show the empty prompt, while 66 or
        // more show the finished group; the grid is hidden in both cases.
        if (unReadSorts.size() == 0) {
            if (sorts.size() < 66) {
                viewBinding.progressEmptyGroup.setVisibility(View.VISIBLE);
                viewBinding.bibleReadingRv.setVisibility(View.GONE);
                viewBinding.bibleThroughGroup.setVisibility(View.GONE);
            } else {
                viewBinding.progressEmptyGroup.setVisibility(View.GONE);
                viewBinding.bibleReadingRv.setVisibility(View.GONE);
                viewBinding.bibleThroughGroup.setVisibility(View.VISIBLE);
            }
            return;
        }

        // For example, 5 unfinished entries are cut to indices 0 and 1; the subList is only read
        // below.
        if (unReadSorts.size() > 2) {
            unReadSorts = unReadSorts.subList(0, 2);
        }

        if (readSorts == null) {
            readSorts = new ArrayList<>();
        } else {
            readSorts.clear();
        }

        // Each entry becomes a BookItem for the book looked up by bookId, with the entry's empty
        // flag stored in selected.
        for (ReadSort readSort : unReadSorts) {
            Book book = BibleBooks.getInstance().getBook(readSort.bookId);
            BookItem item = new BookItem(book, 1);
            item.selected = readSort.empty;
            readSorts.add(item);
        }

        // Runs after readSorts is refilled, so either a newly built adapter or the notify call
        // sees the new items.
        setupReadSortGrid();
    }

    private void bindClearCacheClick(View clearCacheView) {
        // Null views are skipped. Otherwise only the first click in each 500 ms window reaches
        // onClearCacheClick, as with the other ViewClickObservable bindings here.
        if (clearCacheView == null) return;
        ViewClickObservable.clicks(clearCacheView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onClearCacheClick);
    }

    private void loadMarkerCount() {
        // Fetches VodManager's read day count on an IO thread and hands it to showMarkerCount on
        // the main thread. It is called from refreshDots and on MarkerCountChangedEvent.
        Disposable disposable = Observable.<Integer>create(emitter -> {
            emitter.onNext(VodManager.getInstance().getReadDays());
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMarkerCount, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    private void onProgressClick(Void aVoid) {
        // Opens the progress screen only when BibleBooks reports read progress, but logs the tap
        // in both cases.
        if (BibleBooks.getInstance().hasReadProgress()) {
            BookProgressActivity.start(getContext());
        }

        AnalyticsHelper.getInstance().trackNoteEvent("progress_btn", "me_scr");
    }

    private void bindRemoveAdsClick(View removeAdsView) {
        // Same null skip and 500 ms throttle as bindClearCacheClick, routed to onRemoveAdsClick.
        if (removeAdsView == null) return;
        ViewClickObservable.clicks(removeAdsView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onRemoveAdsClick);
    }

    private void bindSettingsClick(View settingsView) {
        // Same null skip and throttle, routed to onSettingsClick.
        if (settingsView == null) return;
        ViewClickObservable.clicks(settingsView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSettingsClick);
    }

    /**
     * Collects the background loads started by loadReadSorts, loadMarkerCount and loadReadMinutes;
     * onDestroy disposes it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private void loadReadMinutes() {
        Disposable disposable = Observable.<Long>create(emitter -> {
            // Integer division by 60000 turns milliseconds into whole minutes, rounding down:
            // 119999 ms gives 1.
            emitter.onNext(UserRecordRepository.getTotalStudyTime() / 60000L);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showReadMinutes, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Same dot handling as onHighlightsClick, for the note list.
     */
    private void onNotesClick(Void v) { // 笔记（勾画）
        AnalyticsHelper.getInstance().trackNoteEvent("notes_btn", "me_scr");
        startActivity(MarkerListActivity.createIntent(App.appContext, Marker.Kind.note));
        if (!TextUtils.isEmpty(Prefs.getString("key_current_operation")) && Prefs.containsKey("key_is_click_me_dot")) {
            Prefs.putBoolean("key_is_click_me_dot", false);
        }
        viewBinding.notesMfiv.setDotVisible(false);
    }

    //<editor-fold desc="data sync">
    private void updateSyncStatus(int state) {
        // Maps 0, 1 and 2 to the data_sync, data_sync_success and data_sync_fail strings; any
        // other state leaves the current text unchanged.
        switch (state) {
            case 0:
                viewBinding.userDataSyncTv.setText(R.string.data_sync);
                break;
            case 1:
                viewBinding.userDataSyncTv.setText(R.string.data_sync_success);
                break;
            case 2:
                viewBinding.userDataSyncTv.setText(R.string.data_sync_fail);
                break;
        }
    }
    //</editor-fold>

    private void applyTheme() {
        // Recolors themed views from ThemeHelper attributes. It runs in onViewCreated and again on
        // each ThemeChangeEvent, so each step sets a value rather than toggling one.
        ThemeHelper theme = ThemeHelper.getInstance();

        // achievementDot
        theme.tintBackground(viewBinding.achievementDot, R.attr.commonDotRed, true);
        theme.tintBackgrounds(new View[]{viewBinding.timeConnectAreaView, viewBinding.marksAreaView, viewBinding.bibleProgressArea, viewBinding.moreFeaturesAreaView}, R.attr.commonChildBackgroundWhite, true);
        theme.tintTexts(new TextView[]{viewBinding.timeConnectTv, viewBinding.prayerCountIv, viewBinding.studyTimeTv, viewBinding.studyTimeUnitTv, viewBinding.marksTv, viewBinding.emptyTitleTv, viewBinding.moreFeaturesTv, viewBinding.progressTv}, R.attr.commonTextTitle, true);
        theme.tintTexts(new TextView[]{viewBinding.prayerTitleTv, viewBinding.studyTimeTitleTv, viewBinding.startBibleTv, viewBinding.bibleThroughTv}, R.attr.commonTextInstructionDark, true);

        // ~ more layout
        for (MoreFeaturesItemView item : new MoreFeaturesItemView[]{
                viewBinding.verseMfiv, viewBinding.devotionMfiv, viewBinding.podcastMfiv, viewBinding.planMfiv,
                viewBinding.syncDataMfiv,
                viewBinding.removeAdsMfiv, viewBinding.clearCacheMfiv, viewBinding.settingMfiv}) {
            item.applyDefaultStyle();
        }
        // The dark mode entry gets setUIStyle(false) instead of the default style applied to the
        // other entries.
        viewBinding.darkMfiv.setUIStyle(false);

        // ~ marks layout
        MarksItemView[] markItemArr = new MarksItemView[]{
                viewBinding.highlightMfiv,
                viewBinding.notesMfiv,
                viewBinding.bookmarkMfiv,
                viewBinding.favMfiv,
        };
        for (MarksItemView item : markItemArr) {
            item.applyTheme();
        }

        View[] divideLineArr = new View[]{
                viewBinding.horizontalLine,
                viewBinding.middleLine,
                viewBinding.verticalLine
        };
        for (View view : divideLineArr) {
            view.setBackgroundColor(theme.getColor(R.attr.commonDivideLine));
        }
        theme.tintImageSrcIn(viewBinding.progressArrowIv, R.attr.imageColor666, true);
        theme.tintImageSrcIn(viewBinding.timeConnectArrowIv, R.attr.imageColor666, true);
        viewBinding.settingRoot.setBackgroundColor(theme.getColor(R.attr.commonBackgroundGray));
        theme.tintText(viewBinding.faithAchievementTv, R.attr.commonTextContentLight, true);
        theme.tintText(viewBinding.nameTv, R.attr.commonTextAntiWhite1, true);
        theme.tintText(viewBinding.welcomeKjvTv, R.attr.meLoginTips, true);
        theme.tintText(viewBinding.userDataSyncTv, R.attr.meLoginTips, true);
        viewBinding.prayerIv.setAlpha(theme.resolveFloat(context, R.attr.imageAlpha));
        viewBinding.studyTimeIv.setAlpha(theme.resolveFloat(context, R.attr.imageAlpha));
        // Night mode removes the header image with resource 0, and day mode loads the green header
        // through Glide.
        if (NightModeHelper.getInstance().isNightMode()) {
            viewBinding.loginView.setImageResource(0);
        } else {
            Glide.with(context).load(R.drawable.bg_header_green)
                    .into(viewBinding.loginView);
        }

        // A new rounded drawable is built on each call, with a theme fill and border, and with
        // corner radius and border width taken from the qb_px_6 and qb_px_2 dimensions.
        viewBinding.faithAchievementCl.setBackground(
                new RoundedBackgroundDrawable(
                        getResources().getDimension(R.dimen.qb_px_6),
                        new SolidFill(theme.getColor(R.attr.meFaithEntrance)),
                        new BorderStroke(theme.getColor(R.attr.meFaithBorder), getResources().getDimension(R.dimen.qb_px_2))
                )
        );

        // The adapter exists only once the grid is built, so this step is skipped on the first
        // call from onViewCreated.
        if (readSortAdapter != null) {
            readSortAdapter.setDisplayMode(R.attr.commonBackgroundGray);
        }

        //设置dark mode
        if (NightModeHelper.getInstance().isNightMode()) {
            // The open icon shows in night mode and the theme's closed icon shows otherwise; if
            // the open drawable cannot be found, the icon is left unchanged.
            Drawable openDrawable = ContextCompat.getDrawable(context, R.drawable.icon_switch_open);
            if (openDrawable != null) {
                viewBinding.darkMfiv.setRightIv(openDrawable);
            }
        } else {
            viewBinding.darkMfiv.setRightIv(theme.resolveDrawable(context, R.attr.switchClose));
        }
        viewBinding.highlightMfiv.setDrawable(theme.resolveDrawable(context, R.attr.meHighlights));
        viewBinding.notesMfiv.setDrawable(theme.resolveDrawable(context, R.attr.meNotes));
        viewBinding.bookmarkMfiv.setDrawable(theme.resolveDrawable(context, R.attr.meBookmarks));
        viewBinding.favMfiv.setDrawable(theme.resolveDrawable(context, R.attr.meFavorites));
        // Resets the avatar to the themed default; onViewCreated calls updateUserInfo afterwards,
        // so a logged-in user's avatar load replaces it.
        viewBinding.avatar.setImageDrawable(defaultAvatarDrawable());

        viewBinding.emptyIv.setAlpha(theme.resolveFloat(context, R.attr.imageAlpha25));
    }

    /**
     * The layout manager, spacing decoration and adapter are set up only while the list view has
     * no adapter; each addItemDecoration call adds another decoration, so repeating it would stack
     * the 12 dp spacing.
     */
    private void setupReadSortGrid() {
        if (readSortAdapter == null || viewBinding.bibleReadingRv.getAdapter() == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            viewBinding.bibleReadingRv.addItemDecoration(new GridSpacingItemDecoration(2, DimenUtils.dpToPx(getContext(), 12), false));
            viewBinding.bibleReadingRv.setLayoutManager(gridLayoutManager);
            viewBinding.bibleReadingRv.setNestedScrollingEnabled(false);
            readSortAdapter = new BookProgressAdapter(getContext(), readSorts, R.attr.commonBackgroundGray);
            viewBinding.bibleReadingRv.setAdapter(readSortAdapter);
        } else {
            // Only a notify is needed here, since showReadSorts has already refilled readSorts.
            readSortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing unless isPageVisible is true. It reloads both counters and the achievement dot,
     * and only turns the plan dot on, never off. While key_is_click_me_dot is true or unset, it
     * shows the dot of the one mark entry matching key_current_operation and hides the other
     * three. An empty or unknown operation leaves all four mark dots as they are.
     */
    public void refreshDots() {
        if (isPageVisible) {
            App.refreshState();
            loadMarkerCount();
            loadReadMinutes();
            updateAchievementDot();
            if (Prefs.getBoolean2("key_show_me_plan_dot2", false)) {
                viewBinding.planMfiv.setDotVisible(true);
            }
            if (Prefs.getBoolean2("key_is_click_me_dot", true)) {
                // Writing true back stores an unset key, which lets the containsKey check in the
                // mark click handlers pass later.
                Prefs.putBoolean("key_is_click_me_dot", true);
                String operation = Prefs.getString("key_current_operation", "");
                switch (operation) {
                    case "highlight":
                        viewBinding.highlightMfiv.setDotVisible(true);
                        viewBinding.notesMfiv.setDotVisible(false);
                        viewBinding.bookmarkMfiv.setDotVisible(false);
                        viewBinding.favMfiv.setDotVisible(false);
                        break;
                    case "bookmark":
                        viewBinding.highlightMfiv.setDotVisible(false);
                        viewBinding.notesMfiv.setDotVisible(false);
                        viewBinding.bookmarkMfiv.setDotVisible(true);
                        viewBinding.favMfiv.setDotVisible(false);
                        break;
                    case "note":
                        viewBinding.highlightMfiv.setDotVisible(false);
                        viewBinding.notesMfiv.setDotVisible(true);
                        viewBinding.bookmarkMfiv.setDotVisible(false);
                        viewBinding.favMfiv.setDotVisible(false);
                        break;
                    case "favourite":
                        viewBinding.highlightMfiv.setDotVisible(false);
                        viewBinding.notesMfiv.setDotVisible(false);
                        viewBinding.bookmarkMfiv.setDotVisible(false);
                        viewBinding.favMfiv.setDotVisible(true);
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the page view with EventTracker's last saved source; onPause here saves me_scr as
        // that source.
        AnalyticsHelper.getInstance().trackPageEvent("me_scr", EventTracker.INSTANCE.getLastSource());
        refreshDots();
        // Read sorts load only on the first resume after the view is created; later changes
        // arrive through ReadSortsUpdatedEvent.
        if (!dataLoaded) {
            dataLoaded = true;
            loadReadSorts();
        }
    }

    private void onConnectButtonClick(Void v) {
        PrayerActivity.start(getContext());
        AnalyticsHelper.getInstance().trackNoteEvent("connect_btn", "me_scr");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset so the first onResume after a recreated view loads the read sorts again.
        dataLoaded = false;
        hideUnavailableEntries();
        updateSyncState();
        loadMenuIcons();
        // Runs before updateUserInfo below, because applyTheme resets the avatar to the default
        // drawable.
        applyTheme();
        ViewClickObservable.clicks(viewBinding.progressView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onProgressClick);
        // Tapping the start reading text posts a ReloadEvent on EventBus's default bus rather than
        // opening an activity.
        ViewClickObservable.clicks(viewBinding.startBibleTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> EventBus.getDefault().post(new ReloadEvent()));
        ViewClickObservable.clicks(viewBinding.verseMfiv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onVerseClick);
        ViewClickObservable.clicks(viewBinding.devotionMfiv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onDevotionClick);
        ViewClickObservable.clicks(viewBinding.podcastMfiv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onPodcastClick);
        ViewClickObservable.clicks(viewBinding.planMfiv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onPlanClick);
        ViewClickObservable.clicks(viewBinding.syncDataMfiv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSyncClick);
        bindRemoveAdsClick(viewBinding.removeAdsMfiv);
        bindClearCacheClick(viewBinding.clearCacheMfiv);
        // The settings dot comes from SettingDotHelper here, and from key_is_help_message when a
        // MeTabDotStateChangeEvent arrives.
        viewBinding.settingMfiv.setDotVisible(SettingDotHelper.shouldShowDot());
        bindSettingsClick(viewBinding.settingMfiv);
        ViewClickObservable.clicks(viewBinding.highlightMfiv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onHighlightsClick); // 高亮 埋点
        ViewClickObservable.clicks(viewBinding.bookmarkMfiv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onBookmarksClick); // 书签 埋点
        ViewClickObservable.clicks(viewBinding.favMfiv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onFavoritesClick); // 收藏 埋点
        ViewClickObservable.clicks(viewBinding.notesMfiv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onNotesClick);  // 笔记 （勾画） 埋点
        ViewClickObservable.clicks(viewBinding.prayerContentView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onConnectButtonClick);  // connect 按钮 埋点
        ViewClickObservable.clicks(viewBinding.studyTimeContentView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onPrayerListClick);  // 祷告列表（祷告笔记）
        // The darkMfiv entry toggles day and night mode through onAccountClick.
        ViewClickObservable.clicks(viewBinding.darkMfiv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onAccountClick);  // dark mode
        //设置欢迎语
        if (Account.getInstance().isLoggedIn()) {
            viewBinding.welcomeKjvTv.setText(R.string.god_be_with_you_amen);
        }
        ViewClickObservable.clicks(viewBinding.loginView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSignInClick);  // signIn按钮
        ViewClickObservable.clicks(viewBinding.timeConnectAreaView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onConnectClick);  // prayer >连接按钮

        // Runs after applyTheme so a logged-in user's avatar and name replace the defaults.
        updateUserInfo();

        // The faith achievement entry is always shown and uses a plain click listener, so it has
        // no 500 ms throttle.
        viewBinding.faithAchievementCl.setVisibility(View.VISIBLE);
        Glide.with(context).load(R.drawable.icon_me_faith_achievement).into(viewBinding.faithAchievementIv);
        viewBinding.faithAchievementCl.setOnClickListener(this::onFaithAchievementClick);
    }

    private void onFaithAchievementClick(View view){
        FaithAchievementActivity.Companion.start(context,"me_scr");
    }

    private void onConnectClick(Void v) {
        PrayerActivity.start(getContext());
        AnalyticsHelper.getInstance().trackNoteEvent("connect_btn", "me_scr");
    }

    private void onVerseClick(Void v) {
        AnalyticsHelper.getInstance().trackNoteEvent("verse_btn", "me_scr");
        VodListActivity.start(getContext());
    }

    /**
     * Acts only for logged-in users. With no stored finish time, the label shows the live
     * DataSyncManager state. If the finish time is more than 24 * 3600 * 1000 = 86400000 ms ago,
     * the welcome line shows instead; a newer time shows the success label. For example, a finish
     * 2 hours ago is 7200000 ms, under the limit, so success is shown.
     */
    private void updateSyncState() {
        if (Account.getInstance().isLoggedIn()) {
            long status = Prefs.getLong("sync_data_finish_time", 0);
            if (status == 0) {
                viewBinding.userDataSyncTv.setVisibility(View.VISIBLE);
                viewBinding.welcomeKjvTv.setVisibility(View.GONE);
                updateSyncStatus(DataSyncManager.INSTANCE.getSyncState());
            } else {
                if (System.currentTimeMillis() - status > 24 * 3600 * 1000) {
                    viewBinding.userDataSyncTv.setVisibility(View.GONE);
                    viewBinding.welcomeKjvTv.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.welcomeKjvTv.setVisibility(View.GONE);
                    viewBinding.userDataSyncTv.setVisibility(View.VISIBLE);
                    viewBinding.userDataSyncTv.setText(R.string.data_sync_success);
                }
            }
        }
    }

    /**
     * The study time area opens the prayer list through startList.
     */
    private void onPrayerListClick(Void v) { // 祷告列表
        PrayerActivity.startList(getContext());
    }

    /**
     * Switches to day mode when night mode is on, and to night mode otherwise.
     */
    private void onAccountClick(Void v) { // dark mode
        if (NightModeHelper.getInstance().isNightMode()) {
            NightModeHelper.getInstance().switchToDay(getContext());
        } else {
            NightModeHelper.getInstance().switchToNight(getContext());
        }
    }

    private void onSignInClick(Void v) {
        // The header opens settings for logged-in users, logged as settings_btn, and opens login
        // otherwise, logged as a signin_scr page event.
        if (Account.getInstance().isLoggedIn()) {
            AnalyticsHelper.getInstance().trackNoteEvent("settings_btn", "me_scr");
            SettingActivity.start(getContext());
        } else {
            AnalyticsHelper.getInstance().trackPageEvent("signin_scr", "me_scr");
            LoginActivity.start(getContext(), "a1_button_me_sign_in");
        }
    }

    private void hideUnavailableEntries() {
        // Devotion, podcast and plan entries are hidden when either language check holds; nothing
        // here makes them visible again.
        if (LanguageUtils.isPortugueseEnabled() || LanguageUtils.isSpanishOrTargetGroup()) {
            viewBinding.devotionMfiv.setVisibility(View.GONE);
            viewBinding.podcastMfiv.setVisibility(View.GONE);
            viewBinding.planMfiv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and disposes the pending loads, so their main-thread callbacks
        // no longer run.
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
        DisposableUtils.dispose(disposables);
    }

    @Subscribe
    public void onEvent(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof OperationResetEvent) {
            // An empty operation matches no case in refreshDots, so the mark dots stay hidden
            // until a new operation is stored.
            Prefs.putString("key_current_operation", "");
            viewBinding.highlightMfiv.setDotVisible(false);
            viewBinding.notesMfiv.setDotVisible(false);
            viewBinding.bookmarkMfiv.setDotVisible(false);
            viewBinding.favMfiv.setDotVisible(false);
            loadReadMinutes();
        }
        if (object instanceof UserProfileEvent || object instanceof AccountChangedEvent || object instanceof OperationResetEvent) {
            updateUserInfo();
        }
        if (object instanceof ReadSortsUpdatedEvent) {
            loadReadSorts();
        }
        if (object instanceof MarkerCountChangedEvent) {
            loadMarkerCount();
        }
        if (object instanceof SyncStateEvent) {
            SyncStateEvent syncEvent = (SyncStateEvent) object;
            // Only state 1 shows a toast; every sync event switches the header to the sync label
            // and reloads the study minutes.
            if (syncEvent.state == 1) {
                ToastUtil.showShortResource(R.string.data_sync_success);
            }
            // userDataSyncTv 和 welcomeKjvTv 二选一显示
            viewBinding.welcomeKjvTv.setVisibility(View.GONE);
            viewBinding.userDataSyncTv.setVisibility(View.VISIBLE);

            updateSyncStatus(syncEvent.state);
            loadReadMinutes();
        }
        if (object instanceof ThemeChangeEvent) {
            applyTheme();
        }
        if (object instanceof MeTabDotStateChangeEvent) {
            // Reads key_is_help_message with a default of false.
            viewBinding.settingMfiv.setDotVisible(Prefs.getBoolean2("key_is_help_message", false));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves me_scr as the last source for the next page event, then runs refreshDots again,
        // which does nothing if isPageVisible is already false.
        EventTracker.INSTANCE.saveLastSource("me_scr");
        refreshDots();
    }
}

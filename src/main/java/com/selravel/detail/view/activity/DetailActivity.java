/*
 * Opens a scrolling detail screen for one dated Dod or Vod entry, chosen by the detailType extra
 * that startDodDetail or startVodDetail put in the launching intent. onCreate inflates the
 * binding, wires the scroll listeners and reads the extras, then calls one load method. That
 * method fetches the entry for the date, fills the items list and hands it to a DetailAdapter. The
 * load methods and scroll callbacks share detailType, isNight and the loaded entry, and some
 * analytics events are limited per date by the collections kept in VodManager. onResume and
 * onPause bracket the time spent on screen, which is saved under today's date, and a RefreshEvent
 * on the event bus redraws the list.
 */
package com.selravel.detail.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.library.base.TextUtil;
import com.selravel.ads.AdConfig;
import com.selravel.ads.AdManager;
import com.selravel.base.App;
import com.selravel.base.BaseActivity;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.daily.DodRepository;
import com.selravel.bean.daily.VodManager;
import com.selravel.bean.repository.UserRecordRepository;
import com.selravel.detail.bean.DetailItem;
import com.selravel.home.model.DodInfo;
import com.selravel.home.model.VodInfo;
import com.selravel.home.view.widget.LoadMoreScrollListener;
import com.selravel.notification.receiver.BaseVodService;
import com.selravel.utils.DateUtils;
import com.selravel.utils.EventTracker;
import com.selravel.utils.LogUtils;

import app.analytics.AnalyticsHelper;
import app.event.EventBusManager;
import com.selravel.eventbus.event.RefreshEvent;
import lib.app.event.SwitchTabEvent;
import lib.app.detail.theme.color.BackgroundHelper;
import lib.app.detail.adapter.DetailAdapter;
import app.prefs.Prefs;
import app.log.debug.DebugLog;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;

import kjv.bible.tik.en.R;

import app.ui.view.binding.DetailBinding;

public class DetailActivity extends BaseActivity {

    /**
     * Either "typeVodDetail" or "typeDodDetail" for a usable screen; an empty value makes onCreate
     * finish, and any other value loads nothing.
     */
    private String detailType;
    /**
     * Set only by the matching load method; it stays null for the other type, or when the
     * repository has no entry for the date, so later uses check it first.
     */
    private DodInfo dodInfo;
    private VodInfo vodInfo;
    /**
     * Created only after a successful load, so it is null when the entry was missing; onEvent and
     * the scroll listener check for that.
     */
    private DetailAdapter adapter;
    private DetailBinding binding;
    /**
     * Rows for the adapter, appended once by a load method in display order; the adapter is given
     * this same list.
     */
    private final ArrayList<DetailItem> items = new ArrayList<>();
    /**
     * From the is_night extra, default false; startDodDetail never adds that extra, so Dod screens
     * always use the day theme and day background.
     */
    private boolean isNight;
    private String date;
    /**
     * Wall-clock millis at the last onResume; onPause subtracts it to get the visit length, then
     * resets it to 0.
     */
    public long resumeTime;
    /**
     * Stored in onCreate before either load method runs, because both read their date extra from
     * it.
     */
    private Intent intent;

    /**
     * Must run after the binding is inflated. Adds two scroll listeners: one forwards every scroll
     * to the adapter once it exists, and one reports reaching the end of the list.
     */
    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    adapter.onListScrolled();
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Vod end events go through VodManager.readDates, so each fullDate is reported
                // once while it stays there; Dod end events are sent on every load-more callback.
                if ("typeVodDetail".equals(detailType)) {
                    // Any exception from the shared collection or the analytics call is swallowed,
                    // so scrolling carries on.
                    try {
                        if (vodInfo != null && !VodManager.readDates.contains(vodInfo.fullDate)) {
                            VodManager.readDates.add(vodInfo.fullDate);
                            AnalyticsHelper.getInstance().trackContentEvent("vod_scr", vodInfo.id, vodInfo.isNight, "end");
                        }
                    } catch (Exception ignored) {
                    }
                } else if ("typeDodDetail".equals(detailType) && dodInfo != null) {
                    AnalyticsHelper.getInstance().trackContentEvent("dod_scr", dodInfo.id, false, "end");
                }
            }
        });
    }

    /**
     * The date string is handed unchanged to DodRepository.getDod in loadDodDetail.
     */
    public static void startDodDetail(Context context, String date) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("detailType", "typeDodDetail");
        intent.putExtra("detailDodDate", date);
        context.startActivity(intent);
    }

    /**
     * Both the date and isNight feed VodManager.getVodInfo; isNight also picks the toolbar and
     * list colours.
     */
    public static void startVodDetail(Context context, String date, boolean isNight) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("detailType", "typeVodDetail");
        intent.putExtra("detailVodDate", date);
        intent.putExtra("is_night", isNight);
        context.startActivity(intent);
    }

    /**
     * Called at the end of onCreate, after isNight is read, and it runs even when nothing loaded,
     * so the toolbar is styled in every case. Night mode sets a drawable background and then a
     * two-colour gradient from the top and bottom night colours; day mode uses one solid colour.
     */
    private void applyTheme() {
        ThemeHelper helper = ThemeHelper.getInstance();
        if (isNight) {
            binding.toolbar.setDividerBackgroundColor(helper.getColor(R.attr.homeNightNavBarDivideLine));
            binding.toolbar.setBackground(helper.getThemeDrawable(this, R.attr.homeNightTopBg));
            helper.setGradientColors(binding.toolbar, new int[]{ThemeHelper.getInstance().getColor(R.attr.homeNightTopBg), ThemeHelper.getInstance().getColor(R.attr.homeNightBottomBg)});
            binding.toolbar.setBackTintColor(helper.getColor(R.attr.commonTextAntiWhite1));
            binding.toolbar.setTitleColor(helper.getColor(R.attr.commonTextAntiWhite1));
        } else {
            binding.toolbar.setDividerBackgroundColor(helper.getColor(R.attr.homeDayNavBarDivideLine));
            binding.toolbar.setBackgroundColor(helper.getColor(R.attr.commonBackgroundWhite));
            binding.toolbar.setBackTintColor(helper.getColor(R.attr.imageColor666));
            binding.toolbar.setTitleColor(helper.getColor(R.attr.commonTextTitle));
        }
    }

    /**
     * When the repository returns nothing for the date, the list stays empty and the adapter stays
     * null, so the screen shows only the toolbar.
     */
    private void loadDodDetail() {
        date = intent.getStringExtra("detailDodDate");
        dodInfo = DodRepository.getInstance().getDod(this, date);
        if (dodInfo == null) {
            return;
        }
        binding.recyclerView.setBackgroundColor(BackgroundHelper.getBackgroundColor(isNight));
        binding.toolbar.setTitle(getString(R.string.devotion));
        // Rows in order: the entry as type 3, an AdConfig row as type 7, then a type 8 row with no
        // data. Here the ad row is added without checking AdManager.isAdEnabled.
        items.add(new DetailItem(dodInfo, 3));

        items.add(new DetailItem(new AdConfig("contentNative", "me_dod_detail", getResources().getDimensionPixelSize(R.dimen.qb_px_10)), 7));
        items.add(new DetailItem(8));

        adapter = new DetailAdapter(this, items, detailType, false);
        binding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * A missing entry is logged as a NullPointerException carrying the date and night flag. The
     * method then returns before any row, title or listener is set.
     */
    private void loadVodDetail() {
        date = intent.getStringExtra("detailVodDate");
        vodInfo = VodManager.getInstance().getVodInfo(this, date, isNight);
        if (vodInfo == null) {
            LogUtils.logError(new NullPointerException("date : " + date + "; fromLocalNight : " + isNight));
            return;
        }
        // The first view of a fullDate fires the vod_scr feature event and the detail counter.
        // Night entries are tracked in VodManager.checkedDates and day entries in favoriteDates,
        // so one date can be counted once in each mode.
        if (isNight) {
            if (vodInfo != null && !VodManager.checkedDates.contains(vodInfo.fullDate)) {
                VodManager.checkedDates.add(vodInfo.fullDate);
                AnalyticsHelper.getInstance().trackVodEvent("vod_scr", vodInfo.id, isNight, "me_feature");
                EventTracker.INSTANCE.trackVodDetailCount();
            }
        } else {
            if (vodInfo != null && !VodManager.favoriteDates.contains(vodInfo.fullDate)) {
                VodManager.favoriteDates.add(vodInfo.fullDate);
                AnalyticsHelper.getInstance().trackVodEvent("vod_scr", vodInfo.id, isNight, "me_feature");
                EventTracker.INSTANCE.trackVodDetailCount();
            }
        }

        // A SwitchTabEvent for "main" is posted on every successful Vod load.
        EventBusManager.post(new SwitchTabEvent("main", ""));
        // The entry's date is replaced with the requested date string before the toolbar title is
        // taken from getFriendDate.
        vodInfo.date = date;
        binding.toolbar.setTitle(vodInfo.getFriendDate());
        binding.recyclerView.setBackgroundColor(BackgroundHelper.getBackgroundColor(isNight));
        // Rows are the entry as types 21, 1 and 17, an optional type 7 ad row, then a type 8 row
        // with no data, so positions 0 to 2 always hold entry rows.
        items.add(new DetailItem(vodInfo, 21));

        items.add(new DetailItem(vodInfo, 1));

        items.add(new DetailItem(vodInfo, 17));

        if (AdManager.isAdEnabled()) {
            items.add(new DetailItem(new AdConfig("contentNative", "me_vod_bottom", getResources().getDimensionPixelSize(R.dimen.qb_px_10)), 7));
        }
        items.add(new DetailItem(8));

        adapter = new DetailAdapter(this, items, detailType, isNight);
        binding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Added here rather than in initView, so only Vod screens have it. When scrolling stops,
        // the read event fires if position 2 or later is visible and the list cannot move further
        // down. For example, with five rows, last visible 4 and the bottom reached,
        // trackReadVodFourTimes runs; with last visible 1 it does not.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    DebugLog.d(linearLayoutManager.findLastVisibleItemPosition());
                    if (linearLayoutManager.findLastVisibleItemPosition() >= 2) {
                        try {
                            if (!recyclerView.canScrollVertically(1)) {
                                EventTracker.INSTANCE.trackReadVodFourTimes();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
        // The result report runs on each successful Vod load, and a failure is only logged.
        try {
            AdManager.reportEvent("result");
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());

        // Registered before the detailType check, so a screen that finishes at once is still
        // unregistered in onDestroy.
        EventBusManager.getDefault().register(this);
        binding.toolbar.setBackListener(this::finish);
        initView();
        intent = getIntent();
        detailType = intent.getStringExtra("detailType");
        isNight = intent.getBooleanExtra("is_night", false);
        if (TextUtil.isEmpty(detailType)) {
            finish();
            return;
        }
        // An unknown non-empty type matches no case, which leaves an empty list under a themed
        // toolbar.
        switch (detailType) {
            case "typeVodDetail":
                loadVodDetail();
                // Today's date is saved for the Vod type even when loadVodDetail found no entry.
                Prefs.putString("key_enter_vod_date", DateUtils.getTodayString());
                break;
            case "typeDodDetail":
                loadDodDetail();
                // The Dod feature event fires on every open that loaded an entry, with no per-date
                // guard.
                if (dodInfo != null) {
                    AnalyticsHelper.getInstance().trackVodEvent("dod_scr", dodInfo.id, false, "me_feature");
                }
                break;
        }
        applyTheme();
        // The Vod service is stopped on every create, whatever the type or the load result.
        BaseVodService.stopVodService(App.instance);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }

    /**
     * Receives every posted object but acts only on RefreshEvent, redrawing all rows when an
     * adapter exists.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof RefreshEvent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Saves the visit length in milliseconds under today's date; for example, resume at
            // 1,000 and pause at 61,000 stores 60,000.
            UserRecordRepository.saveVodDodBibleTime(DateUtils.getTodayString(), Calendar.getInstance().getTimeInMillis() - resumeTime);
            resumeTime = 0;
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = Calendar.getInstance().getTimeInMillis();
    }
}

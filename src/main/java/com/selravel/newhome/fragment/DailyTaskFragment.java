/*
 * Shows one day's content in a RecyclerView, in one of two modes picked by the detailType
 * argument: "typeThoughts" observes VodInfo, and any other value observes DodInfo, both through
 * VodViewModel LiveData. Each load clears and refills the shared items list and installs a fresh
 * adapter, with a day or night background. On resume, the code compares today's date and the
 * day/night flag with the stored ones to decide between reloading, rebuilding or only logging an
 * exposure. On pause, it stores the time spent since resume. Scroll listeners send first-scroll
 * and end-of-list analytics and post DailyScrollEvent, and a DayChangedEvent reloads content for
 * today.
 */
package com.selravel.newhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.activity.MainActivity;
import com.selravel.ads.AdConfig;
import com.selravel.ads.AdManager;
import com.selravel.base.BaseFragment;
import com.selravel.bean.daily.VodManager;
import com.selravel.bean.repository.UserRecordRepository;
import com.selravel.detail.bean.DetailItem;
import com.selravel.home.model.DodInfo;
import com.selravel.home.model.VodInfo;
import com.selravel.home.model.VodViewModel;
import com.selravel.home.view.widget.LoadMoreScrollListener;
import com.selravel.utils.DateUtils;
import com.selravel.utils.EventTracker;
import com.selravel.utils.LogUtils;

import app.analytics.AnalyticsHelper;
import lib.app.detail.adapter.DetailAdapter;
import core.common.event.DailyScrollEvent;
import core.common.event.DayChangedEvent;
import app.event.EventBusManager;
import app.prefs.Prefs;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;

import kjv.bible.tik.en.R;

import ui.layout.view.binding.FragmentDailyTaskBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyTaskFragment extends BaseFragment {
    private static final String TAG = DailyTaskFragment.class.getSimpleName();
    /**
     * Read once from the arguments in onCreate. "typeThoughts" selects the VodInfo path and every
     * other value selects the DodInfo path, while onPause and onResume act only on "typeDevotion"
     * and "typeThoughts".
     */
    private String detailType;
    /**
     * True outside the reminder window reported by DateUtils. It is passed to the adapter and to
     * the background helper, and compared again on each resume.
     */
    private boolean isNight;
    private DodInfo dodInfo;
    private VodInfo vodInfo;
    private DetailAdapter adapter;
    private FragmentDailyTaskBinding binding;
    /**
     * The same list instance backs every adapter. It is cleared and refilled on each rebuild, and
     * onEvent also clears it before asking for a reload.
     */
    private final ArrayList<DetailItem> items = new ArrayList<>();
    private VodViewModel viewModel;
    /**
     * Day string of the content being shown. It starts empty, so the first onResume always sees a
     * mismatch with today's date and requests a load.
     */
    private String date = "";

    /**
     * Stores the type in the arguments bundle, which Android restores when the fragment is
     * recreated, so onCreate can read it back.
     */
    public static DailyTaskFragment newInstance(String type) {
        DailyTaskFragment fragment = new DailyTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detailType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupListeners() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView's idle state, so this block runs each time scrolling comes to
                // rest.
                if (newState == 0) {
                    if ("typeThoughts".equals(detailType)) {
                        if (vodInfo == null) {
                            // With no content loaded, the event is logged as an error and the
                            // method returns, so no DailyScrollEvent is posted either.
                            LogUtils.logError(new NullPointerException("home vod is null, date: " + date + ", isNight: " + isNight));
                            return;
                        }
                        // The first-scroll event is sent only while the preference is still true.
                        // The preference defaults to true and is set to false right after sending.
                        if (Prefs.getBoolean2("is_send_vod_scroll_first", true)) {
                            AnalyticsHelper.getInstance().trackContentEvent("vod_scr", vodInfo.id, vodInfo.isNight, "first");
                            Prefs.putBoolean("is_send_vod_scroll_first", false);
                        }
                    } else {
                        if (dodInfo == null) {
                            LogUtils.logError(new NullPointerException("home dod is null, date: " + date + ", isNight: " + isNight));
                            return;
                        }
                        if (Prefs.getBoolean2("is_send_dod_scroll_first", true)) {
                            AnalyticsHelper.getInstance().trackContentEvent("dod_scr", dodInfo.id, false, "first");
                            Prefs.putBoolean("is_send_dod_scroll_first", false);
                        }
                    }
                    // canScrollVertically(-1) is true when the list is away from its top. The
                    // posted flag therefore tells listeners whether the user has scrolled down
                    // from the top.
                    if (recyclerView.canScrollVertically(-1)) {
                        EventBusManager.post(new DailyScrollEvent(true));
                    } else {
                        EventBusManager.post(new DailyScrollEvent(false));
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // adapter stays null until the first content load builds it.
                if (adapter != null) {
                    adapter.onListScrolled();
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                if ("typeThoughts".equals(detailType)) {
                    if (vodInfo == null) {
                        return;
                    }
                    // The VOD end event is sent once per fullDate, for as long as
                    // VodManager.readDates holds that date. The DOD end event is sent on every
                    // onLoadMore call, and only in "typeDevotion" mode.
                    if (!VodManager.readDates.contains(vodInfo.fullDate)) {
                        VodManager.readDates.add(vodInfo.fullDate);
                        AnalyticsHelper.getInstance().trackContentEvent("vod_scr", vodInfo.id, vodInfo.isNight, "end");
                    }
                } else {
                    if (dodInfo == null) {
                        return;
                    }
                    if ("typeDevotion".equals(detailType)) {
                        AnalyticsHelper.getInstance().trackContentEvent("dod_scr", dodInfo.id, false, "end");
                    }
                }
            }
        });
    }

    private void onVodLoaded(VodInfo vodInfo) {
        // A null emission is ignored, so whatever content was already shown stays on screen.
        if (vodInfo == null) {
            return;
        }
        AnalyticsHelper.getInstance().trackHighlightEvent("vod_scr", "end");
        Logger.info(TAG, "onViewCreated: update vod ui");
        this.vodInfo = vodInfo;
        updateVodUi();
        trackVodExposure();
    }

    private void onDodLoaded(DodInfo dodInfo) {
        if (dodInfo == null) {
            return;
        }
        AnalyticsHelper.getInstance().trackHighlightEvent("dod_scr", "end");
        Logger.info(TAG, "onViewCreated: update dod ui");
        this.dodInfo = dodInfo;
        updateDodUi();
        trackDodExposure();
    }

    private void trackDodExposure() {
        // Exposure is logged only while MainActivity reports the home tab as selected. This cast
        // requires the host activity to be a MainActivity.
        if (dodInfo != null && ((MainActivity) activity).isHomeTabSelected()) {
            AnalyticsHelper.getInstance().trackVodEvent("dod_scr", dodInfo.id, false, EventTracker.INSTANCE.getLastSource());
        }
    }

    private void trackVodExposure() {
        if (vodInfo != null && ((MainActivity) activity).isHomeTabSelected()) {
            AnalyticsHelper.getInstance().trackVodEvent("vod_scr", vodInfo.id, vodInfo.isNight, EventTracker.INSTANCE.getLastSource());
        }
    }

    private void updateDodUi() {
        // The DOD list has three rows: the content, a native ad row and a final row built from
        // only its type code. A new adapter is created each time, so a day/night change takes
        // effect through this rebuild.
        items.clear();
        items.add(new DetailItem(dodInfo, 3));
        items.add(new DetailItem(new AdConfig("contentNative", "home_dod_detail", getResources().getDimensionPixelSize(R.dimen.qb_px_10)), 7));
        items.add(new DetailItem(8));
        adapter = new DetailAdapter(getActivity(), items, detailType, isNight);
        binding.recyclerView.setBackgroundColor(lib.app.detail.theme.color.BackgroundHelper.getBackgroundColor(isNight));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Kept as a field so that updateVodUi can remove it before adding it again. This leaves
     * exactly one registration no matter how many times the UI is rebuilt.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager layout = (LinearLayoutManager) layoutManager;
                Logger.debugValue(layout.findLastVisibleItemPosition());
                // A read is counted only when the list is idle, position 2 or later is visible,
                // and the list cannot scroll further down. In other words, the reader has reached
                // the bottom.
                if (layout.findLastVisibleItemPosition() >= 2) {
                    try {
                        if (!recyclerView.canScrollVertically(1)) {
                            EventTracker.INSTANCE.trackReadVodFourTimes();
                        }
                    } catch (Exception e) {
                        LogUtils.logError(e);
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void updateVodUi() {
        items.clear();
        binding.recyclerView.removeOnScrollListener(scrollListener);
        binding.recyclerView.addOnScrollListener(scrollListener);
        // The VodInfo is stamped with the fragment's date before the adapter rows receive it.
        vodInfo.date = date;
        items.add(new DetailItem(vodInfo, 21));
        items.add(new DetailItem(vodInfo, 1));
        items.add(new DetailItem(vodInfo, 17));
        // With ads enabled, the VOD list has five rows, and with ads off it has four. The DOD list
        // always includes its ad row.
        if (AdManager.isAdEnabled()) {
            items.add(new DetailItem(new AdConfig("contentNative", "home_vod_bottom", getResources().getDimensionPixelSize(R.dimen.qb_px_10)), 7));
        }
        items.add(new DetailItem(8));
        binding.recyclerView.setBackgroundColor(lib.app.detail.theme.color.BackgroundHelper.getBackgroundColor(isNight));
        adapter = new DetailAdapter(getActivity(), items, detailType, isNight);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            detailType = bundle.getString("detailType");
        }
        // The guard prevents registering twice. The matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDailyTaskBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DayChangedEvent event) {
        // On a day change, VOD mode reloads only when something is already shown, while every
        // other non-empty type always reloads. In both cases, date is set to today before the load
        // request.
        if (!com.minovex.library.base.TextUtil.isEmpty(detailType)) {
            if ("typeThoughts".equals(detailType)) {
                if (!com.minovex.library.base.CollectionUtils.isEmpty(items)) {
                    items.clear();
                    date = DateUtils.getTodayString();
                    viewModel.loadDayVod(isNight, date);
                }
            } else {
                items.clear();
                date = DateUtils.getTodayString();
                viewModel.loadDod(date);
            }
        }
    }

    private long resumeTime = 0L;

    @Override
    public void onPause() {
        super.onPause();
        switch (detailType) {
            case "typeDevotion":
                EventTracker.INSTANCE.saveLastSource("dod_scr");
                // Stores the milliseconds since the last onResume against date. For example, a
                // resume 60,000 ms earlier saves 60,000 for the shown day.
                long lastResumeTime = System.currentTimeMillis() - resumeTime;
                UserRecordRepository.saveDodTime(date, lastResumeTime);
                break;

            case "typeThoughts":
                EventTracker.INSTANCE.saveLastSource("vod_scr");
                lastResumeTime = System.currentTimeMillis() - resumeTime;
                UserRecordRepository.saveVodTime(date, lastResumeTime);
                break;
        }
        resumeTime = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        String currentDate = DateUtils.getTodayString();
        switch (detailType) {
            case "typeDevotion":
                // Same day with content loaded: the code only rebuilds the UI if the day/night
                // flag flipped. For example, leaving the reminder window changes isNight from
                // false to true and redraws without a new load. A new day or missing content calls
                // loadDod instead.
                boolean currentIsNight = !DateUtils.isInReminderWindow();
                if (currentDate.equals(date) && dodInfo != null) {
                    if (isNight != currentIsNight) {
                        isNight = currentIsNight;
                        updateDodUi();
                        trackDodExposure();
                    } else {
                        trackDodExposure();
                    }
                } else {
                    date = currentDate;
                    viewModel.loadDod(currentDate);
                }
                break;

            case "typeThoughts":
                currentIsNight = !DateUtils.isInReminderWindow();
                // A different day, a flipped day/night flag or missing content triggers a reload,
                // because the VOD is requested per isNight. Otherwise, only an exposure is logged.
                if (!currentDate.equals(date) || isNight != currentIsNight || vodInfo == null) {
                    isNight = currentIsNight;
                    if (!currentDate.equals(date)) {
                        date = currentDate;
                    }
                    viewModel.loadDayVod(isNight, date);
                } else {
                    trackVodExposure();
                }
                // The detail count is tracked at most once per date, for as long as
                // VodManager.favoriteDates keeps that entry.
                if (!VodManager.favoriteDates.contains(date)) {
                    VodManager.favoriteDates.add(date);
                    EventTracker.INSTANCE.trackVodDetailCount();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before any load so that the first adapter and background match the current time
        // window.
        isNight = !DateUtils.isInReminderWindow();
        setupListeners();
        // The ViewModel is scoped to this fragment, and the observers use the view lifecycle, so
        // LiveData stops calling them once the view is destroyed.
        viewModel = new ViewModelProvider(this).get(VodViewModel.class);
        if ("typeThoughts".equals(detailType)) {
            AnalyticsHelper.getInstance().trackHighlightEvent("vod_scr", "start");
            viewModel.getVodLiveData().observe(getViewLifecycleOwner(), dayVod -> {
                onVodLoaded(dayVod);
            });
        } else {
            AnalyticsHelper.getInstance().trackHighlightEvent("dod_scr", "start");
            viewModel.getDodLiveData().observe(getViewLifecycleOwner(), dodDetail -> {
                onDodLoaded(dodDetail);
            });
            // Only DOD mode requests a load here. VOD mode waits for onResume, which sees the
            // empty date and loads.
            viewModel.loadDod(date);
        }
    }

    /**
     * Recolors the background from the stored isNight and redraws the existing rows without
     * rebuilding the list. isNight itself changes only in onViewCreated and onResume.
     */
    public void refreshItems() {
        binding.recyclerView.setBackgroundColor(lib.app.detail.theme.color.BackgroundHelper.getBackgroundColor(isNight));
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }
}

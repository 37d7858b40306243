/*
 * Shows a two-year podcast schedule as a RecyclerView of one header row plus 730 day rows, and
 * scrolls toward today's row shortly after layout. Today's index counts whole days since a start
 * date saved in Prefs on the first visit. Scrolling away from the top fades in the toolbar and,
 * for buyers, a download icon. Purchase state from DownloadStore chooses between an unlock button
 * and a listen-today button. EventBus events open the purchase dialog or start in-app billing, and
 * a successful purchase marks DownloadStore and refreshes the screen.
 */
package com.selravel.podcast.view.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.drarania.purchase.BuyCallback;
import com.selravel.utils.ThreadPoolUtils;
import com.selravel.utils.DateUtils;
import com.minovex.library.base.HandlerUtil;
import com.selravel.base.BaseActivity;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.podcast.model.PodcastDayItem;
import com.selravel.widget.podcast.adapter.PodcastListAdapter;

import adapter.entity.TypedItem;
import app.event.ShowDownloadPurchaseEvent;
import app.event.EventBusManager;
import app.event.PurchaseReadyEvent;
import app.podcast.data.DownloadStore;
import app.podcast.dialog.PodcastPurchaseDialog;
import app.ui.binding.ActivityPodcastListBinding;
import app.purchase.PurchaseHelper;
import app.prefs.Prefs;
import ui.background.ButtonBackgrounds;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;

import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;

public class PodcastListActivity extends BaseActivity {
    /**
     * Days since the start date plus one, set in initList. It is static, so the last computed
     * value stays visible to other instances, and it is passed to the detail screen.
     */
    public static int dayIndex;
    private ActivityPodcastListBinding binding;
    private PodcastListAdapter adapter;
    /**
     * Start date string read from Prefs by loadStartDate and parsed by DateUtils in initList.
     */
    private String startDate;
    /**
     * True only between onResume and onPause; startPurchase checks it so billing is launched only
     * while the screen is in front.
     */
    private boolean resumed;
    private final String distanceYKey = "INT_DISTANCE_Y";
    private int distanceY;
    private boolean hasPurchased = false;

    private void scrollToToday() {
        // Day 1 leaves the list at the top; later days scroll to dayIndex*2+3, so dayIndex 4
        // targets adapter position 11.
        if (dayIndex > 1) {
            binding.recyclerView.smoothScrollToPosition(dayIndex * 2 + 3);
        }
    }

    private void scheduleScroll() {
        // The 800 ms delay lets the list settle before the smooth scroll; initList posts this only
        // after layout.
        HandlerUtil.getMainHandler().postDelayed(this::scrollToToday, 800);
    }

    private void onUnlockClicked(View v) {
        showPurchaseFragment(PodcastPurchaseDialog.TYPE_UNLOCK);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onDownloadClicked(View v) {
        PodcastDownloadActivity.start(this);
    }

    private void onDetailClicked(View v) {
        PodcastDetailActivity.start(this, "morning", dayIndex);
    }


    public static void start(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, PodcastListActivity.class));
    }

    private void showPurchaseFragment(String style) {
        PodcastPurchaseDialog fragment = PodcastPurchaseDialog.newInstance(style);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The dialog is added by tag with no container. commitAllowingStateLoss lets it be added
        // even after state was saved, at the cost of it not being restored.
        transaction.add(fragment, "purchase");
        transaction.commitAllowingStateLoss();
    }

    // 交互：随着滚动效果 fab inbox 淡入淡出效果
    ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Together these flags make the fade run only when the state changes: showFab plays forward
     * only after a hide, and hideFab reverses only after a show. Both start true, so the first
     * call in either direction animates.
     */
    boolean fabHidden = true;
    boolean fabShown = true;

    private void showFab() {
        fabShown = true;
        if (fabHidden) {
            fabHidden = false;
            fadeAnimator.start();
        }
        binding.backIv.setColorFilter(ThemeHelper.getInstance().getColor(R.attr.imageColor666));
        // hasPurchased is read once in onCreate, not taken from the live DownloadStore state.
        if (hasPurchased) {
            binding.downloadIv.setVisibility(View.VISIBLE);
        } else {
            binding.downloadIv.setVisibility(View.GONE);
        }
    }

    /**
     * Reads DownloadStore on each call, so it follows a purchase made after onCreate; the click
     * listener is attached only in the purchased branch.
     */
    private void refreshPurchaseState(){
        ButtonBackgrounds.setSolidGreenButton(binding.listenTodayBtn);
        if (DownloadStore.getInstance().isPurchased()) {
            binding.unlockLayout.setVisibility(View.GONE);
            binding.listenTodayBtn.setVisibility(View.VISIBLE);
            binding.listenTodayBtn.setOnClickListener(this::onDetailClicked);
        } else {
            binding.unlockLayout.setVisibility(View.VISIBLE);
            binding.listenTodayBtn.setVisibility(View.GONE);
        }
    }

    private void hideFab() {
        fabHidden = true;
        if (fabShown) {
            fabShown = false;
            fadeAnimator.reverse();
        }
        binding.downloadIv.setVisibility(View.GONE);
        // Near the top the toolbar is transparent, so the back icon switches to a different theme
        // tint.
        binding.backIv.setColorFilter(ThemeHelper.getInstance().getColor(R.attr.commonTextAntiWhite1));
    }


    private void initList() {
        // 构建list
        ArrayList<TypedItem> list = new ArrayList<>();
        // 头部
        list.add((TypedItem) () -> 10);
        new ArrayList<>();
        // 节目
        for (int i = 0; i < 730; i++) {
            // Day rows are numbered from 0, and the header comes first, so row i sits at adapter
            // position i + 1.
            list.add(new PodcastDayItem(i));
        }
        // 滚到当天
        Calendar calendar = DateUtils.parseCalendar(startDate);
        // If the stored date cannot be parsed, setup stops here with no adapter, listeners or
        // purchase UI; that is why other methods check adapter for null.
        if (calendar == null)
            return;

        long dayTimestamp = calendar.getTimeInMillis();
        // Whole days elapsed plus one, by integer division of milliseconds. For a start 3.5 days
        // ago, 302400000 / 86400000 = 3, so dayIndex is 4; on the first day it is 1.
        dayIndex = (int) ((System.currentTimeMillis() - dayTimestamp) / (24 * 60 * 60 * 1000)) + 1;

        adapter = new PodcastListAdapter(this, list);

        binding.recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManger(this));
        binding.recyclerView.setAdapter(adapter);
        fadeAnimator.setDuration(300);
        // The animator's value from 0 to 1 becomes the alpha of the toolbar parts, and reverse
        // runs it back to 0.
        fadeAnimator.addUpdateListener(this::updateFadeAlpha);

        // Posting waits until the RecyclerView has been laid out before the delayed scroll is
        // scheduled.
        binding.recyclerView.post(this::scheduleScroll);

        final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The offset is measured from the list top, so the toolbar stays hidden until the
                // content moves by more than the touch slop.
                if (rv.computeVerticalScrollOffset() < touchSlop) {
                    hideFab();
                } else {
                    showFab();
                }
            }
        });

        binding.unlockBtn.setOnClickListener(this::onUnlockClicked);
        refreshPurchaseState();
    }


    private void loadStartDate() {
        // Today's date is stored only on the first visit and kept on later ones, so day numbering
        // counts from the first open.
        if (!Prefs.containsKey("podcastListInit")) {
            Prefs.putString("podcastListInit", DateUtils.getTodayString());
        }

        startDate = Prefs.getString("podcastListInit", DateUtils.getTodayString());
    }


    private void startPurchase() {
        if (!resumed) {
            Logger.debug("PodcastListActivity", "can not show purchase");
            return;
        }
        Logger.debug("PodcastListActivity", "load purchase success, begin to purchase");
        PurchaseHelper.getInstance().buyInApp(this, buyCallback);
    }

    private final BuyCallback buyCallback = new BuyCallback() {
        @Override
        public void onSuccess(@NonNull Purchase purchase) {
            String sku = PurchaseHelper.getFirstSku(purchase);
            // Only a purchase whose first SKU PurchaseHelper treats as the in-app product unlocks;
            // any other purchase reaching this callback changes nothing.
            if (PurchaseHelper.getInstance().isInAppSku(sku)) {
                // 刷新购买状态
                DownloadStore.getInstance().markPurchased();
                refreshPurchaseState();
                // adapter is null when the start date failed to parse.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPending(@NonNull Purchase purchase) {
        }

        @Override
        public void onFail(@NonNull com.drarania.purchase.Error error) {
            Logger.error("PodcastListActivity", "onFail: " + error.getMsg());
        }
    };

    private void updateFadeAlpha(ValueAnimator animation) {
        // Values run from 0 to 1, and 0 makes the toolbar parts invisible.
        Float value = (Float) animation.getAnimatedValue();
        binding.toolbarBackground.setAlpha(value);
        binding.toolbarLine.setAlpha(value);
        binding.downloadIv.setAlpha(value);
        binding.toolbarTitle.setAlpha(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPodcastListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(this.getWindow());
        binding.backIv.setOnClickListener(this::onBackClicked);
        if (savedInstanceState != null) {
            // Restores the distance that onSaveInstanceState stored under the same key.
            distanceY = savedInstanceState.getInt(distanceYKey);
        }
        binding.downloadIv.setOnClickListener(this::onDownloadClicked);
        hasPurchased = DownloadStore.getInstance().isPurchased();
        loadStartDate();
        initList();
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }

        // preload runs on the shared pool so that loading DownloadStore stays off the main thread.
        ThreadPoolUtils.getThreadPool().execute(() -> {
            DownloadStore.getInstance().preload();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof PurchaseReadyEvent) {
            // Ignored while the screen is paused, because startPurchase checks resumed.
            startPurchase();
        } else if (object instanceof ShowDownloadPurchaseEvent) {
            showPurchaseFragment(PodcastPurchaseDialog.TYPE_DOWNLOAD);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Re-reads purchase state and redraws the rows, so changes made on other screens show on
        // return.
        refreshPurchaseState();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(distanceYKey, distanceY);
    }

    /**
     * Replaces the default smooth scroll with one at a fixed speed per pixel, so long jumps, such
     * as to a day hundreds of rows down, finish quickly.
     */
    public static class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
        //First 控制快慢
        private final float scrollSpeed = 0.02f;

        public ScrollSpeedLinearLayoutManger(Context context) {
            super(context);
        }

        //Second 最关键的方法就这里
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {

                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            // Direction comes from the enclosing layout manager, so the scroller
                            // moves the way this list is laid out.
                            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                        }

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // The result is milliseconds per pixel, and dividing by density keeps
                            // the speed fixed per dp. At density 2 it is 0.01 ms per pixel, so
                            // 10000 pixels take about 100 ms.
                            return scrollSpeed / displayMetrics.density;
                        }
                    };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }
}

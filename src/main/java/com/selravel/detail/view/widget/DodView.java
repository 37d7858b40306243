/*
 * Displays one daily devotion entry (a DodInfo): its title, inspiration, prayer, image, author,
 * like and share counts, and an amen button. bind() stores the entry, wires the click handlers and
 * starts the loads: the image through Glide, the like and share counts from the network in
 * loadBread, and the total amen count on an RxJava io thread, with results applied on the main
 * thread. The fields dodInfo, amened and amenCount are shared by these callbacks, and
 * refreshAmenButton and updateCounts draw the view from them. While attached, the view is
 * registered on the event bus, where refresh, select and update events reload or redraw it;
 * detaching cancels pending work and unregisters. Click and event handlers read dodInfo directly,
 * so bind must have set it first.
 */
package com.selravel.detail.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.minovex.library.base.TextUtil;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.base.App;
import com.selravel.base.LanguageUtils;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.daily.DodImageHelper;
import com.selravel.bean.daily.DodRepository;
import com.selravel.bean.repository.AmenInfoBiz;
import com.selravel.detail.AmenResult;
import com.selravel.detail.DetailHelper;
import com.selravel.detail.widget.selection.TextStyler;
import com.selravel.detail.widget.selection.CopyListener;
import com.selravel.home.view.widget.DailyInfoView;
import com.selravel.eventbus.event.DevotionSelectEvent;
import com.selravel.eventbus.event.DevotionUpdateEvent;
import com.selravel.faithachieve.manager.AchievementManager;
import com.selravel.home.model.BreadBean;
import com.selravel.home.model.DodInfo;
import com.selravel.utils.DimenUtils;
import com.selravel.utils.DisposableUtils;
import com.selravel.utils.NetworkUtils;
import com.selravel.utils.EventTracker;
import com.selravel.utils.NumberFormatter;
import com.selravel.utils.ToastUtil;

import lib.common.navigation.result.AmenResultTracker;
import core.app.event.DodRefreshEvent;
import app.event.EventBusManager;
import app.core.network.ApiClient;
import app.study.stats.NightModeHelper;
import ui.background.ButtonBackgrounds;
import app.analytics.AnalyticsHelper;
import app.common.net.core.rx.support.RxSchedulers;
import com.selravel.base.SimpleSubscriber;
import com.selravel.network.bean.ResultSubscriber;
import com.minovex.adsdk.common.util.Logger;
import modules.viewevent.rx.view.click.ViewClickObservable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kjv.bible.tik.en.R;

import layout.view.main.binding.DodBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class DodView extends ConstraintLayout {
    private final ThemeHelper themeHelper = ThemeHelper.getInstance();
    private DodBinding binding;
    /**
     * Passed to analytics, the refresh event and sharing; DetailHelper.isFromMe(fromPage) picks
     * the "me_dod_scr" or "dod_scr" tag.
     */
    private String fromPage = "";
    /**
     * Starts as dodInfo.isAmen in bind and turns true in amen(); once true, amen() returns early
     * and the button renders as finished and disabled.
     */
    private boolean amened;
    /**
     * Written on the io thread by saveAmen and fetchAmenCount, then read on the main thread by
     * refreshAmenButton after the emitted value arrives.
     */
    private int amenCount;
    private DodInfo dodInfo;
    /**
     * An RxJava 1 Subscription, unlike the two RxJava 2 Disposables below, so it is cancelled with
     * unsubscribe() rather than DisposableUtils.
     */
    private Subscription breadSubscription;

    private Disposable amenDisposable;
    private Disposable amenCountDisposable;

    public DodView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DodView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        // Passing this as the parent inflates the layout straight into this ConstraintLayout;
        // adjustTextSize must come after, because it reads the binding.
        binding = DodBinding.inflate(LayoutInflater.from(getContext()), this);
        Glide.with(this).load(R.drawable.icon_share_with_shadow).into(binding.shareIcon);
        adjustTextSize(context);
    }


    /**
     * Disposes any earlier count request so only the newest one can redraw the button, then reads
     * the total on an io thread and applies it on the main thread.
     */
    private void loadAmenCount() {
        DisposableUtils.dispose(amenCountDisposable);
        amenCountDisposable = Observable.create(this::fetchAmenCount)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAmenCountLoaded, Throwable::printStackTrace);
    }

    /**
     * Runs on an io thread: records the amen for the devotion's date and location, then rereads
     * the total so the button can show the new count; the emitted true is only a completion
     * signal.
     */
    private void saveAmen(ObservableEmitter emitter) throws Exception {
        AmenInfoBiz.saveAmenWithLocation(dodInfo.date, "dod_amen", dodInfo.locateId);
        amenCount = AmenInfoBiz.getTotalAmenCount();
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Posted sticky, so event-bus subscribers that register later still receive the latest refresh
     * event.
     */
    private void onAmenSaved(Object value) throws Exception {
        refreshAmenButton();
        EventBusManager.postSticky(new DodRefreshEvent(fromPage, dodInfo.date));
    }

    private void fetchAmenCount(ObservableEmitter emitter) throws Exception {
        amenCount = AmenInfoBiz.getTotalAmenCount();
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Redraws the counts, sets the like animation to its static state without playing it, and
     * rebuilds the amen button from the fresh amenCount.
     */
    private void onAmenCountLoaded(Object value) throws Exception {
        updateCounts(dodInfo);
        updateLikeAnimation(dodInfo, false);
        refreshAmenButton();
    }

    private void onShareClicked(View view) {
        share();
    }

    private void onLikeCountClicked(View view) {
        toggleLike();
    }

    private void onLikeButtonClicked(View view) {
        toggleLike();
    }

    private void onAmenButtonClicked(View view) {
        amen();
    }

    /**
     * Reports the share to the server without waiting for or checking the reply, raises the local
     * share count at once, and posts a DevotionSelectEvent; this view's own updateCount receives
     * it too while registered and redraws the counts if the devotion matches.
     */
    private void onShareCountClicked(Void unused) {
        ApiClient.INSTANCE.postShare(dodInfo.date, "DOD")
                .compose(RxSchedulers.applySchedulers()).subscribe(new SimpleSubscriber<>());
        dodInfo.shareCount++;
        EventBusManager.getDefault().post(new DevotionSelectEvent(dodInfo));
        share();
    }

    /**
     * Same steps as onShareCountClicked, for taps on the share icon.
     */
    private void onShareImageClicked(Void unused) {
        ApiClient.INSTANCE.postShare(dodInfo.date, "DOD")
                .compose(RxSchedulers.applySchedulers()).subscribe(new SimpleSubscriber<>());
        dodInfo.shareCount++;
        EventBusManager.getDefault().post(new DevotionSelectEvent(dodInfo));
        share();
    }

    /**
     * Skipped when there is no author. The application context ties the load to the app rather
     * than to this view; the placeholder stands in both while loading and on error.
     */
    private void loadAuthorAvatar() {
        if (dodInfo.author == null) {
            return;
        }
        Glide.with(App.appContext).load(dodInfo.author.avatar)
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .into(binding.authorAvatar);
        // An empty author name leaves the name text as the layout set it.
        if (!TextUtils.isEmpty(dodInfo.author.name)) {
            binding.authorName.setText(dodInfo.author.name);
        }

    }

    /**
     * Runs only while isLoadInfo is false; a successful response sets it true, so later binds of
     * the same entry skip the request. Any earlier request is unsubscribed first so its result
     * cannot overwrite a newer one.
     */
    private void loadBread() {
        if (!dodInfo.isLoadInfo) {
            if (breadSubscription != null) {
                breadSubscription.unsubscribe();
            }
            Logger.debug("DodView", "getAmenBread ----- " + (breadSubscription != null));
            breadSubscription = ApiClient.INSTANCE.getBreadInfo(dodInfo.date, "DOD")
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<CommonResponse<BreadBean>>() {
                        @Override
                        public void onFailure(Throwable t) {
                            // A failure is only logged, leaving the counts as they were and
                            // isLoadInfo false, so the next bind retries.
                            t.printStackTrace();
                        }

                        @Override
                        public void onSuccess(CommonResponse<BreadBean> response) {
                            BreadBean bean = response.getData();
                            // A missing body or an empty date leaves the counts and the loaded
                            // flag unchanged.
                            if (bean != null && !TextUtil.isEmpty(dodInfo.date)) {
                                dodInfo.likeCount = bean.likeCount;
                                dodInfo.shareCount = bean.shareCount;
                                dodInfo.isLoadInfo = true;
                                updateCounts(dodInfo);
                            }
                        }
                    });
        }
    }

    /**
     * A failed load tracks "jigsaw" and binds the jigsaw view to dodInfo; a cleared load hides
     * that view. The callback receiving the resource records the load.
     */
    private void loadImage() {
        // The URL model comes from DodRepository rather than directly from dodInfo.image.
        GlideUrl imgUrl = DodRepository.getInstance().getImageModel(dodInfo.image);
        Glide.with(getContext())
                .load(imgUrl)
                .error(dodInfo.getErrorImg())
                .placeholder(ButtonBackgrounds.getPlaceholderDrawable(getContext(), R.drawable.icon_loading))
                .centerCrop()
                .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        binding.image.setImageDrawable(resource);
                        AnalyticsHelper.getInstance().trackTagEvent("dod_pic", "normal", NetworkUtils.getNetworkType(getContext()));
                        DodImageHelper.preloadDodImages(getContext());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // errorDrawable is the one set by .error(dodInfo.getErrorImg()) above.
                        binding.image.setImageDrawable(errorDrawable);
                        AnalyticsHelper.getInstance().trackTagEvent("dod_pic", "jigsaw", NetworkUtils.getNetworkType(getContext()));
                        ((DailyInfoView) binding.jigsawView).showDodInfo(dodInfo);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // A cleared request shows the placeholder and hides the jigsaw view that a
                        // failed load may have filled.
                        binding.image.setImageDrawable(placeholder);
                        binding.jigsawView.setVisibility(GONE);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        binding.image.setImageDrawable(placeholder);
                    }
                });
    }

    /**
     * Always resets the text to the plain amen label first. When amened, amenCount 1 shows the
     * singular string, and any other value, such as 0 or 5, shows the plural string with that
     * number, after which the button is disabled with the smaller text size. In night mode an
     * amened button uses commonTextAntiWhite3; every other case uses commonTextAntiWhite1.
     */
    private void refreshAmenButton() {
        binding.amenButton.setText(R.string.amen);
        if (amened) {
            if (amenCount == 1) {//you have finished 1 prayer.
                binding.amenButton.setText(getContext().getString(R.string.you_have_finished_1_prayer));
            } else {//you have finished xx prayers.
                binding.amenButton.setText(getContext().getString(R.string.you_have_finished_prayers, "" + amenCount));
            }
            disableAmenButton();
        } else {
            binding.amenButton.setEnabled(true);
            binding.amenButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.qb_px_22));
        }
        if (NightModeHelper.getInstance().isNightMode()) {
            if (amened) {
                binding.amenButton.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite3));
            } else {
                binding.amenButton.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite1));
            }
        } else {
            binding.amenButton.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite1));
        }
    }

    /**
     * For a liked entry the animation plays only when asked to, the view is on screen and progress
     * is still 0, which stops a replay of a finished animation; otherwise it jumps to the end
     * frame (1). An unliked entry is reset to frame 0.
     */
    private void updateLikeAnimation(DodInfo info, boolean playAnimation) {
        if (info == null) {
            return;
        }
        if (info.iLiked) {
            if (playAnimation && binding.likeAnimation.isShown()) {
                if (binding.likeAnimation.getProgress() == 0.0F) {
                    binding.likeAnimation.playAnimation();
                }
            } else {
                binding.likeAnimation.cancelAnimation();
                binding.likeAnimation.setProgress(1);
            }
        } else {
            binding.likeAnimation.cancelAnimation();
            binding.likeAnimation.setProgress(0);
        }
    }

    /**
     * Shrinks the text from qb_px_22 to qb_px_18, so the longer finished-prayer text has room;
     * refreshAmenButton restores qb_px_22 when re-enabling.
     */
    private void disableAmenButton() {
        binding.amenButton.setEnabled(false);
        binding.amenButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.qb_px_18));
    }

    /**
     * Enables text selection on the inspiration text, with the selection drawn in the given
     * colours and radius; a copy shows a toast, and a cancelled copy does nothing.
     */
    private void setupCopyMenu() {
        TextStyler menu = new TextStyler.Builder(binding.inspiration)
                .setBackgroundColor(Color.parseColor("#afe1f4"))
                .setRadius(20)
                .setStrokeColor(Color.parseColor("#0d7aff"))
                .build();
        menu.setCopyListener(new CopyListener() {
            @Override
            public void onCopied(CharSequence str) {
                ToastUtil.showShortResource(R.string.content_copied);
            }

            @Override
            public void onCopyCancelled(CharSequence str) {

            }
        });
    }

    /**
     * Applies theme colours to the header gradient, the body and count texts and the author name,
     * and sets the share icon and like animation to the theme's image alpha.
     */
    private void applyTheme() {
        themeHelper.setGradientColors(binding.headerBackground, new int[]{
                themeHelper.getColor(R.attr.dailyHeaderGradientTop),
                themeHelper.getColor(R.attr.dailyHeaderGradientBottom)});
        themeHelper.tintTexts(new TextView[]{
                binding.title,
                binding.inspiration,
                binding.prayerTitle,
                binding.prayer
        }, R.attr.commonTextTitle, true);

        themeHelper.tintTexts(new TextView[]{
                binding.shareCount,
                binding.likeCount,
        }, R.attr.commonTextAntiWhite1, true);

        themeHelper.tintText(binding.authorName, R.attr.commonTextInstructionDark, true);

        ButtonBackgrounds.setGreenButtonBackground(binding.amenButton);

        binding.shareIcon.setAlpha(themeHelper.resolveFloat(getContext(), R.attr.imageAlpha));
        binding.likeAnimation.setAlpha(themeHelper.resolveFloat(getContext(), R.attr.imageAlpha));
    }

    /**
     * Counts below 1 are clamped: a liked entry shows at least 1, any other shows 0. For example
     * likeCount -3 with iLiked true becomes 1 and displays as 1. The values are then copied back
     * into dodInfo; when event is dodInfo itself, that copy changes nothing.
     */
    private void updateCounts(DodInfo event) {
        if (event == null) {
            return;
        }
        if (event.likeCount < 1) {
            if (event.iLiked) {
                event.likeCount = 1;
            } else {
                event.likeCount = 0;
            }
        }
        binding.likeCount.setText(NumberFormatter.formatCompact(event.likeCount));
        binding.shareCount.setText(NumberFormatter.formatCompact(event.shareCount));

        dodInfo.likeCount = event.likeCount;
        dodInfo.shareCount = event.shareCount;
        dodInfo.iLiked = event.iLiked;

    }

    /**
     * Unliking only removes the local favourite. Liking also sends analytics, notifies
     * AchievementManager, posts the like to the server without checking the reply, and stores the
     * favourite with its location before marking the entry liked.
     */
    private void toggleLike() {
        if (dodInfo.iLiked) {
            DodRepository.getInstance().removeFavouriteDod(dodInfo.date);
            dodInfo.like(false);
        } else {
            if (DetailHelper.isFromMe(fromPage)) {
                AnalyticsHelper.getInstance().trackShareEvent(dodInfo.reference, "me_dod_scr");
            } else {
                AnalyticsHelper.getInstance().trackShareEvent(dodInfo.reference, "dod_scr");
            }
            AchievementManager.onFavoriteChanged(getContext(),dodInfo.toKjvFavoriteBean());
            ApiClient.INSTANCE.postLike(dodInfo.date, "DOD").compose(RxSchedulers.applySchedulers()).subscribe(new SimpleSubscriber<>());
            DodRepository.getInstance().addFavourite(dodInfo.date, dodInfo.locateId);
            dodInfo.like(true);
        }
    }

    /**
     * Only the exact "<br><br>" pair turns into a newline before formatting; any other markup is
     * left to TextUtil.formatText.
     */
    private void setPrayerContent(DodInfo data) {
        binding.prayerTitle.setText(getContext().getString(R.string.prayer));
        binding.prayerTitle.setVisibility(VISIBLE);
        binding.prayer.setText(TextUtil.formatText(data.prayer.replace("<br><br>", "\n")));
        binding.prayer.setVisibility(VISIBLE);
    }

    /**
     * With a font scale above 1.0, and Portuguese not enabled, the author, title, inspiration and
     * prayer texts get fixed pixel sizes and the prayer title a larger top margin; at scale 1.0 or
     * below the layout sizes stay.
     */
    public void adjustTextSize(@NonNull Context context) {
        if (DimenUtils.getFontScale(context) > 1.0f && !LanguageUtils.isPortugueseEnabled()) {
            Resources res = context.getResources();
            float titleSize = res.getDimension(R.dimen.qb_px_23);
            float articleTitleTextSize = res.getDimension(R.dimen.qb_px_24);
            float authorSize = res.getDimension(R.dimen.qb_px_16);

            binding.authorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, authorSize);
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, articleTitleTextSize);
            binding.inspiration.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            MarginLayoutParams lp = (MarginLayoutParams) binding.prayerTitle.getLayoutParams();
            // The margin is changed on the existing params object; this runs from the constructor,
            // before the first layout pass.
            lp.topMargin = (int) res.getDimension(R.dimen.qb_px_30);
            binding.prayerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, articleTitleTextSize);
            binding.prayer.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
    }

    /**
     * amened is set before the save starts, so a second tap while the save is still running
     * returns early instead of saving twice. Analytics and the result tracker fire at once; the
     * button only changes in onAmenSaved, after the save finishes.
     */
    public void amen() {
        if (amened) {
            Logger.info("DodView", "finishDod: already amen");
            return;
        }
        amened = true;

        AchievementManager.checkPendingAchievements(getContext(), dodInfo.date);

        EventTracker.INSTANCE.trackCheckButtonCount();
        AmenResultTracker.track(getContext(), new AmenResult(fromPage, false, dodInfo.date));
        if (DetailHelper.isFromMe(fromPage)) {
            AnalyticsHelper.getInstance().trackAmenButton("me_dod_scr", dodInfo.id, false);
        } else {
            AnalyticsHelper.getInstance().trackAmenButton("dod_scr", dodInfo.id, false);
        }
        DisposableUtils.dispose(amenDisposable);
        amenDisposable = Observable.create(this::saveAmen)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAmenSaved, Throwable::printStackTrace);
    }

    /**
     * fromPage is stored even when data is null; everything else is skipped in that case. Loads
     * run after the listeners are set, and the theme is applied last.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bind(Activity activity, DodInfo data, String from, boolean vipForbidden) {
        fromPage = from;
        if (data == null) {
            return;
        }
        this.dodInfo = data;
        // amened is taken from the entry, so a rebind to another devotion resets the button state.
        this.amened = dodInfo.isAmen;
        binding.likeAnimation.setAnimation(R.raw.like);
        binding.title.setText(String.valueOf(dodInfo.title));
        binding.inspiration.setText(TextUtil.formatText(dodInfo.inspiration.replace("<br><br>", "\n")));

        binding.image.setOnClickListener(this::onShareClicked);
        binding.likeCount.setOnClickListener(this::onLikeCountClicked);
        binding.likeAnimation.setOnClickListener(this::onLikeButtonClicked);
        binding.amenButton.setOnClickListener(this::onAmenButtonClicked);
        // throttleFirst lets the first click through and drops any further clicks within the next
        // 500 ms, so a double tap reports only one share.
        ViewClickObservable.clicks(binding.shareCount)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onShareCountClicked);
        ViewClickObservable.clicks(binding.shareIcon)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onShareImageClicked);

        loadImage();

        loadAuthorAvatar();

        setupCopyMenu();

        loadBread();

        setPrayerContent(dodInfo);

        loadAmenCount();

        applyTheme();
    }
    //==============================public===================================

    public void trackVisibility() {
        trackPrayerVisible();
        trackContentVisible();
    }

    public void share() {
        DodRepository.getInstance().shareImageView(getContext(), dodInfo, fromPage, binding.shareButton);
    }

    /**
     * visibleRect is reused by both checks. The flags start true and are only ever set false, so
     * each section is reported at most once per view instance, even across binds.
     */
    Rect visibleRect = new Rect();
    boolean prayerTracked = true;
    boolean contentTracked = true;

    public void trackContentVisible() {
        // getLocalVisibleRect is true when any part of the content view is on screen.
        if (contentTracked && dodInfo != null && binding.contentView.getLocalVisibleRect(visibleRect)) {
            contentTracked = false;
            AnalyticsHelper.getInstance().trackContentEvent("dod_scr", dodInfo.id, false, "content_end");
        }
    }

    public void trackPrayerVisible() {
        if (prayerTracked && dodInfo != null && binding.prayerView.getLocalVisibleRect(visibleRect)) {
            prayerTracked = false;
            AnalyticsHelper.getInstance().trackContentEvent("dod_scr", dodInfo.id, false, "prayer");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check avoids registering twice when the view is attached again.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
        // Redraws the counts and puts the like animation in its static state; both methods return
        // early if bind has not set dodInfo.
        updateCounts(dodInfo);
        updateLikeAnimation(dodInfo, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the count request and both amen tasks, so no main-thread callback touches the
        // views after detach, and unregisters from the bus.
        if (breadSubscription != null && !breadSubscription.isUnsubscribed()) {
            breadSubscription.unsubscribe();
        }
        DisposableUtils.dispose(amenCountDisposable);
        DisposableUtils.dispose(amenDisposable);
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    /**
     * Reloads the amen count, unless the event is a devotion refresh for the date shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DodRefreshEvent event) {
        if ("typeDevotion".equals(event.type) &&
                dodInfo.date.equals(event.date)) {
            return;
        }
        loadAmenCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCount(DevotionSelectEvent event) {
        // Only a devotion matching this one by isCurrent is used; its counts overwrite dodInfo's
        // and pass through the clamping in updateCounts.
        if (dodInfo.isCurrent(event.devotion)) {
            DodInfo info = dodInfo;
            info.likeCount = event.devotion.likeCount;
            info.shareCount = event.devotion.shareCount;
            updateCounts(info);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLike(DevotionUpdateEvent event) {
        // Passing true lets a newly liked entry play its animation, but only if the view is shown
        // and the animation is still at frame 0.
        if (dodInfo.isCurrent(event.devotion)) {
            DodInfo info = dodInfo;
            info.iLiked = event.devotion.iLiked;
            updateLikeAnimation(info, true);
        }
    }
}

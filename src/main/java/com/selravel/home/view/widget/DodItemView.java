/*
 * A card for one devotion, keyed by its date. bind first looks the date up in a static cache
 * shared by all cards, and otherwise loads it from the repository on an io thread and handles the
 * result on the main thread. Once a devotion is in hand the card sets the like state, binds title,
 * image and text, and requests like and share counts from the network while isLoadInfo is false.
 * Like and share taps change the DodInfo and post event-bus events; every attached card gets them
 * through updateCount and updateLike and refreshes only when the event matches its own devotion.
 */
package com.selravel.home.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selravel.utils.DateUtils;
import com.minovex.library.base.TextUtil;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.daily.DodRepository;
import com.selravel.detail.view.activity.DetailActivity;
import com.selravel.eventbus.event.DevotionSelectEvent;
import com.selravel.eventbus.event.DevotionUpdateEvent;
import com.selravel.faithachieve.manager.AchievementManager;
import com.selravel.home.model.BreadBean;
import com.selravel.home.model.DodInfo;
import com.selravel.utils.DisposableUtils;
import com.selravel.utils.NumberFormatter;

import core.app.config.ui.ViewConfig;
import app.event.EventBusManager;
import app.core.network.ApiClient;
import app.share.ShareImageDialog;
import ui.background.ButtonBackgrounds;
import app.analytics.AnalyticsHelper;
import app.common.net.core.rx.support.RxSchedulers;
import com.selravel.base.SimpleSubscriber;
import com.selravel.network.bean.ResultSubscriber;

import app.ui.layout.binding.DodItemBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class DodItemView extends ConstraintLayout {
    // Devotions already loaded, keyed by date
    private static final HashMap<String, DodInfo> infoCache = new HashMap<>();

    private DodItemBinding binding;
    /**
     * The same object that sits in the cache, so count and like changes made here are seen by
     * later binds of the same date.
     */
    private DodInfo info;
    /**
     * Key for the cache and repository lookups; bind sets it before any load starts.
     */
    private String date;
    /**
     * Pending repository load; disposed on rebind and on detach so a result for an earlier date is
     * not delivered to this card.
     */
    private Disposable bindDisposable;
    /**
     * Pending counts request from loadBreadInfo; a new request unsubscribes the previous one.
     */
    private Subscription loadSubscription;

    public DodItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        binding = DodItemBinding.inflate(LayoutInflater.from(getContext()), this);
        ThemeHelper.getInstance().tintBackground(this, R.attr.commonChildBackgroundWhite, true);
        Glide.with(getContext()).load(R.drawable.icon_share_with_shadow).into(binding.shareIcon);
        binding.likeAnimation.setAnimation(R.raw.like);
        binding.readButton.setText(getContext().getString(R.string.read_detail));
        ButtonBackgrounds.setHollowButton(binding.readButton);
    }

    private void fetchInfo(ObservableEmitter<DodInfo> emitter) throws Exception {
        DodInfo info = DodRepository.getInstance().getDod(getContext(), date);
        emitter.onNext(info);
        emitter.onComplete();
    }

    /**
     * Runs on the main thread; the result is cached under the current date before binding, so the
     * next bind of that date skips the repository.
     */
    private void onInfoLoaded(DodInfo dodInfo) throws Exception {
        if (dodInfo != null) {
            info = dodInfo;
            infoCache.put(date, dodInfo);
            updateLikeState(info, false);
            bindContent(info);
            loadBreadInfo(info);
        }
    }

    /**
     * The repository's favourite set, not info.iLiked, decides whether this tap unlikes or likes.
     * Counts and iLiked change locally at once; only the like path sends a request, and its result
     * is not used here. The posted DevotionUpdateEvent reaches updateLike on every matching card,
     * which plays the animation.
     */
    private void onLikeClick(View v) {
        if (DodRepository.getInstance().isFavouriteDod(this.date)) {
            info.likeCount--;
            info.iLiked = false;
            DodRepository.getInstance().removeFavouriteDod(this.date);
            EventBusManager.getDefault().post(new DevotionUpdateEvent(info));
        } else {
            AchievementManager.onFavoriteChanged(getContext(),info.toKjvFavoriteBean());
            AnalyticsHelper.getInstance().trackShareEvent(info.reference, "me_dod_list");
            ApiClient.INSTANCE.postLike(info.date, "DOD")
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new SimpleSubscriber<>());
            info.iLiked = true;
            info.likeCount++;
            DodRepository.getInstance().addFavourite(this.date, info.locateId);
            EventBusManager.getDefault().post(new DevotionUpdateEvent(info));
        }
    }

    /**
     * The share count is raised locally, the share dialog captures shareCaptureView, and the
     * DevotionSelectEvent lets every card showing this devotion refresh its count text through
     * updateCount.
     */
    private void onShareClick(View v) {
        ApiClient.INSTANCE.postShare(info.date, "DOD")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleSubscriber<>());
        info.shareCount++;
        ShareImageDialog shareImageDialog = new ShareImageDialog(getContext(), info.getShareContentBean("me_dod_list"), binding.shareCaptureView);
        shareImageDialog.show();
        EventBusManager.getDefault().post(new DevotionSelectEvent(info));
    }

    private void onReadClick(View v) {
        DetailActivity.startDodDetail(getContext(), info.date);
    }


    /**
     * isLoadInfo lives on the cached DodInfo, so once a response succeeds the counts are not
     * fetched again for that date; a failure leaves the flag false, so the next bind retries.
     */
    private void loadBreadInfo(DodInfo dodInfo) {
        if (!dodInfo.isLoadInfo) {
            if (this.loadSubscription != null) {
                this.loadSubscription.unsubscribe();
            }
            this.loadSubscription = ApiClient.INSTANCE.getBreadInfo(this.info.date, "DOD")
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<CommonResponse<BreadBean>>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onSuccess(CommonResponse<BreadBean> breadBeanResponse) {
                            BreadBean bean = breadBeanResponse.getData();
                            // A null payload or an unset date leaves the counts unchanged.
                            if (bean != null && !TextUtil.isEmpty(date)) {
                                info.likeCount = bean.likeCount;
                                info.shareCount = bean.shareCount;
                                info.isLoadInfo = true;
                                updateLikeState(info, false);
                                // Posting the event routes the new counts through updateCount on
                                // this card and on any other card for the same devotion.
                                EventBusManager.getDefault().post(new DevotionSelectEvent(info));
                            }
                        }
                    });
        }
    }

    /**
     * Shows the unliked state by stopping the animation and rewinding it to its first frame.
     */
    private void resetLikeAnimation() {
        binding.likeAnimation.cancelAnimation();
        binding.likeAnimation.setProgress(0);
    }

    /**
     * isAnim true may play the like animation, false jumps straight to its last frame. A null
     * devotion is ignored, as when the view is attached before any bind.
     */
    private void updateLikeState(DodInfo dodInfo, Boolean isAnim) {
        if (dodInfo == null){
            return;
        }
        if (dodInfo.iLiked) {
            setYesFavourite(isAnim);
        } else {
            resetLikeAnimation();
        }
        this.info.iLiked = dodInfo.iLiked;
    }

    /**
     * The relative date label is replaced by a fixed English title when it equals the localized
     * today string. Click listeners are set again on every bind.
     */
    private void bindContent(DodInfo dodInfo) {
        String dateText = DateUtils.getRelativeDateLabel(getContext(), this.date);
        if (dateText.equals(getContext().getString(R.string.today))){
            dateText = "Devotion of Today";
        }
        binding.dateText.setText(dateText);
        binding.emptyView.setVisibility(GONE);
        Glide.with(getContext())
                .load(DodRepository.getInstance().getImageModel(dodInfo.image))
                .error(ViewConfig.useAltBackground ? R.drawable.bg_vod_default_1 : R.drawable.bg_vod_default_2)
                .placeholder(ButtonBackgrounds.getPlaceholderDrawable(getContext(), R.drawable.icon_loading))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        binding.emptyView.showFallback(info);
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).centerCrop().into(binding.imageView);
        binding.titleText.setText(dodInfo.title);
        // Each "<br><br>" pair becomes one newline before HTML parsing, e.g. "a<br><br>b" is
        // parsed as "a\nb".
        binding.contentText.setText(TextUtil.fromHtml(dodInfo.inspiration.replace("<br><br>", "\n")));
        binding.likeButton.setOnClickListener(v -> onLikeClick(v));
        binding.shareButton.setOnClickListener(v -> onShareClick(v));
        binding.getRoot().setOnClickListener(v->onReadClick(v));
    }

    /**
     * Plays only when asked, when the animation view is on screen and still at frame 0; otherwise
     * it jumps to progress 1. For example, a like event for a card already showing the liked frame
     * does not replay it.
     */
    private void setYesFavourite(Boolean isAnim) {
        if (isAnim && binding.likeAnimation.isShown() && binding.likeAnimation.getProgress() == 0) {
            binding.likeAnimation.playAnimation();
        } else {
            binding.likeAnimation.cancelAnimation();
            binding.likeAnimation.setProgress(1);
        }
    }

    /**
     * Any pending repository load is disposed before the date changes, so its result cannot land
     * on the newly bound devotion.
     */
    public void bind(DodInfo dodInfo) {
        if (dodInfo == null) {
            return;
        }
        DisposableUtils.dispose(bindDisposable);
        this.date = dodInfo.date;
        this.info = infoCache.get(date);
        if (this.info != null) {
            updateLikeState(this.info,false);
            // Passes the card's own info through updateCount to fill in the count texts from the
            // cached values.
            updateCount(new DevotionSelectEvent(this.info));
            bindContent(this.info);
            loadBreadInfo(this.info);
            return;
        }
        // fetchInfo runs on an io thread; errors are only printed, leaving the card's previous
        // content in place.
        bindDisposable = Observable.<DodInfo>create(e -> fetchInfo(e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadedInfo -> onInfoLoaded(loadedInfo), Throwable::printStackTrace);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the like state without animation, since the devotion may have changed while
        // detached.
        updateLikeState(info, false);
        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels both pending loads and unregisters, so no network result or event reaches a
        // detached card.
        super.onDetachedFromWindow();
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        DisposableUtils.dispose(bindDisposable);
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void updateCount(DevotionSelectEvent event) {
        if (this.info == null) {
            return;
        }
        if (info.isCurrent(event.devotion)) {
            info.likeCount = event.devotion.likeCount;
            info.shareCount = event.devotion.shareCount;
            // A liked devotion always shows at least one like
            if(info.likeCount < 1) {
                // E.g. an event with likeCount 0 on a liked card shows 1; likeCount -1 on an
                // unliked card shows 0.
                if(info.iLiked) {
                    info.likeCount = 1;
                } else {
                    info.likeCount = 0;
                }

            }
            binding.likeCountText.setText(NumberFormatter.formatCompact(info.likeCount));
            binding.shareCountText.setText(NumberFormatter.formatCompact(info.shareCount));
        }
    }

    @Subscribe
    public void updateLike(DevotionUpdateEvent event) {
        if (this.info == null) {
            return;
        }
        if (info.isCurrent(event.devotion)) {
            updateLikeState(info,true);
        }
    }
}

/*
 * Shows one verse-of-the-day card with its date, image, verse text and like and share counts.
 * setVod clears the current entry, and loadVod takes it from a static cache keyed by date, kept
 * apart for day and night, or reads it on an IO thread and caches a non-null result on the main
 * thread. showVod binds the entry and, if its counts were not loaded yet, requests them from the
 * server and posts a DevotionSelectEvent. While attached, the view is registered on the event bus,
 * so count and like events for the same entry refresh its counters. Detaching cancels both pending
 * requests and unregisters.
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
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.daily.VodManager;
import com.selravel.detail.view.activity.DetailActivity;
import com.selravel.eventbus.event.DevotionSelectEvent;
import com.selravel.eventbus.event.DevotionUpdateEvent;
import com.selravel.faithachieve.manager.AchievementManager;
import com.selravel.favorite.view.activity.FavoriteActivity;
import com.selravel.home.model.BreadBean;
import com.selravel.home.model.VodInfo;
import com.selravel.utils.DateUtils;
import com.selravel.utils.DisposableUtils;
import com.selravel.utils.NumberFormatter;

import app.analytics.AnalyticsHelper;
import app.common.net.core.rx.support.RxSchedulers;
import com.selravel.base.SimpleSubscriber;
import com.selravel.network.bean.ResultSubscriber;
import app.core.network.ApiClient;
import ui.background.ButtonBackgrounds;
import app.event.EventBusManager;
import app.core.home.helper.DeviceConfig;
import app.share.ShareImageDialog;
import app.sync.VodNames;
import com.minovex.adsdk.common.util.Logger;
import ui.layout.app.binding.VodItemBinding;

import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;

import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class VodItemView extends ConstraintLayout {
	// Loaded entries keyed by date, kept apart for day and night
	private final static HashMap<String, VodInfo> cache = new HashMap<>();
	/**
	 * Both maps are static and shared by every card, and the shown code only adds to them. Because
	 * HashMap holds references, like and count changes made later on an entry carry over the next
	 * time any card shows that date.
	 */
	private final static HashMap<String, VodInfo> nightCache = new HashMap<>();
	private VodItemBinding binding;
	private VodInfo vodInfo;
	private Disposable loadDisposable;
	private Subscription infoSubscription;

	public VodItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private GlideUrl loadImageRequest(VodInfo vodInfo) {
		return VodManager.getInstance().getGlideUrl(vodInfo.image);
	}

	private void initViews() {
		binding = VodItemBinding.inflate(LayoutInflater.from(getContext()), this);
		ThemeHelper.getInstance().tintBackground(this, R.attr.commonChildBackgroundWhite, true);
		Glide.with(getContext()).load(R.drawable.icon_share_with_shadow).into(binding.shareIcon);
		binding.likeAnimation.setAnimation(R.raw.like);
		ButtonBackgrounds.setHollowButton(binding.detailButton);
	}

	private void loadVod(boolean isNight, String devotionDate) {
		if (isNight) {
			// A hit reuses the cached object as it is. A miss leaves vodInfo unchanged, and setVod
			// has already cleared it, so control falls through to the background load.
			if (nightCache.get(devotionDate) != null) {
				vodInfo = nightCache.get(devotionDate);
			}
		} else {
			if (cache.get(devotionDate) != null) {
				vodInfo = cache.get(devotionDate);
			}
		}
		if (vodInfo != null) {
			showVod(isNight, devotionDate);
			return;
		}
		// Disposing the previous load first stops a slower request for an earlier date from later
		// calling onVodLoaded and overwriting the entry now shown.
		DisposableUtils.dispose(loadDisposable);
		loadDisposable = io.reactivex.Observable.create((ObservableEmitter<VodInfo> e) -> fetchVod(devotionDate, isNight, e))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(vodInfo -> onVodLoaded(isNight, devotionDate, vodInfo), Throwable::printStackTrace);
	}

	private void showVod(boolean isNight, String devotionDate) {
		// On the favorites screen every card is by definition liked, so the flag is forced before
		// the counters are drawn.
		if (getContext() instanceof FavoriteActivity) {
			vodInfo.iLiked = true;
		}
		refreshCounts(vodInfo, false);
		String date = DateUtils.getRelativeDateLabel(getContext(), devotionDate);
		// A relative label equal to the plain "today" string is replaced by the longer
		// verse-of-today title, which is also kept on the entry as friendDate.
		if (date.equals(getContext().getString(R.string.today))) {
			date = getContext().getString(R.string.verse_of_today);
		}
		vodInfo.friendDate = date;
		binding.dateText.setText(date);
		binding.fallbackView.setVisibility(View.GONE);
		binding.verseText.setText(vodInfo.verse);
		(vodInfo.isLoadLocalImage() ? Glide.with(getContext()).load(vodInfo.localImageResId) : Glide.with(getContext()).load(loadImageRequest(vodInfo)))
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
				.error(DeviceConfig.IS_TABLET ? R.drawable.bg_vod_default_1 : R.drawable.bg_vod_default_2)
				.placeholder(ButtonBackgrounds.getPlaceholderDrawable(getContext(), R.drawable.icon_loading))
				.listener(new RequestListener<Drawable>() {

					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						// Returning false leaves the failure unhandled, so Glide still shows the
						// error drawable while the fallback view is bound with the entry's data.
						binding.fallbackView.bind(vodInfo);
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						return false;
					}
				})
				.centerCrop()
				.into(binding.vodImage);
		binding.vodImage.setOnClickListener(v -> openDetail(isNight, v));
		binding.detailButton.setOnClickListener(v -> openDetailFromButton(isNight, v));

		// Counts are fetched once per entry object. A successful reply sets isLoadInfo, so later
		// displays of the same cached object skip the request.
		if (!vodInfo.isLoadInfo) {
			if (null != infoSubscription) {
				infoSubscription.unsubscribe();
			}
			infoSubscription = ApiClient.INSTANCE.getBreadInfo(vodInfo.fullDate, VodNames.INSTANCE.vodNameForNight(vodInfo.isNight))
					.compose(RxSchedulers.applySchedulers())
					.subscribe(new ResultSubscriber<CommonResponse<BreadBean>>() {
						@Override
						public void onFailure(Throwable t) {
							Logger.e(t);
						}

						@Override
						public void onSuccess(CommonResponse<BreadBean> data) {
							BreadBean bean = data.getData();
							if (bean != null) {
								vodInfo.isLoadInfo = true;
								vodInfo.likeCount = bean.likeCount;
								vodInfo.shareCount = bean.shareCount;
								// This view is itself subscribed, so the posted event comes back
								// through updateCount and redraws the counters with the like
								// animation.
								EventBusManager.getDefault().post(new DevotionSelectEvent(vodInfo));
							}
						}
					});
		}
		binding.likeButton.setOnClickListener(v -> onLikeClick(devotionDate, isNight, v));
		binding.shareButton.setOnClickListener(v -> onShareClick(isNight, v));
	}

	private void fetchVod(String date, boolean isNight, io.reactivex.ObservableEmitter<VodInfo> e) throws Exception {
		e.onNext(VodManager.getInstance().getVodInfo(getContext(), date, isNight));
		e.onComplete();
	}

	/**
	 * A null result leaves the card as it was and stores nothing in the cache. The requested date
	 * is written onto the entry so the like handlers and later setVod calls use the same key.
	 */
	private void onVodLoaded(boolean isNight, String date, VodInfo vod) throws Exception {
		vodInfo = vod;
		if (null != vodInfo) {
			if (isNight) {
				nightCache.put(date, vod);
			} else {
				cache.put(date, vod);
			}
			vodInfo.date = date;
			showVod(isNight, date);
		}
	}

	private void openDetail(boolean isNight, View v) {
		DetailActivity.startVodDetail(getContext(), vodInfo.getFullDate(), isNight);
	}

	private void openDetailFromButton(boolean isNight, View v) {
		DetailActivity.startVodDetail(getContext(), vodInfo.getFullDate(), isNight);
	}

	/**
	 * Unliking only changes local state. Liking also records the achievement, logs analytics,
	 * posts the like to the server without waiting for the reply, and stores the favorite with the
	 * entry's locateId.
	 */
	private void onLikeClick(String date, boolean isNight, View v) {
		if (vodInfo.iLiked) {
			VodManager.getInstance().unFavoriteVod(date, isNight);
			vodInfo.like(false);
		} else {
			AchievementManager.onFavoriteChanged(getContext(), vodInfo.toKjvFavoriteBean());
			AnalyticsHelper.getInstance().trackShareEvent(vodInfo.reference, "me_vod_list");
			ApiClient.INSTANCE.postLike(vodInfo.fullDate, VodNames.INSTANCE.vodNameForNight(isNight))
					.compose(RxSchedulers.applySchedulers())
					.subscribe(new SimpleSubscriber<>());
			VodManager.getInstance().favoriteVod(date, isNight, vodInfo.locateId);
			vodInfo.like(true);
		}
	}

	/**
	 * The share is reported to the server and counted locally before the share image dialog opens.
	 */
	private void onShareClick(boolean isNight, View v) {
		ApiClient.INSTANCE.postShare(vodInfo.fullDate, VodNames.INSTANCE.vodNameForNight(isNight))
				.compose(RxSchedulers.applySchedulers())
				.subscribe(new SimpleSubscriber<>());
		vodInfo.share();
		new ShareImageDialog(getContext(), vodInfo.getShareContentBean("me_vod_list"), binding.shareImageView).show();
	}

	private void resetLikeAnimation() {
		binding.likeAnimation.cancelAnimation();
		binding.likeAnimation.setProgress(0f);
	}

	/**
	 * Counts below 1 are normalized: a liked entry shows at least 1 and an unliked one shows 0, so
	 * -3 with iLiked false becomes 0 and 0 with iLiked true becomes 1. The result is then copied
	 * onto the current entry.
	 */
	private void refreshCounts(VodInfo data, Boolean isNeedAnim) {
		if (data == null) {
			return;
		}
		if (data.likeCount < 1) {
			if (data.iLiked) {
				data.likeCount = 1;
			} else {
				data.likeCount = 0;
			}
		}
		binding.likeCountText.setText(NumberFormatter.formatCompact(data.likeCount));
		binding.shareCountText.setText(NumberFormatter.formatCompact(data.shareCount));
		if (data.iLiked) {
			setYesFavourite(isNeedAnim);
		} else {
			resetLikeAnimation();
		}
		vodInfo.likeCount = data.likeCount;
		vodInfo.shareCount = data.shareCount;
	}

	private String getVerseChapter() {
		if (vodInfo == null) {
			return "";
		}
		return vodInfo.reference;
	}

	private String getVerseText() {
		if (vodInfo == null) {
			return "";
		}
		return vodInfo.verse;
	}

	private void setYesFavourite(Boolean isNeedAnim) {
		// The animation plays only when it is requested, visible and still at its first frame.
		// Otherwise it jumps straight to the fully liked frame, so a card that is already liked
		// shows no animation again.
		if (isNeedAnim && binding.likeAnimation.isShown() && binding.likeAnimation.getProgress() == 0f) {
			binding.likeAnimation.playAnimation();
		} else {
			binding.likeAnimation.cancelAnimation();
			binding.likeAnimation.setProgress(1f);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// vodInfo may still be null when attached before a load finishes, in which case
		// refreshCounts returns at once. The isRegistered check keeps a reattached view from
		// registering twice.
		refreshCounts(vodInfo, false);
		if (!EventBusManager.getDefault().isRegistered(this)) {
			EventBusManager.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling the info request and the load on detach keeps their callbacks from touching a
		// view that is no longer shown.
		if (infoSubscription != null && !infoSubscription.isUnsubscribed()) {
			infoSubscription.unsubscribe();
		}
		DisposableUtils.dispose(loadDisposable);
		if (EventBusManager.getDefault().isRegistered(this)) {
			EventBusManager.getDefault().unregister(this);
		}
	}

	@Subscribe
	public void updateCount(DevotionSelectEvent event) {
		if (vodInfo == null) {
			return;
		}
		// Only an event whose devotion isCurrent accepts for this entry updates it, so other cards
		// on the bus ignore it.
		if (vodInfo.isCurrent(event.devotion)) {
			vodInfo.shareCount = event.devotion.shareCount;
			vodInfo.likeCount = event.devotion.likeCount;
			refreshCounts(vodInfo, true);
		}
	}

	@Subscribe
	public void updateLike(DevotionUpdateEvent event) {
		if (vodInfo == null) {
			return;
		}
		if (vodInfo.isCurrent(event.devotion)) {
			vodInfo.iLiked = event.devotion.iLiked;
			refreshCounts(vodInfo, true);
		}
	}

	public void setVod(VodInfo vod, boolean isNight) {
		if (vod == null) {
			return;
		}
		// Clearing the entry first makes loadVod use the cache or a fresh load for the new date
		// instead of showing the previous card's data.
		vodInfo = null;
		loadVod(isNight, vod.date);
	}
}

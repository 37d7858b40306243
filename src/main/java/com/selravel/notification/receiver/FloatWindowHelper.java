/*
 * Shows the VOD content as an overlay window across the top of the screen and handles taps on it.
 * showFloatWindow removes any current window, inflates a fresh view, stores the receiver info and
 * looks up today's verse. initFloatView then binds the views, picks the text, attaches the window
 * and wires the clicks. Tapping either content area reports the click, launches SplashActivity
 * with the push data and removes the window, while the close button only removes it. The single
 * instance keeps the current view and info between these calls.
 */
package com.selravel.notification.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selravel.utils.ViewUtils;
import com.minovex.push.data.NotificationBean;
import com.selravel.activity.SplashActivity;
import com.selravel.base.App;
import com.selravel.base.LanguageUtils;
import com.selravel.bean.daily.DayContent;
import com.selravel.bean.daily.VodManager;
import com.selravel.notification.content.NotificationContent;
import com.selravel.notification.content.NotificationContentFactory;
import com.selravel.notification.content.NotificationStyle;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;
import com.selravel.yuku.alkitab.base.util.FontManager;

import app.prefs.Prefs;
import com.minovex.adsdk.common.util.Logger;

import kjv.bible.tik.en.R;

class FloatWindowHelper {
    @SuppressLint("StaticFieldLeak")
    private static FloatWindowHelper instance;
    /**
     * Replaced by each showFloatWindow call and a default instance until then; buildContentBean,
     * click reporting and openVodDetail all read whichever info is current.
     */
    NotificationReceiverInfo info = new NotificationReceiverInfo();
    /**
     * Null until showFloatWindow inflates it, and set back to null only once removeFloatView
     * detaches it from the window manager.
     */
    private View floatView;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;

    private FloatWindowHelper() {
        // App.context must already be set when getInstance first runs, since the constructor reads
        // the window service and a dimension from it.
        windowManager = (WindowManager) App.context.getSystemService(Context.WINDOW_SERVICE);
        int floatViewHeight = App.context.getResources().getDimensionPixelOffset(R.dimen.qb_px_272);
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Window type by API level: overlay type from 26, toast type for 20 to 23, and system
        // alert for 19 and below as well as for 24 and 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0 以上的系统强制使用TYPE_APPLICATION_OVERLAY
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //19 <SDK <24
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, while the window still
        // takes touches on its own area.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.height = floatViewHeight;
        layoutParams.y = -floatViewHeight;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
    }

    /**
     * 启动vod详情页面
     */
    private void openVodDetail(NotificationContent bean) {
        // For night pushes, today's date is stored under the night-click key before the launch.
        if (info.isNight()) {
            Prefs.putString("key_click_night_notification_today", DateUtils.getTodayString());
        }
        PushAnalyticsHelper.reportFloatClick(info, bean.getPushId());
        Intent intent = new Intent(App.context, SplashActivity.class);
        intent.putExtra("from_where", "from_notification");
        intent.putExtra("detailType", "typeVodDetail");
        // The whole info object travels as an extra, and addPushExtras below adds the online
        // NotificationBean and the source extras on top.
        intent.putExtra("key_vod_push_data", info);
        intent.putExtra("key_push_id", bean.getPushId());
        intent.setAction("notification_vod");
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PushAnalyticsHelper.addPushExtras(intent, info, bean.getPushId());
        App.context.startActivity(intent);

        // Removing the window last means both tap paths, prayer and content area, end with the
        // overlay gone.
        dismissFloatWindow();
    }

    private NotificationContent buildContentBean() {
        NotificationContent contentBean;
        // Precedence is an online push with its bean first, then Portuguese float text, then night
        // text, then day text; for example, a night online push that has a bean shows the bean's
        // title, not the night text.
        if (info.isOnline() && info.getNotificationBean() != null) {
            contentBean = new NotificationContent();
            NotificationBean msg = info.getNotificationBean();
            contentBean.setTitle(msg.getTitle());
            contentBean.setContent(msg.getContent());
            contentBean.setPushId(msg.getId());
        } else if (LanguageUtils.isPortugueseEnabled()) {
            contentBean = NotificationContentFactory.getPortugueseFloatContent(App.context);
        } else if (info.isNight()) {
            contentBean = NotificationContentFactory.getNightContent(App.context);
        } else {
            contentBean = NotificationContentFactory.getDayContent(App.context);
        }
        Logger.debug("FloatWindowHelper", "getFloatNotificationContentBean: " + contentBean);
        return contentBean;
    }

    /**
     * Lazily creates the single helper; the second null check inside the lock stops two racing
     * callers from both constructing it.
     */
    public static FloatWindowHelper getInstance() {
        if (instance == null) {
            synchronized (FloatWindowHelper.class) {
                if (instance == null) {
                    instance = new FloatWindowHelper();
                }
            }
        }
        return instance;
    }

    private void initFloatView(String verse, NotificationContent notificationContentBean) {
        Logger.debug("FloatWindowHelper", "initFloatView: ");
        ImageView iv_right = ViewUtils.findView(floatView, R.id.iv_right);
        ImageView img_icon = ViewUtils.findView(floatView, R.id.img_icon);
        ImageView iv_place = ViewUtils.findView(floatView, R.id.iv_place);
        ImageView imgClose = ViewUtils.findView(floatView, R.id.imgClose);
        View v = ViewUtils.findView(floatView, R.id.v);
        TextView verse_tv = ViewUtils.findView(floatView, R.id.verse_tv);
        View rl_prayer = ViewUtils.findView(floatView, R.id.rl_prayer);
        ViewGroup rl_content = ViewUtils.findView(floatView, R.id.rl_content);
        ViewGroup quiz_content_rl = ViewUtils.findView(floatView,R.id.quizContentRl);
        TextView pushTitleTv = ViewUtils.findView(floatView,R.id.pushTitleTv);
        TextView pushDescTv = ViewUtils.findView(floatView,R.id.pushDescTv);

        NotificationStyle defaultStyle;

        // A null bean selects the verse view and the default style, and a bean selects the
        // title/description view and the content style; the one call, in showFloatWindow, passes
        // null.
        if (notificationContentBean == null) {
            quiz_content_rl.setVisibility(View.GONE);
            verse_tv.setVisibility(View.VISIBLE);
            defaultStyle = NotificationContentFactory.getDefaultStyle();
        } else {
            verse_tv.setVisibility(View.GONE);
            quiz_content_rl.setVisibility(View.VISIBLE);
            defaultStyle = NotificationContentFactory.getContentStyle();
        }

        // Text and colours are set only after the style image loads; if loading fails, iv_place
        // stays visible and the text views keep their inflated state.
        Glide.with(App.context)
                .load(defaultStyle.imageRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        iv_place.setVisibility(View.GONE);
                        v.setVisibility(View.VISIBLE);
                        if (null == notificationContentBean) {
                            verse_tv.setTypeface(FontManager.getBoldFont());
                            verse_tv.setText(verse);
                            verse_tv.setTextColor(ContextCompat.getColor(App.context, defaultStyle.titleColorRes));
                        } else {
                            pushTitleTv.setText(notificationContentBean.getTitle());
                            pushDescTv.setText(notificationContentBean.getContent());
                            pushTitleTv.setTextColor(ContextCompat.getColor(App.context, defaultStyle.titleColorRes));
                            pushDescTv.setTextColor(ContextCompat.getColor(App.context, defaultStyle.descColorRes));
                        }

                        // Returning false lets Glide still set the drawable on img_icon.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(img_icon);
        imgClose.setOnClickListener(this::onCloseClicked);
        // When no bean is passed in, the push id used for show and click reporting comes from
        // buildContentBean, while the window itself shows the verse.
        final NotificationContent contentBean = notificationContentBean == null ? buildContentBean() : notificationContentBean;
        realShowFloatWindow(contentBean);
        rl_prayer.setOnClickListener(view -> onPrayerClicked(contentBean, view));
        rl_content.setOnClickListener(view -> onContentClicked(contentBean, view));
    }

    private void onCloseClicked(View view) {
        dismissFloatWindow();
    }

    private void onPrayerClicked(NotificationContent bean, View view) {
        openVodDetail(bean);
    }

    private void onContentClicked(NotificationContent bean, View view) {
        openVodDetail(bean);
    }

    private void realShowFloatWindow(NotificationContent content) {
        Logger.debug("FloatWindowHelper", "realShowFloatWindow: 1");
        // Attaching is skipped when the view already has a parent, which prevents a second addView
        // of the same view.
        if (floatView != null && windowManager != null && layoutParams != null && floatView.getParent() == null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Android 6.0 on, without overlay permission nothing is added or reported
                    // and no error is raised.
                    if (Settings.canDrawOverlays(App.context)) {
                        Logger.debug("FloatWindowHelper", "realShowFloatWindow: 2");
                        windowManager.addView(floatView, layoutParams);
                        // Reported only after addView returns; if addView throws, the catch below
                        // logs it and no show is recorded.
                        PushAnalyticsHelper.reportPushShown(info, content.getPushId(), "float_push");
                    }
                } else {
                    windowManager.addView(floatView, layoutParams);
                    PushAnalyticsHelper.reportPushShown(info, content.getPushId(), "float_push");
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    private void removeFloatView() {
        // floatView is cleared only when it was attached; a view that was inflated but never
        // attached stays referenced until the next showFloatWindow replaces it.
        if (floatView != null && floatView.getParent() != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public void dismissFloatWindow() {
        if (windowManager == null) {
            return;
        }
        try {
            // Exceptions from removeView are logged rather than thrown, so callers such as
            // openVodDetail and showFloatWindow carry on.
            removeFloatView();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public void showFloatWindow(NotificationReceiverInfo data) {
        Logger.debug("FloatWindowHelper", "showFloatWindow: ");
        // Any window still showing is removed first, so only the newly inflated view can be
        // attached.
        dismissFloatWindow();
        // Inflating against a throwaway FrameLayout with attach set to false gives the root its
        // layout params without adding it anywhere.
        floatView = LayoutInflater.from(App.context).inflate(R.layout.float_window_vod, new FrameLayout(App.context), false);
        info = data;
        // The third argument is true outside the reminder window, the same value logged below as
        // isNight.
        DayContent vodData = VodManager.getInstance().getVodInfo(App.context, DateUtils.getTodayString(),!DateUtils.isInReminderWindow());
        String verse;
        // With no verse for today, the failure is logged and reported as content_empty and no
        // window is shown; the new floatView stays inflated but unattached.
        if (vodData == null) {
            LogUtils.logException(new NullPointerException("vod is null, date = "
                    + DateUtils.getTodayString() + ", isNight = " + !DateUtils.isInReminderWindow()));
            PushAnalyticsHelper.reportPushEvent(data,"content_empty", "float_push");
            return;
        } else {
            verse = vodData.verse;
        }
        initFloatView(verse, null);
    }
}

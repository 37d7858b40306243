/*
 * Builds and posts the standard VOD push notification from a received intent and its receiver
 * info. showNormalNotification chooses the title and body, reuses the incoming intent as the
 * SplashActivity launch intent and shares one PendingIntent between the small and large layouts.
 * For float pushes it first loads a rounded background image and posts from the Glide callback
 * with its own content intent; otherwise it posts at once. Each post is followed by a show report.
 */
package com.selravel.notification.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.TaskStackBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.library.base.AppUtils;
import com.minovex.push.data.NotificationBean;
import com.selravel.activity.SplashActivity;
import com.selravel.base.AbTestHelper;
import com.selravel.base.App;
import com.selravel.base.LanguageUtils;
import com.selravel.base.compat.PendingIntentFlags;
import com.selravel.notification.NotificationHelper;
import com.selravel.notification.NotificationShowActivity;
import com.selravel.notification.content.NotificationContent;
import com.selravel.notification.content.NotificationContentFactory;
import com.selravel.notification.reminder.NotificationChannelInfo;
import com.selravel.notification.reminder.NotificationSounds;
import com.selravel.notification.reminder.Reminder;

import app.analytics.AnalyticsEvents;
import com.minovex.adsdk.common.util.Logger;

import kjv.bible.tik.en.R;

import java.util.Random;

class NormalPushNotifier {

    public static void showNormalNotification(final Context context, Intent intent, final NotificationReceiverInfo info,
                                              boolean isFloatPush) {
        Logger.debug("pushLog", "reissue-push :" + info.isReissue() + ", night-push :" + info.isNight());
        // Runs first because it writes key_push_id into the intent, which addPushExtras and the
        // launch PendingIntent then carry.
        final NotificationContent data = buildContentBean(intent, info);
        PushAnalyticsHelper.addPushExtras(intent, info, data.getPushId());
        // Must be read before buildLaunchPendingIntent, which replaces the intent's action; after
        // that call the check could not match.
        final boolean isOldVodAction = isOldVodAction(intent);
        // 震动设置
        final long[] vibrate = isOldVodAction ? Reminder.VIBRATE_PATTERN : null;
        final PendingIntent launchIntent = buildLaunchPendingIntent(context, intent, info);
        // The channel depends only on whether a vibrate pattern is set, and a pattern is set only
        // for the two old VOD actions.
        final NotificationChannelInfo channelInfo = NotificationSounds.INSTANCE.channelInfo(vibrate != null);
        final RemoteViews rvSmall;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Logger.debug("pushLog", "doShowNotification : use 48dp layout");
            rvSmall = buildRemoteViews(data, launchIntent, R.layout.notification_vod_small_bg_48);
        } else {
            Logger.debug("pushLog", "doShowNotification : use 64dp layout");
            rvSmall = buildRemoteViews(data, launchIntent, R.layout.notification_vod_small_bg_64);
        }
        if (isFloatPush) {
            // 加载背景图后发布通知
            int floatImageRes = NotificationContentFactory.getDefaultStyle().imageRes;
            // Built before the image loads, so both Glide callbacks post with the same content
            // intent.
            final PendingIntent contentIntent = createContentIntent(context, isOldVodAction, info, data.getPushId(), floatImageRes);
            Glide.with(context)
                    .asBitmap()
                    .load(floatImageRes)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) context.getResources()
                            .getDimension(R.dimen.qb_px_8))))
                    .into(new CustomTarget<Bitmap>() {
                        // Set on the first onResourceReady so that a repeated delivery does not
                        // post a second notification.
                        volatile boolean result;

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed image load still posts a notification, falling back to the
                            // plain large layout with no background.
                            postNotification(buildRemoteViews(data, launchIntent, R.layout.notification_vod_large_bg));
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (result) {
                                return;
                            }
                            result = true;
                            RemoteViews rv = new RemoteViews(AppUtils.getPackageName(), R.layout.notification_vod_float);
                            rv.setTextViewText(R.id.tv_title, data.getTitle());
                            rv.setTextViewText(R.id.tv_content, data.getContent());
                            rv.setImageViewBitmap(R.id.iv_background, resource);
                            // A tap on the float layout uses the same launch intent as the small
                            // view, not contentIntent.
                            rv.setOnClickPendingIntent(R.id.frame_parent, launchIntent);
                            postNotification(rv);
                        }

                        void postNotification(RemoteViews rvLarge) {
                            NotificationHelper.showPushNotificationWithIntent(context, contentIntent, rvSmall, rvLarge, channelInfo.getChannelId(),
                                    channelInfo.getChannelName(), 1002, channelInfo.getChannelSoundId(), vibrate);

                            PushAnalyticsHelper.reportPushShown(info, data.getPushId(), "normalfloat_push");
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            // 普通通知
            RemoteViews rvLarge = buildRemoteViews(data, launchIntent, R.layout.notification_vod_large_bg);
            NotificationHelper.showPushNotification(context, rvSmall,
                    rvLarge, channelInfo.getChannelId(), channelInfo.getChannelName(), 1002, channelInfo.getChannelSoundId(), vibrate);

            PushAnalyticsHelper.reportPushShown(info, data.getPushId(), "normal_push");
        }
    }

    /**
     * Chooses what contentIntent opens. When the full-intent test flag is on, or the without-US
     * flag is on and the action is an old VOD one, it targets NotificationShowActivity with the
     * push id, info and image; otherwise it wraps an empty Intent marked immutable. Example: with
     * the without-US flag on but a newer action, the empty intent is used.
     */
    private static PendingIntent createContentIntent(Context context, boolean isOldVodAction,
                                                     NotificationReceiverInfo infoBean,
                                                     String pushId, int floatImageRes) {
        int filterEqual = PendingIntentFlags.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent;
        if (AbTestHelper.getInstance().isFullIntentPushUs() || shouldUseDirectIntent(isOldVodAction)) {
            intent = new Intent(context, NotificationShowActivity.class);
            intent.putExtra("key_push_id", pushId);
            intent.putExtra("key_vod_push_data", infoBean);
            intent.putExtra("key_float_push_image", floatImageRes);
            // Checked after the extra is put, so a null info still goes into the intent and is
            // only logged as an event.
            if (infoBean == null) {
                AnalyticsEvents.logEvent("dev_receiver_info_null");
            }
        } else {
            intent = new Intent();
            filterEqual = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        // A random request code from 0 to 9999 makes each call's PendingIntent distinct unless two
        // draws collide, so FLAG_UPDATE_CURRENT rarely rewrites an earlier notification's extras.
        return PendingIntent.getActivity(context, new Random().nextInt(10000), intent, filterEqual);
    }



    /**
     * Precedence is the online bean, then night text, then day text. At night, Portuguese, Spanish
     * and Indonesian users get fixed string resources instead of the factory night text; by day
     * only Portuguese has its own factory text.
     */
    private static NotificationContent buildContentBean(Intent intent, NotificationReceiverInfo info) {
        final NotificationContent data;
        if (info.isOnline() && info.getNotificationBean() != null) {
            data = new NotificationContent();
            NotificationBean msg = info.getNotificationBean();
            data.setTitle(msg.getTitle());
            data.setContent(msg.getContent());
            data.setPushId(msg.getId());
        } else if (info.isNight()) {

            if (LanguageUtils.isPortugueseEnabled() || LanguageUtils.isSpanish() || LanguageUtils.isIndonesian()) {
                //夜间推送文案
                data = new NotificationContent(App.context.getString(R.string.night_notification_title_1),
                        App.context.getString(R.string.night_notification_content_1));
            } else {
                data = NotificationContentFactory.getNightContent(App.context);
            }
        } else {
            if (LanguageUtils.isPortugueseEnabled()) {
                data = NotificationContentFactory.getPortugueseContent(App.context);
            } else {
                data = NotificationContentFactory.getDayContent(App.context);
            }
        }
        Logger.debug("pushLog", "setNotificationContent: " + data);
        // The chosen push id is written into the caller's intent as a side effect; for local text
        // it is whatever id the factory or constructor set.
        intent.putExtra("key_push_id", data.getPushId());
        return data;
    }

    @NonNull
    private static PendingIntent buildLaunchPendingIntent(Context context, Intent intent,
                                                          NotificationReceiverInfo info) {
        Logger.debug("pushLog", "reissue-float-push :" + info.isReissue() + ", night-push :" + info.isNight());

        // Changes and reuses the incoming intent, so the extras put on it earlier reach
        // SplashActivity too.
        intent.setClass(context, SplashActivity.class);
        // The action becomes the default-category string, which is why isOldVodAction has to be
        // read before this call.
        intent.setAction(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("detailType", "typeVodDetail");
        intent.putExtra("from_where", "from_notification");
        intent.putExtra("is_vod_from_notification", true);

        intent.putExtra("key_vod_push_data", info);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // A fixed request code with FLAG_UPDATE_CURRENT updates the extras of a matching earlier
        // PendingIntent instead of creating another.
        return stackBuilder.getPendingIntent(Reminder.vodRequestCode, PendingIntentFlags.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Same binding as the base receiver's builder but without the action label; the layout needs
     * tv_title, tv_content and linear_parent.
     */
    private static @NonNull
    RemoteViews buildRemoteViews(NotificationContent data, PendingIntent pi, int resId) {
        RemoteViews result = new RemoteViews(AppUtils.getPackageName(), resId);

        result.setTextViewText(R.id.tv_title, data.getTitle());
        result.setTextViewText(R.id.tv_content, data.getContent());

        result.setOnClickPendingIntent(R.id.linear_parent, pi);
        return result;
    }

    private static boolean shouldUseDirectIntent(boolean isOldVodAction) {
        return AbTestHelper.getInstance().isFullIntentPushWithoutUs() && isOldVodAction;
    }


    /**
     * Matches only the two old VOD action strings; a null action gives false because the literal
     * is the one calling equals.
     */
    private static boolean isOldVodAction(Intent intent) {
        final String action = intent.getAction();
        return "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION".equals(action) ||
                "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1".equals(action);
    }
}

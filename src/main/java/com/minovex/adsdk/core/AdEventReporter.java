/*
 * Turns ad SDK lifecycle moments into analytics events, such as requests, fills, readiness, shows,
 * clicks, closes, bidding, mediation callbacks, init and config errors, and value thresholds, each
 * built as an Android Bundle. Most report methods look up the AdUnit and its Placement in
 * DataRepository and add shared context from the AdSession singleton: session, request, position
 * and show ids. Each event then goes through dispatchEvent, which drops it while no sender is set,
 * optionally logs a dump, and passes the send to MainThreadExecutor. Fill, fill-error and request
 * events are gated by the placement's report flag, and bid events by bidder support; a skipped
 * event can still be dumped to the log. Every report method except the two grt methods catches and
 * prints any Exception, so a reporting failure does not reach the caller.
 */
package com.minovex.adsdk.core;

import android.os.Bundle;

import com.minovex.adsdk.common.AdSdk;
import com.minovex.adsdk.common.IEventListener;
import com.minovex.adsdk.common.MainThreadExecutor;
import com.minovex.adsdk.common.SdkDebugConfig;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.Logger;

import ads.sdk.support.BidderUtils;
import ads.sdk.support.DeviceInfo;
import ads.sdk.support.SampleUtils;

import org.json.JSONObject;

public class AdEventReporter {

    /**
     * Single process-wide destination for every event; while it is null, dispatchEvent discards
     * events, including their debug dump.
     */
    private static IEventListener eventSender;
    /**
     * Starts false, so reportAdImpression sends nothing until setImpressionTrackingEnabled(true)
     * is called.
     */
    private static boolean impressionTrackingEnabled;

    public static void setEventSender(IEventListener eventSender) {
        AdEventReporter.eventSender = eventSender;
    }

    public static void setImpressionTrackingEnabled(boolean impressionTrackingEnabled) {
        AdEventReporter.impressionTrackingEnabled = impressionTrackingEnabled;
    }

    /**
     * grt30 事件上报
     * @param ltv 用于拼接事件名称的价值
     * @param value 上报的价值
     */
    public static void reportGrt30AdValue(double ltv, double value) {
        // Unlike most report methods there is no try/catch here, so an exception from
        // DataRepository or dispatch reaches the caller.
        Bundle b = new Bundle();
        b.putDouble("value", value);
        b.putString("currency", "USD");
        b.putString("configId", DataRepository.getInstance().getConfigKey());
        b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");

        // The ltv is scaled by 10000 and truncated by the int cast, e.g. ltv 0.5 gives
        // "grt_30_adsvalue_5000", and 0.00015 gives 1.5, truncated to "grt_30_adsvalue_1".
        String eventName = "grt_30_adsvalue_" + (int)(ltv * 10000);
        dispatchEvent(eventName, b);
    }

    /**
     * UAC 分组获取失败时上报
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    public static void reportUacError(String errorCode, String errorMsg){
        try {
            Bundle b = new Bundle();
            // No ad unit is involved, so only session-level context and the error pair are sent.
            b.putString("config_id" , DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version" ,"4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("ad_session_id" , AdSession.getInstance().getSessionId());
            b.putString("error_code", errorCode);
            b.putString("error_message", errorMsg);
            dispatchEvent("adsdk_uac_get_error" , b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a readable dump of an event to the log; willSend chooses the tag, so sent events and
     * gated-out events can be told apart in the log.
     */
    private static void logEventDump(String event, Bundle bundle, boolean willSend) {
        StringBuilder sb = new StringBuilder();
        sb.append(event)
                .append(":\n");
        // Each entry is written as "[ key = value ] --> Type", where Type is the simple class name
        // of the stored value, e.g. "[ duration = 12.0 ] --> Double".
        for (String key : bundle.keySet()) {
            sb.append("[ ")
                    .append(key)
                    .append(" = ")
                    .append(bundle.get(key))
                    .append(" ]")
                    .append(" --> ")
                    .append(bundle.get(key).getClass().getSimpleName())
                    .append("\n");
        }
        Logger.log(willSend? "ADEVENT_REAL_SEND" : "ADEVENT_NOT_SEND", sb.toString());
    }

    /**
     * 当广告被点击时调用
     */
    public static void reportAdClick(String adUnitId, String requestId) {
        try {
            DataRepository instance = DataRepository.getInstance();
            AdUnit adUnit = instance.getAdUnit(adUnitId);
            // An ad unit id that DataRepository does not know yields no event at all, because
            // placement and network cannot be filled in.
            if (adUnit == null) {
                return;
            }

            Bundle b = new Bundle();
            b.putString("config_id", instance.getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", adUnitId);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestId);
            // The position last stored for this placement in AdSession, or "void" if none was
            // stored; the show id is looked up under placement plus that position and is also
            // "void" when absent.
            String position = AdSession.getInstance().getPosition(adUnit.getGroupId());
            b.putString("position", position);
            b.putString("ad_show_id", AdSession.getInstance().getShowId(adUnit.getGroupId(),position));
            dispatchEvent("adsdk_ad_click", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当广告关闭时调用
     */
    public static void reportAdClose(String id, String requestId) {
        try {
            DataRepository instance = DataRepository.getInstance();
            AdUnit adUnit = instance.getAdUnit(id);
            if (adUnit == null) {
                return;
            }
            Bundle b = new Bundle();
            b.putString("config_id", instance.getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", id);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestId);
            String position = AdSession.getInstance().getPosition(adUnit.getGroupId());
            b.putString("position", position);
            b.putString("ad_show_id", AdSession.getInstance().getShowId(adUnit.getGroupId(),position));
            // A last show time of -1 means AdSession has no recorded show for this request id;
            // otherwise duration is elapsed milliseconds, e.g. shown at 1000 and closed at 4000
            // gives 3000.
            long lastShowTime = AdSession.getInstance().getLastShowTime(id);
            // 没有展示时间记录时上报 -1
            b.putDouble("duration",lastShowTime != -1 ? System.currentTimeMillis() - lastShowTime : -1);
            dispatchEvent("adsdk_ad_close", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent when the placement has reporting enabled or the unit uses bidding, so bidder units
     * report fills even on placements whose report flag is off.
     */
    public static void reportAdFill(String adUnitId, String requestId, long duration) {

        try {
            AdUnit adUnit = DataRepository.getInstance().getAdUnit(adUnitId);
            DataRepository instance = DataRepository.getInstance();

            boolean isPrivacy =
                instance.getPlacement(adUnit.getGroupId()).isReportEnabled() ||
                    BidderUtils.isBidderSupported(adUnit);

            // When the gate is closed, the same bundle is built only so it can be logged under the
            // not-sent tag when Logger is enabled, and nothing is dispatched.
            boolean willSend = isPrivacy;
            if (!willSend) {
                if (Logger.isEnabled()) {
                    Bundle b = new Bundle();
                    b.putString("config_id", instance.getConfigKey());
                    b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
                    b.putString("primary_network", adUnit.getPlatform().getName());
                    b.putString("ad_unit_id", adUnitId);
                    b.putString("placement", adUnit.getGroupId());
                    b.putString("ad_session_id", AdSession.getInstance().getSessionId());
                    b.putString("ad_request_id", requestId);
                    b.putDouble("duration", duration);
                    logEventDump("adsdk_ad_fill", b, willSend);
                }
                return;
            }

            Bundle b = new Bundle();
            b.putString("config_id", instance.getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", adUnitId);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestId);
            b.putDouble("duration", duration);

            dispatchEvent("adsdk_ad_fill", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当广告填充失败时调用
     * @param adUnitId ad index id
     * @param requestUuid request id
     * @param errorCode 错误码
     * @param duration 耗时
     */
    public static void reportAdFillError(String adUnitId, String requestUuid, AdError errorCode,
        long duration) {
        try {
            AdUnit adUnit = DataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }

            DataRepository instance = DataRepository.getInstance();
            // Both conditions must hold: the placement's report flag must be on, and errors marked
            // AdError.UNREPORTED are never sent, whatever the flag says.
            boolean isPrivacy = instance.getPlacement(adUnit.getGroupId()).isReportEnabled() &&
                (errorCode != AdError.UNREPORTED);

            boolean willSend = isPrivacy;
            if (!willSend) {
                // The not-sent dump here depends on SdkDebugConfig, not on Logger as in
                // reportAdFill; the dump still goes through Logger.log.
                if (SdkDebugConfig.isEnabled()) {
                    Bundle b = new Bundle();
                    b.putString("config_id", instance.getConfigKey());
                    b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
                    b.putString("primary_network", adUnit.getPlatform().getName());
                    b.putString("ad_unit_id", adUnitId);
                    b.putString("placement", adUnit.getGroupId());
                    b.putString("ad_session_id", AdSession.getInstance().getSessionId());
                    b.putString("ad_request_id", requestUuid);
                    b.putDouble("duration", duration);
                    // The numeric AdError code is sent as a string, e.g. 3 becomes "3", matching
                    // the string error_code of the other error events.
                    b.putString("error_code", errorCode.getCode() + "");
                    b.putString("error_message", errorCode.getMessage());
                    logEventDump("adsdk_ad_fill_error", b, willSend);
                }
                return;
            }

            Bundle b = new Bundle();
            b.putString("config_id", instance.getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", adUnitId);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestUuid);
            b.putDouble("duration", duration);
            b.putString("error_code", errorCode.getCode() + "");
            b.putString("error_message", errorCode.getMessage());

            dispatchEvent("adsdk_ad_fill_error", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告是否已准备好时调用
     *
     * @param groupId  ad pos id
     * @param adUnitId ad index id
     * @param ready    广告是否已准备好
     */
    public static void reportAdIsReady(String groupId, String adUnitId, boolean ready) {
        try {
            // The ad unit is looked up only for a ready result; a not-ready report needs only the
            // group id, and an unknown unit on a ready report drops the event.
            AdUnit adUnit = ready ? DataRepository.getInstance().getAdUnit(adUnitId) : null;
            if (ready && adUnit == null) {
                return;
            }
            Bundle b = new Bundle();
            b.putString("config_id", DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            // With no ad unit (not ready), network, unit id and request id fall back to "void" so
            // the event keeps the same keys as a ready one.
            b.putString("primary_network", adUnit != null ? adUnit.getPlatform().getName() : "void");
            b.putString("ad_unit_id", adUnit != null ? adUnit.getAdUnitId() : "void");
            b.putString("placement", groupId);
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            // AdSession.getRequestId creates and stores a new random id if this ad unit has none
            // yet, so the event always carries a request id.
            b.putString("ad_request_id", adUnit != null ? AdSession.getInstance().getRequestId(adUnit.getAdUnitId()) : "void");
            String position = AdSession.getInstance().getPosition(groupId);
            b.putString("position", position);
            b.putString("ad_show_id", AdSession.getInstance().getShowId(groupId,position));
            b.putString("ready_status", ready ? "ready" : "not_ready");
            dispatchEvent("adsdk_ad_is_ready", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当收到奖励回调时调用
     */
    public static void reportRewardedCallback(String adUnitId, String requestUuid) {
        try {
            AdUnit adUnit = DataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }
            Bundle b = new Bundle();
            b.putString("config_id", DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", adUnitId);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestUuid);
            String position = AdSession.getInstance().getPosition(adUnit.getGroupId());
            b.putString("position", position);
            b.putString("ad_show_id", AdSession.getInstance().getShowId(adUnit.getGroupId(),position));
            dispatchEvent("adsdk_rewarded_callback_received", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show event for a known ad unit, carrying the same position and show-id context as clicks and
     * closes so these events can be joined on ad_show_id.
     */
    public static void reportAdShow(String adUnitId, String requestId) {
        try {
            DataRepository instance = DataRepository.getInstance();
            AdUnit adUnit = instance.getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }
            Bundle b = new Bundle();
            b.putString("config_id", instance.getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", adUnitId);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestId);
            String position = AdSession.getInstance().getPosition(adUnit.getGroupId());
            b.putString("position", position);
            b.putString("ad_show_id", AdSession.getInstance().getShowId(adUnit.getGroupId(),position));
            dispatchEvent("adsdk_ad_show", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as reportAdShow under a different event name; the two are separate events, not
     * alternatives.
     */
    public static void reportShowCallback(String adUnitId, String requestId) {
        try {
            AdUnit adUnit = DataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }
            Bundle b = new Bundle();
            b.putString("config_id", DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", adUnitId);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestId);
            String position = AdSession.getInstance().getPosition(adUnit.getGroupId());
            b.putString("position", position);
            b.putString("ad_show_id", AdSession.getInstance().getShowId(adUnit.getGroupId(),position));
            dispatchEvent("adsdk_show_callback_received", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportAdImpression(String adUnitId, double price) {
        try {
            // Checked before any lookup, so with tracking off no DataRepository access happens.
            if (!impressionTrackingEnabled) {
                return;
            }

            AdUnit adUnit = DataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }

            // The placement supplies ad_unit_name; if it cannot be found the event is dropped
            // rather than sent with that field missing.
            Placement placement = DataRepository.getInstance().getPlacement(adUnit.getGroupId());
            if (placement == null) {
                return;
            }
            Bundle b = new Bundle();
            b.putString("currency", "USD");
            // The price is divided by 1000 before sending, e.g. a price of 2.5 becomes a value of
            // 0.0025 USD.
            b.putDouble("value", price / 1000d);
            b.putString("ad_platform", "in-house");
            b.putString("ad_source", adUnit.getPlatform().getName());
            b.putString("ad_format", adUnit.getAdType().name);
            b.putString("ad_unit_name", placement.adUnitName);
            dispatchEvent("ad_impression", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * banner展示时调用
     */
    public static void reportBannerShowTiming(String groupId) {
        // No ad unit lookup is done; the caller's group id is used directly as the placement, with
        // the fixed placement_type "banner".
        try {
            Bundle b = new Bundle();
            b.putString("config_id", DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("placement", groupId);
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            String position = AdSession.getInstance().getPosition(groupId);
            b.putString("position", position);
            b.putString("ad_show_id", AdSession.getInstance().getShowId(groupId,position));
            b.putString("placement_type", "banner");
            dispatchEvent("adsdk_ad_show_timing", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * adapter 初始化失败时调用
     * @param adapterPrimaryNetwork 广告平台
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    public static void reportAdapterInitError(String adapterPrimaryNetwork, String errorCode,
        String errorMsg) {
        try {
            Bundle b = new Bundle();
            b.putString("config_id" , DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version" ,"4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("ad_session_id" , AdSession.getInstance().getSessionId());
            b.putString("primary_network", adapterPrimaryNetwork);
            b.putString("error_code", errorCode);
            b.putString("error_message", errorMsg);
            dispatchEvent("adsdk_adapter_init_error" , b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * banner 展示时长上报
     * @param duration 广告展示时长
     */
    public static void reportBannerDuration(String groupId, double duration) {
        // The duration is taken from the caller as given and is not derived from AdSession show
        // times.
        try {
            Bundle b = new Bundle();
            b.putString("config_id", DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("placement", groupId);
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            String position = AdSession.getInstance().getPosition(groupId);
            b.putString("position", position);
            b.putString("ad_show_id", AdSession.getInstance().getShowId(groupId,position));
            b.putDouble("duration", duration);
            dispatchEvent("adsdk_banner_duration", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当收到竞价结果时调用
     * @param jsonParams { "winbidder" :"", "ecpm": 123, "cost_seconds": 123 }
     */
    public static void reportAdBidFill(String adUnitId, String requestId, JSONObject jsonParams) {
        try {
            AdUnit adUnit = DataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }
            // Only units that BidderUtils reports as bidder units produce bid events; others
            // return silently.
            if (!BidderUtils.isBidderSupported(adUnit)) {
                return;
            }
            String winBidder = jsonParams.optString("winbidder", "");
            double ecpm = jsonParams.optDouble("ecpm", 0d);
            // Without a fallback, org.json's optDouble returns NaN when cost_seconds is missing or
            // not numeric, and NaN is then sent as the duration.
            double costSeconds = jsonParams.optDouble("cost_seconds");

            Bundle b = new Bundle();
            b.putString("config_id", DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", adUnitId);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestId);
            b.putString("secondary_network", winBidder);

            if (BidderUtils.isFacebook(adUnit)) {
                int hashValue = Math.abs(requestId.hashCode());
                ecpm = ecpm * hashValue;
            }

            b.putDouble("ad_value", ecpm);
            b.putDouble("duration", costSeconds);
            dispatchEvent("adsdk_ad_bid_fill", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当发起竞价请求时调用
     */
    public static void reportAdBidRequest(String adUnitId, String requestId) {
        try {
            AdUnit adUnit = DataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }
            // Complements reportAdRequest, which skips bidder units, so a given unit produces
            // either a bid request or a plain request event but never both.
            if (!BidderUtils.isBidderSupported(adUnit)) {
                return;
            }

            Bundle b = new Bundle();
            b.putString("config_id", DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", adUnitId);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestId);
            dispatchEvent("adsdk_ad_bid_request", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * config 更新失败时调用
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    public static void reportConfigUpdateError(String errorCode, String errorMsg){
        try {
            Bundle b = new Bundle();
            b.putString("config_id" , DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version" ,"4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("ad_session_id" , AdSession.getInstance().getSessionId());
            b.putString("error_code", errorCode);
            b.putString("error_message", errorMsg);
            dispatchEvent("adsdk_config_update_error" , b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ADSDK 初始化事件上报
     */
    public static void reportCoreInit() {
        try {
            Bundle b = new Bundle();
            b.putString("config_id", DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("ad_session_id" , AdSession.getInstance().getSessionId());
            // The country code, sample number and device memory in GB come from helper classes
            // given the SDK context; a failure in any of them is caught and the whole event is
            // lost.
            b.putString("country", DeviceInfo.getCountryCode(AdSdk.getInstance().getContext()));
            b.putInt("sample_number", SampleUtils.getSampleNumber());
            b.putDouble("RAM", DeviceInfo.getMemoryGb(AdSdk.getInstance().getContext()));
            dispatchEvent("adsdk_core_init", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当 SDK 初始化失败时调用
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    public static void reportCoreInitError(int errorCode, String errorMsg) {
        try {
            Bundle b = new Bundle();
            // Unlike reportCoreInit, no config_id or RAM is included, only session, country,
            // sample number and the error.
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("ad_session_id" , AdSession.getInstance().getSessionId());

            b.putString("country", DeviceInfo.getCountryCode(AdSdk.getInstance().getContext()));
            b.putInt("sample_number", SampleUtils.getSampleNumber());
            b.putString("error_code", String.valueOf(errorCode));
            b.putString("error_message", errorMsg);
            dispatchEvent("adsdk_core_init_error" , b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送事件，未设置发送器时忽略
     * @param eventName 事件名称
     * @param params 事件参数
     */
    private static void dispatchEvent(String eventName, Bundle params) {
        // Early return before logging, so with no sender even the debug dump is skipped.
        if (eventSender == null) {
            return;
        }

        // The dump is written on the caller's thread before the send is scheduled, so the log
        // shows the bundle as it was when dispatched.
        if (Logger.isEnabled()) {
            logEventDump(eventName, params, true);
        }

        // The same Bundle instance is handed to the sender inside the executor task, and the
        // listener is read from the static field when that task runs.
        MainThreadExecutor.execute(() -> eventSender.sendEvent(eventName, params));
    }

    /**
     * 当收到聚合平台的广告回调时调用
     */
    public static void reportMediationCallback(String adUnitId, String requestId, Bundle params) {
        try {
            AdUnit adUnit = DataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }
            Bundle b = new Bundle();
            // The caller's params are copied first, so the SDK's own keys below overwrite any
            // same-named keys the mediation callback supplied.
            b.putAll(params);
            b.putString("config_id", DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", adUnitId);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestId);
            String position = AdSession.getInstance().getPosition(adUnit.getGroupId());
            b.putString("position", position);
            b.putString("ad_show_id", AdSession.getInstance().getShowId(adUnit.getGroupId(),position));
            // Filled with "void" only when the mediation params did not provide one, so the key is
            // always present.
            if (!b.containsKey("secondary_ad_unit_id")) {
                b.putString("secondary_ad_unit_id", "void");
            }
            dispatchEvent("adsdk_mediation_callback_received", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportAdRequest(String adUnitId, String requestId) {
        try {
            Bundle b = new Bundle();
            AdUnit adUnit = DataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }

            // Bidder units are left to reportAdBidRequest; this method only reports non-bidder
            // requests.
            boolean isBidderSupported = BidderUtils.isBidderSupported(adUnit);
            if (isBidderSupported) {
                return;
            }

            // The placement's report flag alone decides whether the event is sent; when it is off,
            // a dump is logged only if SdkDebugConfig is enabled.
            boolean willSend =
                DataRepository.getInstance().getPlacement(adUnit.getGroupId()).isReportEnabled();
            if (!willSend) {
                if (SdkDebugConfig.isEnabled()) {
                    b.putString("config_id", DataRepository.getInstance().getConfigKey());
                    b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
                    b.putString("primary_network", adUnit.getPlatform().getName());
                    b.putString("ad_unit_id", adUnitId);
                    b.putString("placement", adUnit.getGroupId());
                    b.putString("ad_session_id", AdSession.getInstance().getSessionId());
                    b.putString("ad_request_id", requestId);
                    // floor_price comes from the unit's bid price and current_high_price from its
                    // eCPM, both read at request time.
                    b.putDouble("floor_price", adUnit.getBidPrice());
                    b.putDouble("current_high_price", adUnit.getEcpm());
                    logEventDump("adsdk_ad_request", b, willSend);
                }
                return;
            }

            b.putString("config_id", DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
            b.putString("primary_network", adUnit.getPlatform().getName());
            b.putString("ad_unit_id", adUnitId);
            b.putString("placement", adUnit.getGroupId());
            b.putString("ad_session_id", AdSession.getInstance().getSessionId());
            b.putString("ad_request_id", requestId);
            b.putDouble("floor_price", adUnit.getBidPrice());
            b.putDouble("current_high_price", adUnit.getEcpm());
            dispatchEvent("adsdk_ad_request", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取价格失败时调用
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    public static void reportPriceGetError(String errorCode, String errorMsg) {
        try {
            Bundle b = new Bundle();
            b.putString("config_id" , DataRepository.getInstance().getConfigKey());
            b.putString("sdk_version" ,"4.1.4.0-kjv-v7-SNAPSHOT");
            // Session-level error event shaped like reportConfigUpdateError, differing only in the
            // event name.
            b.putString("ad_session_id" , AdSession.getInstance().getSessionId());
            b.putString("error_code", errorCode);
            b.putString("error_message", errorMsg);
            dispatchEvent("adsdk_price_get_error" , b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * grt25 事件上报
     * @param ltv ltv价值
     * @param ltvKey ltv价值的key
     * @param livingDays 存活天数
     * @param livingDaysThreshold 存活天数阈值
     */
    public static void reportGrt25AdValue(double ltv, String ltvKey, String livingDays, String livingDaysThreshold){
        Bundle b = new Bundle();
        // The ltv goes out as its Java string form, e.g. 0.5 becomes "0.5", not as a double.
        b.putString("ad_ltv", ltv+"");
        b.putString("currency", "USD");
        b.putString("sdk_version", "4.1.4.0-kjv-v7-SNAPSHOT");
        // Uses the camelCase key configId, as reportGrt30AdValue does, unlike the snake_case
        // config_id of the other events.
        b.putString("configId", DataRepository.getInstance().getConfigKey());
        b.putString("living_days", livingDays);
        b.putString("living_days_threshold", livingDaysThreshold);
        // The event name ends with ltvKey exactly as passed, e.g. "grt_25_adsvalue_" plus "p50";
        // like reportGrt30AdValue there is no try/catch.
        dispatchEvent("grt_25_adsvalue_" + ltvKey, b);
    }
}

/*
 * Keeps one process-wide volatile logging flag, set from the dispatcher's init, which both log
 * overloads read on every call.
 */
package com.drarania.purchase;

public class PurchaseLogUtil {

    private static volatile boolean isShowLog;

    public static void log(String msg){
        boolean showLog = PurchaseLogUtil.isShowLog;
    }

    public static void log(String msg, String tag) {
        boolean showLog = PurchaseLogUtil.isShowLog;
    }

    public static void setShowLog(boolean showLog) {
        PurchaseLogUtil.isShowLog = showLog;
    }
}

package com.selravel.notification.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.selravel.utils.ThreadPoolUtils;

public abstract class BaseVodService extends Service {

    /**
     * The stop runs on ThreadPoolUtils' pool, not the caller's thread. The context must stay
     * usable until that task runs.
     */
    public static void stopVodService(final Context context) {
        ThreadPoolUtils.getThreadPool().execute(() -> context.stopService(new Intent(context, VodNotificationService.class)));
    }

}

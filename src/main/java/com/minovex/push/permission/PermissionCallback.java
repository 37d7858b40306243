package com.minovex.push.permission;

/**
 * Outcome of a notification permission request: result 0 means already granted, 1 granted, 2
 * refused.
 */
public interface PermissionCallback {
    void onShow();

    void onResult(int result);

    void onError(Throwable e);
}

package com.minovex.push.permission;

import android.widget.TextView;

/**
 * Fills the texts of the permission guide dialog.
 */
public interface PermissionGuideTextBinder {
    void bindTexts(TextView title, TextView msg, TextView left, TextView right);
}

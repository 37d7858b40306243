package com.selravel.privacy.activity;

import android.content.Context;
import android.content.Intent;

import com.selravel.activity.BaseWebViewActivity;

/**
 * The privacy policy and the terms of service: the page at the url under the given title.
 */
public class PrivacyActivity extends BaseWebViewActivity {

    public static void start(Context context, String url, int titleRes) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("title", context.getString(titleRes));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}

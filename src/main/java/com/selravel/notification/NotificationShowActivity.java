/*
 * Shows a reminder as a full-screen card over the lock screen. It is built from the
 * NotificationReceiverInfo, push id and image id in the launching intent. The title and text come
 * from the online message when the info is an online push carrying one, and otherwise from today's
 * day or night content. Tapping the content or prayer area starts SplashActivity with the same
 * info and push id, then closes the card.
 */
package com.selravel.notification;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minovex.push.data.NotificationBean;
import com.selravel.activity.SplashActivity;
import com.selravel.notification.content.NotificationContent;
import com.selravel.notification.content.NotificationContentFactory;
import com.selravel.notification.receiver.NotificationReceiverInfo;

import kjv.bible.tik.en.R;

/**
 * Full-screen card of a reminder, opened by the notification's full-screen intent. A tap opens the
 * verse through SplashActivity with the reminder's extras; close just finishes.
 */
public class NotificationShowActivity extends AppCompatActivity {
    /**
     * Never null after onCreate. A missing extra becomes an empty info, which reads as a local day
     * reminder, since its push type is 0 and night is false.
     */
    private NotificationReceiverInfo info;
    private String pushId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls need API 27. They let the card show over the keyguard and turn the screen
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        setContentView(R.layout.float_window_vod);
        Intent intent = getIntent();
        info = intent.getParcelableExtra("key_vod_push_data");
        if (info == null) {
            info = new NotificationReceiverInfo();
        }
        pushId = intent.getStringExtra("key_push_id");
        // When the sender passed no image, the background of the default style is used.
        int imageRes = intent.getIntExtra("key_float_push_image", NotificationContentFactory.getDefaultStyle().imageRes);

        NotificationContent content = buildContent();
        ImageView image = findViewById(R.id.img_icon);
        image.setImageResource(imageRes);
        // Switches the shared layout to its title-and-description block and hides the verse text
        // and placeholder.
        findViewById(R.id.iv_place).setVisibility(View.GONE);
        findViewById(R.id.v).setVisibility(View.VISIBLE);
        findViewById(R.id.verse_tv).setVisibility(View.GONE);
        findViewById(R.id.quizContentRl).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.pushTitleTv)).setText(content.getTitle());
        ((TextView) findViewById(R.id.pushDescTv)).setText(content.getContent());

        findViewById(R.id.imgClose).setOnClickListener(v -> finish());
        findViewById(R.id.rl_content).setOnClickListener(v -> openVodDetail());
        findViewById(R.id.rl_prayer).setOnClickListener(v -> openVodDetail());
    }

    private NotificationContent buildContent() {
        // An online push without a message falls back to the local day or night text.
        if (info.isOnline() && info.getNotificationBean() != null) {
            NotificationBean msg = info.getNotificationBean();
            return new NotificationContent(msg.getTitle(), msg.getContent());
        }
        return info.isNight() ? NotificationContentFactory.getNightContent(this) : NotificationContentFactory.getDayContent(this);
    }

    /**
     * Finishes after starting SplashActivity, so the card does not stay in the back stack under
     * the opened verse.
     */
    private void openVodDetail() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("from_where", "from_notification");
        intent.putExtra("detailType", "typeVodDetail");
        intent.putExtra("is_vod_from_notification", true);
        intent.putExtra("key_vod_push_data", info);
        intent.putExtra("key_push_id", pushId);
        startActivity(intent);
        finish();
    }
}

/*
 * Builds the settings screen: reminder rows for morning, night, plan and quiz alarms, a
 * notification sound picker, help sync, sharing, about, legal pages and sign-out. onCreate uses
 * the active language to decide which reminder rows show, and binds each row's switch and time
 * from its reminder singleton. Toggling a row's switch calls its apply method, and tapping the row
 * opens a time dialog. Each reminder is keyed by an action string that its apply method and its
 * dialog must share, and each dialog's callback re-reads the reminder to refresh the row. Between
 * onCreate and onDestroy the activity also receives squeezed-out login and help-message dot
 * events.
 */
package com.selravel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selravel.base.App;
import com.selravel.base.BaseActivity;
import com.selravel.base.HelpManager;
import com.selravel.base.LanguageUtils;
import com.selravel.eventbus.event.MeTabDotStateChangeEvent;
import com.selravel.login.view.LoginActivity;
import com.selravel.login.view.SqueezedOutLoginDialog;
import com.selravel.notification.sound.SoundPickerDialog;
import com.selravel.notification.reminder.NightReminder;
import com.selravel.notification.reminder.PlanReminder;
import com.selravel.notification.reminder.QuizReminder;
import com.selravel.notification.reminder.Reminder;
import com.selravel.notification.reminder.ReminderTimeDialog;
import com.selravel.notification.reminder.NotificationSounds;
import com.selravel.notification.reminder.VodReminder;
import com.selravel.privacy.activity.PrivacyActivity;
import com.selravel.utils.NetworkUtils;
import com.selravel.utils.ShareUtil;
import com.selravel.utils.ToastUtil;
import com.selravel.widget.SettingPushItemView;
import com.selravel.yuku.alkitab.base.activity.AboutActivity;

import app.analytics.AnalyticsHelper;
import app.account.Account;
import ui.background.ButtonBackgrounds;
import app.event.EventBusManager;
import core.common.event.LoginSqueezedOutEvent;
import app.prefs.Prefs;
import ui.app.view.binding.SettingBinding;

import kjv.bible.tik.en.R;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity {

    /**
     * Reminder singletons supply the enabled state, hour, minute and time text; the rows only
     * display what these report.
     */
    private final VodReminder morningAlarm = VodReminder.getInstance();
    private final NightReminder nightAlarm = NightReminder.getInstance();
    private final PlanReminder planAlarm = PlanReminder.getInstance();
    private final QuizReminder quizAlarm = QuizReminder.getInstance();
    private SettingBinding binding;


    /**
     * Help data is initialised with the application context after the launch; onSyncClick later
     * checks whether it has loaded.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, SettingActivity.class);
        context.startActivity(i);
        HelpManager.init(context.getApplicationContext());
    }

    /**
     * Shows the title of the chosen notification sound on the sound row; called at startup and
     * whenever the picker closes.
     */
    private void refreshDailyReminderText() {
        int textRes = NotificationSounds.INSTANCE.soundTitleRes();
        binding.soundButton.setResultContent(getString(textRes));
    }
    
    private void onReminderDialogDismissed(DialogInterface d) {
        refreshDailyReminderText();
    }

    /**
     * Any dismissal of the picker refreshes the row text, whether or not the sound changed.
     */
    private void showReminderDialog(View v) {
        SoundPickerDialog dlg = new SoundPickerDialog(this);
        dlg.setOnDismissListener(this::onReminderDialogDismissed);
        dlg.show();
    }

    /**
     * Turning the switch on re-schedules the alarm with the hour and minute the reminder already
     * stores, and turning it off dismisses the alarm for that action string. The switch shows the
     * requested state. The time text is only updated when the reminder then reports itself
     * enabled, so a row that is switched off keeps its previous time text.
     */
    private void applyAlarm(String alarm, boolean on, Reminder la, SettingPushItemView slv) {
        if (on) Reminder.enableReminder(this, alarm, la.getHour(), la.getMinute());
        else Reminder.dismiss(this, alarm);

        slv.setStatus(on);
        if (la.isEnabled()) slv.setResultContent(la.getTimeText());
    }


    /**
     * Copies the stored state into a row without scheduling anything; used at startup and after a
     * time dialog reports back.
     */
    private void bindAlarmStatus(Reminder la, SettingPushItemView slv) {
        slv.setStatus(la.isEnabled());
        if (la.isEnabled()) slv.setResultContent(la.getTimeText());
    }


    /**
     * Checks run in order: no network shows one toast, unloaded help data shows another, and only
     * when both checks pass is the help content refreshed.
     */
    private void onSyncClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showShortText(getResources().getString(R.string.help_no_internet));
        } else if (!HelpManager.isLoaded()) {
            ToastUtil.showShortText(getResources().getString(R.string.help_loading_failed));
        } else {
            HelpManager.refresh();
        }
    }

    private void onShareClick(View v) {
        // The referral parameters are appended with '&' as further query parameters on the store
        // URL, and the share is paired with the localized app title.
        ShareUtil.shareText(this,
                App.context.getResources().getString(R.string.app_store_url)
                        + "&referrer=utm_source%3Dshare%26utm_medium%3Ddrawer%26anid%3DdrawerShareClick",
                App.context.getResources().getString(R.string.love_bible_app));
    }

    private void openAbout(View v) {
        startActivity(AboutActivity.newIntent());
    }

    /**
     * Opens the login screen with a source tag, then finishes settings so it is removed from the
     * back stack.
     */
    private void signOut(View v) {
        LoginActivity.start(this, "a2_setting_sign_out");
        finish();
    }

    private void onMorningTimeSet(View v) {
        showMorningAlarmDialog();
    }

    /**
     * Receives the new switch state from the row; the listener type expects a Unit return.
     */
    private Unit applyMorningAlarm(Boolean isOn) {
        // This action string must match the one in showMorningAlarmDialog so that both act on the
        // same alarm.
        applyAlarm("android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION", isOn, morningAlarm, binding.morningItem);
        return null;
    }

    private void onNightTimeSet(View v) {
        showNightAlarmDialog();
    }

    private Unit applyNightAlarm(Boolean isOn) {
        applyAlarm("android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1", isOn, nightAlarm, binding.nightItem);
        return null;
    }

    private void onPlanTimeSet(View v) {
        showPlanAlarmDialog();
    }

    private Unit applyPlanAlarm(Boolean isOn) {
        applyAlarm("android.media.action.DISPLAY_KJV_OLD_PLAN_NOTIFICATION", isOn, planAlarm, binding.planItem);
        return null;
    }

    private void onQuizTimeSet(View v) {
        showQuizAlarmDialog();
    }

    private Unit applyQuizAlarm(Boolean isOn) {
        applyAlarm("android.media.action.DISPLAY_KJV_QUIZ_NOTIFICATION", isOn, quizAlarm, binding.quizItem);
        return null;

    }

    private void openPrivacyPolicy(View v) {
        // Opens the in-app page for the privacy policy address, titled with the pp string.
        PrivacyActivity.start(this, "https://www.app-vendor.example/bvprivacy.html", R.string.pp);
    }

    private void openTerms(View v) {
        PrivacyActivity.start(this, "https://app-vendor.example/tos.html", R.string.tos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());


        // Guarded so the same subscriber is not registered twice; onDestroy unregisters behind the
        // mirror check.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }

        // Sign-out only appears for a logged-in account.
        if (Account.getInstance().isLoggedIn()) {
            binding.signOutButton.setVisibility(View.VISIBLE);
        } else {
            binding.signOutButton.setVisibility(View.GONE);
        }

        ButtonBackgrounds.setSolidWhiteButtonNoRadius(binding.signOutButton);

        // The morning row is bound for every language; the night, plan and quiz rows depend on the
        // branches below.
        refreshMorningAlarm();
        // Portuguese, Spanish and Indonesian bind the night row, give both rows prayer titles and
        // leave the plan row as laid out. Korean and French hide the night and plan rows. All
        // other languages show and bind both.
        if (LanguageUtils.isPortugueseEnabled() || LanguageUtils.isSpanish() || LanguageUtils.isIndonesian()) {
            bindAlarmStatus(nightAlarm, binding.nightItem);
            binding.morningItem.setTitle(App.context.getString(R.string.morning_prayer_alarm));
            binding.nightItem.setTitle(App.context.getString(R.string.night_prayer_alarm));
        } else if (LanguageUtils.isKoreanOrFrench()) {
            binding.nightItem.setVisibility(View.GONE);
            binding.planItem.setVisibility(View.GONE);
        } else {
            binding.nightItem.setVisibility(View.VISIBLE);
            binding.morningItem.setTitle(App.context.getString(R.string.morning_prayer_alarm));
            binding.nightItem.setTitle(App.context.getString(R.string.night_prayer_alarm));

            bindAlarmStatus(nightAlarm, binding.nightItem);

            binding.planItem.setVisibility(View.VISIBLE);
            bindAlarmStatus(planAlarm, binding.planItem);
        }

        // The quiz row is shown and bound only outside the target language group. Its title is the
        // quiz string for Portuguese and the study string otherwise.
        if (!LanguageUtils.isTargetLanguageGroup()) {
            binding.quizItem.setVisibility(View.VISIBLE);

            int textId = LanguageUtils.isPortugueseEnabled() ? R.string.quiz_alarm : R.string.study_alarm;
            binding.quizItem.setTitle(getString(textId));

            bindAlarmStatus(quizAlarm, binding.quizItem);
        }

        binding.toolbar.setBackListener(this::finish);

        // The initial dot comes from the unread help state; later changes arrive through the
        // MeTabDotStateChangeEvent handler.
        binding.syncButton.setDotVisible(HelpManager.hasUnread());
        binding.syncButton.setOnClickListener(v -> onSyncClick(v));

        binding.shareButton.setOnClickListener(v -> onShareClick(v));

        binding.aboutButton.setOnClickListener(v -> openAbout(v));

        binding.signOutButton.setOnClickListener(v -> signOut(v));

        // Listeners are attached to all four rows, even rows hidden above.
        binding.morningItem.setTimeSetListener(v -> onMorningTimeSet(v));
        binding.morningItem.setTimeOpenListener(isOn -> applyMorningAlarm(isOn));
        binding.nightItem.setTimeSetListener(v -> onNightTimeSet(v));
        binding.nightItem.setTimeOpenListener(isOn -> applyNightAlarm(isOn));

        binding.quizItem.setTimeSetListener(v -> onQuizTimeSet(v));
        binding.quizItem.setTimeOpenListener(isOn -> applyQuizAlarm(isOn));

        binding.planItem.setTimeSetListener(v -> onPlanTimeSet(v));
        binding.planItem.setTimeOpenListener(isOn -> applyPlanAlarm(isOn));

        binding.privacyButton.setOnClickListener(v -> openPrivacyPolicy(v));

        binding.termsButton.setOnClickListener(v -> openTerms(v));


        refreshDailyReminderText();
        binding.soundButton.setOnClickListener(v -> showReminderDialog(v));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }


    @Subscribe
    public void onEvent(LoginSqueezedOutEvent event) {
        // Shows the squeezed-out dialog only while this screen is not finishing and the stored
        // flag is not set; otherwise the event is ignored.
        if (!this.isFinishing() && !Prefs.getBoolean2("is_show_long_squeezed_out", false)) {
            new SqueezedOutLoginDialog(this, false).show();
        }
    }

    @Subscribe
    public void onEvent(MeTabDotStateChangeEvent event) {
        // Only help-message events change the sync button's dot; events from other sources are
        // ignored.
        if (event.source == MeTabDotStateChangeEvent.SOURCE.AI_HELP_MESSAGE) {
            binding.syncButton.setDotVisible(event.show);
        }
    }

    /**
     * Logs the tap, then opens a time dialog for the morning action. When the dialog reports back,
     * refreshMorningAlarm re-reads the reminder so the row shows the new time and state.
     */
    public void showMorningAlarmDialog() {
        AnalyticsHelper.getInstance().trackNoteEvent("morning_alarm_btn", "me_settings_scr");
        ReminderTimeDialog dialog =
                new ReminderTimeDialog(this, "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION", this::refreshMorningAlarm);
        dialog.show();
    }

    /**
     * Same pattern as the morning dialog, keyed by the night action and refreshing the night row.
     */
    public void showNightAlarmDialog() {
        AnalyticsHelper.getInstance().trackNoteEvent("night_alarm_btn", "me_settings_scr");
        ReminderTimeDialog dialog =
                new ReminderTimeDialog(this, "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1", this::refreshNightAlarm);
        dialog.show();
    }

    /**
     * Same pattern, keyed by the plan action; refreshPlanAlarm updates the plan row afterwards.
     */
    public void showPlanAlarmDialog() {
        AnalyticsHelper.getInstance().trackNoteEvent("plan_alarm_btn", "me_settings_scr");
        ReminderTimeDialog dialog =
                new ReminderTimeDialog(this, "android.media.action.DISPLAY_KJV_OLD_PLAN_NOTIFICATION", this::refreshPlanAlarm);
        dialog.show();
    }

    /**
     * Same pattern, keyed by the quiz action; refreshQuizAlarm updates the quiz row afterwards.
     */
    public void showQuizAlarmDialog() {
        AnalyticsHelper.getInstance().trackNoteEvent("quiz_alarm_btn", "me_settings_scr");
        ReminderTimeDialog dialog =
                new ReminderTimeDialog(this, "android.media.action.DISPLAY_KJV_QUIZ_NOTIFICATION", this::refreshQuizAlarm);
        dialog.show();
    }

    /**
     * Used at startup and as a time-dialog callback; like the other refresh methods, it only
     * re-reads its reminder and updates its row.
     */
    private void refreshMorningAlarm() {
        bindAlarmStatus(morningAlarm, binding.morningItem);
    }


    private void refreshNightAlarm() {
        bindAlarmStatus(nightAlarm, binding.nightItem);
    }

    private void refreshPlanAlarm() {
        bindAlarmStatus(planAlarm, binding.planItem);
    }

    private void refreshQuizAlarm() {
        bindAlarmStatus(quizAlarm, binding.quizItem);
    }

}

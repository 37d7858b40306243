/*
 * Plays Bible chapter audio through the shared PlayerManager singleton and keeps a bottom-panel UI
 * in step with it. If the chapter's file is missing locally, it is downloaded first. The
 * constructor inflates the layout, applies the saved speed and repeat preferences, and registers
 * this view as the player's callback and as a playback listener. Playback start and stop then
 * drive a once-a-second progress loop, listen-time recording, the notification text and the
 * playing animation. Sleep timers are chosen by an int preference index and delivered as
 * TimerEvents on the event bus. Detaching from the window releases the player, stops the
 * notification service, resets the timer choice and cancels pending runnables and downloads.
 */
package com.selravel.bibleread.view.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.minovex.library.base.HandlerUtil;
import com.selravel.utils.NetworkUtils;
import app.account.Account;
import com.selravel.activity.MainActivity;
import com.selravel.base.App;
import com.selravel.base.LanguageUtils;
import com.selravel.base.init.RemoteConfigHelper;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.ReadBook;
import com.selravel.bean.repository.UserRecordRepository;
import com.selravel.bibleread.model.BibleAudioInfo;
import com.selravel.bibleread.view.dialog.AudioDownloadDialog;
import com.selravel.service.PlaybackCallback;
import com.selravel.service.player.PlayerManager;
import com.selravel.service.player.PlayerNotificationService;
import com.selravel.service.player.SleepTimer;
import com.selravel.eventbus.event.IndexEvent;
import com.selravel.utils.LogUtils;
import com.selravel.utils.ToastUtil;
import com.selravel.yuku.alkitab.base.storage.Prefkey;

import app.analytics.AnalyticsHelper;
import app.bible.event.ActionEvent;
import app.bible.event.ChapterEndEvent;
import app.bible.event.NavigationEvent;
import app.event.EventBusManager;
import app.bible.event.ReloadAudioEvent;
import app.bible.event.TimerEvent;
import app.study.stats.BibleBooks;
import app.study.stats.NightModeHelper;
import app.study.stats.WeekStats;
import app.bible.audio.AudioDownloader;
import app.bible.audio.BibleAudioManager;
import app.prefs.Prefs;
import app.bible.sheet.audio.AudioSheetFactory;
import app.bible.ui.sheet.BottomSheetHelper;
import com.minovex.adsdk.common.util.Logger;

import java.io.File;
import java.util.Calendar;

import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

import ui.layout.generated.binding.AudioControlBinding;

import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * Text such as "45%" is built by concatenation, hence the SetTextI18n suppression. As a
 * PlaybackCallback, the player reports preparation, completion and file deletion to this view.
 */
@SuppressLint("SetTextI18n")
public class AudioControlView extends ConstraintLayout implements PlaybackCallback {
    /**
     * Created lazily by startRotateAnimation and then reused. It is cancelled when the audio is
     * prepared, when a download completes and when a download fails.
     */
    private ObjectAnimator rotateAnimator;


    /**
     * Wall-clock milliseconds at which the current listening session began; 0 means no session is
     * open. It is set in onPlaybackStarted only while it is 0, and recordListenTime consumes it
     * and resets it to 0.
     */
    private long startTime;
    /**
     * The chapter being played, assigned by playAudio. downloadAudio, updateUiOnPrepared and
     * resetUiForNewAudio read its fields directly, so playAudio must have run with a non-null
     * value before them.
     */
    public BibleAudioInfo audioInfo;
    /**
     * Path of the local file last handed to playUrl. The initial empty string matches no real
     * path, so the first playAudio always loads the file rather than resuming.
     */
    private String currentPath = "";
    /**
     * When non-null, each successful play start asks the downloader to preload the next audio for
     * this book.
     */
    public ReadBook readBook;
    /**
     * The three popup views are recreated on every click of their buttons. updateTheme restyles
     * each one only while dialogManager.isValid accepts it.
     */
    public AudioSpeedView speedView;
    public AudioSoundChangeView soundChangeView;
    public AudioTimerView timerView;
    /**
     * Notified through onShown whenever playAudio or resetUiForNewAudio makes the panel visible.
     */
    private AudioControlCallback callback;
    private AudioSheetFactory dialogManager;

    private AudioControlBinding binding;

    public AudioControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because everything after it and the listeners rely on the binding.
     * The saved speed defaults to 1.0. setCallback(this) routes onPrepared, completion and
     * deletion to this view, and addListener routes start and stop events to playerListener.
     */
    public AudioControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        float speed = Prefs.getFloat("bible_audio_play_speed", 1.0f);
        PlayerManager.getInstance().setSpeed(speed);
        PlayerManager.getInstance().setCallback(this);
        PlayerManager.getInstance().addListener(playerListener);
        boolean isSingleCycle = Prefs.getBoolean2("is_open_bible_audio_single_cycle", false);
        PlayerManager.getInstance().setRepeatMode(isSingleCycle);
    }

    /**
     * Stops the notification service unconditionally. stopAudio calls this only when nothing is
     * playing or downloading, while detaching calls it always.
     */
    public void stopPlayerService() {
        Intent intent = new Intent(App.context, PlayerNotificationService.class);
        App.context.stopService(intent);
    }

    /**
     * Does nothing when a service instance already exists, so repeated playAudio calls don't
     * restart it. A failure to start the foreground service is logged and swallowed, so the caller
     * carries on loading audio without the notification.
     */
    private void startPlayerService() {
        if (PlayerNotificationService.getInstance() != null) {
            return;
        }
        try {
            Intent intent = new Intent(App.context, PlayerNotificationService.class);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            ContextCompat.startForegroundService(App.context, intent);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Spins the loading icon from 0 to 360 degrees every 1200 ms at constant speed and repeats
     * until cancelled. Later calls restart the same animator.
     */
    private void startRotateAnimation() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f,
                    360f);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setDuration(1200);
        }
        rotateAnimator.start();

    }

    /**
     * Asks listeners to advance to the next chapter. It is used on natural completion when no
     * chapter timer is set, and when an end-of-chapter timer finishes.
     */
    private void postNextChapter() {
        EventBusManager.getDefault().post(new ChapterEndEvent());
    }

    /**
     * Icons come from theme attributes, so the drawable follows the active theme; call this again
     * after playback state or theme changes.
     */
    public void updatePlayPauseIcon() {
        if (isPlaying()) {
            binding.ivPlay.setImageDrawable(themeManager.resolveDrawable(getContext(), R.attr.bibleAudioPause));
        } else {
            binding.ivPlay.setImageDrawable(themeManager.resolveDrawable(getContext(), R.attr.bibleAudioPlay));
        }
    }

    /**
     * Silently does nothing until both a chapter and a running service exist. The title joins book
     * name and chapter id, so book "John" with chapter 3 gives "John 3".
     */
    private void updateNotification() {
        if (audioInfo == null) {
            return;
        }
        PlayerNotificationService service = PlayerNotificationService.getInstance();
        if (service == null) {
            return;
        }
        String title = audioInfo.mBookName + " " + audioInfo.mAudioChapterId;
        service.updateNotification(title, BibleAudioInfo.mAudioVersion, isPlaying());
    }

    /**
     * Re-enables the next button after the one-second click lock set in onNextClicked; removed on
     * detach so it can't run afterwards.
     */
    private final Runnable enableNextRunnable = new Runnable() {
        @Override
        public void run() {
            binding.ivNext.setClickable(true);
        }
    };
    /**
     * Same lock release for the previous button, scheduled by onPreClicked.
     */
    private final Runnable enablePreRunnable = new Runnable() {
        @Override
        public void run() {
            binding.ivPrevious.setClickable(true);
        }
    };

    /**
     * Only calls play when the player isn't already playing. onPrepared uses it so that a freshly
     * loaded file starts without restarting one already running.
     */
    public void playOrResume() {
        if (!isPlaying()) {
            PlayerManager.getInstance().play();
        }
    }

    public void togglePlayPause() {
        if (isPlaying()) {
            PlayerManager.getInstance().pause();
        } else {
            PlayerManager.getInstance().play();
        }
    }

    /**
     * Holds one callback; a later call replaces the earlier one.
     */
    public void setCallBack(AudioControlCallback callBack) {
        callback = callBack;
    }

    ThemeHelper themeManager = ThemeHelper.getInstance();

    /**
     * Needs both binding and dialogManager, so initView calls it only after creating them. The
     * seek bar's progress drawable gets three layer colours: progress-line for the first two
     * layers and theme green for the third. The thumb is tinted green; if the drawable can't be
     * loaded, null is passed to setThumb.
     */
    public void updateTheme() {
        boolean isNightMode = NightModeHelper.getInstance().isNightMode();
        if (dialogManager.isValid(speedView)) {
            speedView.setUIStyle(isNightMode);
        }
        if (dialogManager.isValid(timerView)) {
            timerView.setUIStyle(isNightMode);
        }
        if (dialogManager.isValid(soundChangeView)) {
            soundChangeView.updateUIStyle();
        }
        int themeColor = themeManager.getColor(R.attr.commonTextInstructionDark);
        int imageColor = themeManager.getColor(R.attr.imageColor999);
        binding.ivSingleCycle.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        binding.soundChangeIv.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        binding.ivDownload.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        binding.ivTimer.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        binding.tvSpeed.setTextColor(themeColor);
        binding.tvTimer.setTextColor(themeColor);
        binding.tvCurrentTime.setTextColor(themeColor);
        binding.tvDuration.setTextColor(themeColor);
        binding.contentLayout.setBackgroundColor(themeManager.getColor(R.attr.bibleAlertBackground));
        binding.ivBackground.setImageResource(isNightMode ? R.drawable.icon_bible_audio_bg_night : R.drawable.icon_bible_audio_bg);
        themeManager.tintImagesSrcIn(new ImageView[]{binding.ivPrevious, binding.ivNext}, R.attr.commonThemeGreen, true);
        Drawable seekDrawable = ContextCompat.getDrawable(getContext(), R.drawable.seek_bar_drawable_audio);
        themeManager.setLayerColors(seekDrawable, new int[]{
                themeManager.getColor(R.attr.commonProgressLine),
                themeManager.getColor(R.attr.commonProgressLine),
                themeManager.getColor(R.attr.commonThemeGreen)});
        binding.seekBar.setProgressDrawable(seekDrawable);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_audio_seekbar);
        if (drawable != null) {
            drawable.setColorFilter(themeManager.getColor(R.attr.commonThemeGreen), PorterDuff.Mode.SRC_IN);
        }
        binding.seekBar.setThumb(drawable);
        updatePlayPauseIcon();
        updatePlayIcon();
        binding.divider.setBackgroundColor(themeManager.getColor(R.attr.commonDivideLine));
        binding.tvClose.setTextColor(themeManager.getColor(R.attr.commonTextBtnBlack));
        binding.ivPlayingAnim.setAlpha(themeManager.resolveFloat(getContext(), R.attr.imageAlpha));

    }

    /**
     * Reads the preference rather than the player, so it reflects the saved choice that
     * onLoopClick and the constructor push into the player.
     */
    private void updateSingleCycleIcon() {
        if (Prefs.getBoolean2("is_open_bible_audio_single_cycle", false)) {
            binding.ivSingleCycle.setImageResource(R.drawable.icon_bible_single_cycle_open);
        } else {
            binding.ivSingleCycle.setImageResource(R.drawable.icon_bible_single_cycle);
        }
    }

    public void showPopup() {
        BottomSheetHelper.getInstance().show(dialogManager, binding.contentLayout);
    }

    /**
     * A null chapter is ignored. firstLoad also reveals the panel. If the local file exists and is
     * the one already loaded, play resumes from the current position; a different existing file is
     * loaded through playUrl; a missing file goes to the network check and download. Any exception
     * is logged and not rethrown.
     */
    public void playAudio(BibleAudioInfo audioInfo, boolean firstLoad) {
        if (audioInfo == null) {
            return;
        }
        this.audioInfo = audioInfo;
        startPlayerService();

        String outPath = BibleAudioManager.getInstance().getLocalAudioPath(audioInfo);
        try {
            if (firstLoad) {
                setVisibility(VISIBLE);
                if (callback != null) {
                    callback.onShown();
                }
            }
            if (new File(outPath).exists()) {
                // same local file already loaded: just resume
                if (this.currentPath.equals(outPath)) {
                    PlayerManager.getInstance().play();
                } else {
                    this.currentPath = outPath;
                    PlayerManager.getInstance().playUrl(this.currentPath);
                }
                playReadBook();
            } else {
                checkNetworkAndDownload();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Without a network connection, only a toast is shown and the UI stays as it is.
     */
    private void checkNetworkAndDownload() {
        boolean isConnected = NetworkUtils.isNetworkAvailable(App.context);
        if (isConnected) {
            downloadAudio();
        } else {
            ToastUtil.showShortRes(R.string.network_error);
        }
    }

    /**
     * Saves the time since startTime as "listen" time for the current user; for example, a start
     * at 10,000 and a stop at 70,000 saves 60,000 ms. While the app is recording, the time since
     * the record start is also added to today's study time and the record start is cleared.
     * startTime is reset so a second stop adds nothing.
     */
    private void recordListenTime() {
        if (0 == startTime) {
            return;
        }
        long offsetTime = System.currentTimeMillis() - startTime;
        Logger.info(TAG, "pause: offsetTime = " + offsetTime);
        UserRecordRepository.saveReadTime("listen", Account.getInstance().getUserId(), offsetTime);
        if (App.isRecording()) {
            long recordTime = System.currentTimeMillis() - App.getRecordStartTime();
            WeekStats.getInstance().saveTodayStudyTime(recordTime);
            App.setRecordStartTime(0);
        }
        startTime = 0;
    }

    /**
     * The URL comes from the chapter's book and chapter ids. The UI switches to the loading state
     * when the network is up or something is playing, and the current playback is paused before
     * the new file arrives. The audio directory is created if it is absent. Exceptions thrown
     * while setting up are logged, not rethrown.
     */
    public void downloadAudio() {
        try {
            final BibleAudioManager manager = BibleAudioManager.getInstance();
            String url = manager.getAudioUrl(audioInfo.mAudioBookId, audioInfo.mAudioChapterId);
            Context context = getContext();
            if (NetworkUtils.isNetworkAvailable(context) || isPlaying()) {
                resetUiForNewAudio();
            }
            if (isPlaying()) {
                PlayerManager.getInstance().pause();
            }
            File filePath = new File(manager.getAudioDir());
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            // The completed download is played from the downloader's last audio path rather than a
            // path computed from audioInfo here.
            final File file = new File(manager.getLastAudioPath());
            AudioDownloader.getInstance().download(context, url, new Subscriber<DownloadStatus>() {
                @Override
                public void onNext(DownloadStatus downloadStatus) {
                    // Float division keeps small fractions from truncating to 0. 512 of 2048 gives
                    // 25%. If getTotalSize() is 0 the quotient is infinite or NaN, and the int cast turns
                    // that into Integer.MAX_VALUE or 0.
                    int progress = (int) ((float) downloadStatus.getDownloadSize() / (float) downloadStatus.getTotalSize() * 100);
                    binding.tvLoadingProgress.setText(progress + "%");
                }

                // Stops the spinner and loads the file. Storing currentPath lets a later playAudio
                // for the same file resume instead of reloading it. The loading layout stays
                // visible until onPrepared hides it.
                @Override
                public void onCompleted() {
                    try {

                        if (rotateAnimator != null && rotateAnimator.isRunning()) {
                            rotateAnimator.cancel();
                        }
                        PlayerManager.getInstance().playUrl(file.getPath());
                        currentPath = file.getPath();
                        playReadBook();
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }

                // Restores the play button in place of the loading layout. Tapping play then calls
                // playAudio again, which retries the download if the file is still missing.
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (rotateAnimator != null && rotateAnimator.isRunning()) {
                        rotateAnimator.cancel();
                    }
                    binding.loadingLayout.setVisibility(GONE);
                    binding.ivPlay.setVisibility(VISIBLE);
                }
            });
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Does nothing when readBook is null; otherwise asks AudioDownloader to preload the next item
     * for that book.
     */
    private void playReadBook() {
        if (readBook != null) {
            AudioDownloader.getInstance().preloadNext(readBook);
        }
    }

    /**
     * Cancels only the current download. It is called before chapter navigation so a stale file
     * doesn't finish for the old chapter.
     */
    public void stopAudioSession() {
        AudioDownloader.getInstance().cancelCurrent();

    }

    /**
     * Does not pause the player itself. It posts IndexEvent(5), dismisses the popups and stops the
     * notification service only when nothing is playing or downloading.
     */
    public void stopAudio() {

        org.greenrobot.eventbus.EventBus.getDefault().post(new IndexEvent(5));
        unregisterPopup();
        if (!isPlaying() && !AudioDownloader.getInstance().isDownloading()) {
            stopPlayerService();
        }

    }

    public void unregisterPopup() {
        BottomSheetHelper.getInstance().dismiss(dialogManager);
    }

    /**
     * While a download is running, every control here just shows a wait toast. Each tap builds a
     * fresh popup view and stores it in its field, so updateTheme restyles the latest one.
     * ivLoading is also wired here, but its id matches none of the branches.
     */
    private final View.OnClickListener controlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AudioDownloader.getInstance().isDownloading()) {
                int id = v.getId();
                if (id == R.id.tvSpeed) {
                    AnalyticsHelper.getInstance().trackNoteEvent("audio_speed_btn", "bible_audio_dlg");
                    speedView = dialogManager.createSpeedView(AudioControlView.this);
                    BottomSheetHelper.getInstance().show(dialogManager, speedView);
                } else if (id == R.id.ivTimer || id == R.id.tvTimer) {
                    AnalyticsHelper.getInstance().trackNoteEvent("audio_timer_btn", "bible_audio_dlg");
                    timerView = dialogManager.createTimerView(AudioControlView.this);
                    BottomSheetHelper.getInstance().show(dialogManager, timerView);
                    // Runs after show so the newly created timer view marks the currently saved
                    // choice.
                    timerView.refreshSelectedTimer();
                } else if (id == R.id.soundChangeIv) {
                    AnalyticsHelper.getInstance().trackNoteEvent("audio_voice_btn", "bible_audio_dlg");
                    soundChangeView = dialogManager.createSoundChangeView(AudioControlView.this);
                    BottomSheetHelper.getInstance().show(dialogManager, soundChangeView);
                }
            } else {
                ToastUtil.showShortRes(R.string.audio_loading_wait);
            }
        }
    };

    private final View.OnClickListener loopClickListener = this::onLoopClick;

    /**
     * Inflates with this view as the parent. The download button is hidden for Portuguese, and the
     * voice-change button appears only when remote config enables male audio. setClickable(true)
     * makes the panel consume touches, so they don't fall through to views beneath it.
     */
    public void initView() {
        binding = AudioControlBinding.inflate(LayoutInflater.from(getContext()), this);
        dialogManager = new AudioSheetFactory();

        if (LanguageUtils.isPortuguese()) {
            binding.ivDownload.setVisibility(GONE);
        } else {
            binding.ivDownload.setVisibility(VISIBLE);
        }

        if (RemoteConfigHelper.isMaleAudioEnabled()) {
            binding.soundChangeIv.setVisibility(VISIBLE);
        } else {
            binding.soundChangeIv.setVisibility(GONE);
        }

        binding.ivDownload.setOnClickListener(this::onDownloadClick);
        binding.ivPrevious.setOnClickListener(this::onPreBtnClick);
        binding.ivNext.setOnClickListener(this::onNextBtnClick);
        binding.ivPlay.setOnClickListener(this::onPlayBtnClick);

        setupSeekBarListener();

        // Only posts IndexEvent(5). tvClose goes through stopAudio, which also dismisses popups
        // and may stop the service.
        binding.closeView.setOnClickListener(v -> {
            EventBusManager.getDefault().post(new IndexEvent(5));
        });
        updateTheme();
        binding.tvClose.setOnClickListener(this::onStopClick);

        binding.tvSpeed.setText(AudioSpeedView.getSpeedTextByFloat());
        binding.tvSpeed.setOnClickListener(controlClickListener);

        binding.ivTimer.setOnClickListener(controlClickListener);
        binding.ivLoading.setOnClickListener(controlClickListener);
        binding.tvTimer.setOnClickListener(controlClickListener);
        binding.soundChangeIv.setOnClickListener(controlClickListener);
        binding.ivSingleCycle.setOnClickListener(loopClickListener);

        setClickable(true);
        updateSingleCycleIcon();
    }

    /**
     * The time label follows the thumb only while it is more than 800 ms from the end; with max
     * 60,000, progress 59,500 leaves the label unchanged. Seeking happens only when the touch
     * ends, and an end-of-chapter timer is re-armed then because the remaining time has changed.
     */
    private void setupSeekBarListener() {
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (binding.seekBar.getMax() - progress > 800) {
                    binding.tvCurrentTime.setText(BibleAudioManager.getInstance().formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PlayerManager.getInstance().seekTo(seekBar.getProgress());
                if (isChapterTimerSelected()) {
                    EventBusManager.post(new TimerEvent(ACTION_SELECT_TIMER, true));
                }
                if (AudioDownloader.getInstance().isDownloading()) {
                    ToastUtil.showShortRes(R.string.audio_loading_wait);
                }
            }
        });
    }

    /**
     * The button is disabled for 1000 ms so rapid taps can't post several navigations. The pending
     * download is cancelled before NavigationEvent("next") is posted.
     */
    private void onNextClicked() {
        binding.ivNext.setClickable(false);
        HandlerUtil.postDelayed(enableNextRunnable, 1000);
        stopAudioSession();
        EventBusManager.getDefault().post(new NavigationEvent("next"));

    }

    private void onPreClicked() {
        binding.ivPrevious.setClickable(false);
        HandlerUtil.postDelayed(enablePreRunnable, 1000);
        stopAudioSession();
        EventBusManager.getDefault().post(new NavigationEvent("pre"));

    }

    /**
     * Index 1 is the end-of-chapter option; setPlayerTimer maps it to setChapterTimer.
     */
    private boolean isChapterTimerSelected() {
        return Prefs.getInt("key_record_select_timer", -1) == 1;
    }

    /**
     * True for any saved index from 0 up, including 0, which setPlayerTimer treats as cancel. -1
     * means nothing is chosen.
     */
    private boolean isTimerSelected() {
        return Prefs.getInt("key_record_select_timer", -1) >= 0;
    }

    /**
     * Compared against ActionEvent.action and TimerEvent.action to choose the handling in onEvent
     * and setPlayerTimer.
     */
    private static final String ACTION_SELECT_SPEED = "action_select_speed";
    private static final String ACTION_SELECT_TIMER = "action_select_timer";

    /**
     * The isRegistered check keeps a second attach from registering this view twice on the bus.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
    }

    /**
     * Releases the player and stops the service. The timer choice is reset to -1 so the next panel
     * starts with no timer. The delayed runnables are removed, the open listening session is
     * recorded and every download is cancelled.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
        PlayerManager.getInstance().release();
        stopPlayerService();
        Prefs.putInt("key_record_select_timer", -1);
        HandlerUtil.removeCallbacks(reportListenRunnable);
        HandlerUtil.removeCallbacks(enableNextRunnable);
        HandlerUtil.removeCallbacks(enablePreRunnable);
        HandlerUtil.removeCallbacks(selectTimerRunnable);
        recordListenTime();
        AudioDownloader.getInstance().cancelAll();
    }

    /**
     * Posted 100 ms after playback starts, so a saved timer choice is re-armed against the newly
     * playing audio.
     */
    Runnable selectTimerRunnable = () -> EventBusManager.post(new TimerEvent(ACTION_SELECT_TIMER));
    /**
     * Reposts itself every 1000 ms while the player is playing and stops once playback has
     * stopped. With a duration of 0 the UI is left unchanged but polling continues. A negative
     * duration is clamped to 0, which makes any positive position exceed it and ends the loop. For
     * duration 180,000 and position 45,000, the seek bar gets max 180,000 and progress 45,000.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!PlayerManager.getInstance().isPlaying()) {
                return;
            }
            long duration = PlayerManager.getInstance().getDuration();

            if (duration != 0) {
                long currentPosition = PlayerManager.getInstance().getCurrentPosition();
                if (duration < 0) {
                    duration = 0;
                }
                if (duration - currentPosition < 0) {
                    HandlerUtil.removeCallbacks(this);
                    return;
                }
                String durationText = BibleAudioManager.getInstance()
                        .formatDuration(duration);
                String currentText = BibleAudioManager.getInstance()
                        .formatDuration(currentPosition);
                binding.tvDuration.setText(durationText);
                binding.tvCurrentTime.setText(currentText);
                binding.seekBar.setMax((int) duration);
                binding.seekBar.setProgress((int) currentPosition);
            }
            HandlerUtil.postDelayed(progressUpdater, 1000);
        }
    };

    public boolean isPlaying() {
        return PlayerManager.getInstance().isPlaying();
    }

    private static final String TAG = "AudioControlNewView";

    /**
     * With an end-of-chapter timer chosen, advancing is left to the timer's onFinish; otherwise
     * completion moves on to the next chapter.
     */
    @Override
    public void onPlaybackCompleted() {
        if (!isChapterTimerSelected()) {
            postNextChapter();
        }
    }

    /**
     * Acts only when the current chapter's local file still exists: it deletes the file and then
     * runs stopAudio.
     */
    @Override
    public void onAudioFileDeleted() {
        if (audioInfo != null) {
            File localFile = new File(BibleAudioManager.getInstance().getLocalAudioPath(audioInfo));
            if (localFile.exists()) {
                localFile.delete();

                stopAudio();

                unregisterPopup();

            }
        }
    }

    static public interface AudioControlCallback {
        public void onShown();
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    private void onDownloadClick(View v) {
        AnalyticsHelper.getInstance().trackNoteEvent("audio_download_btn", "bible_audio_dlg");
        if (downloadDialog == null) {
            downloadDialog = new AudioDownloadDialog(getContext());
        }
        downloadDialog.show();

    }

    private void onPreBtnClick(View v) {
        onPreClicked();
    }

    private void onNextBtnClick(View v) {
        onNextClicked();
    }

    /**
     * While playing, togglePlayPause pauses. Otherwise playAudio either resumes the loaded file,
     * loads another local file or starts a download.
     */
    private void onPlayBtnClick(View v) {
        if (isPlaying()) {
            togglePlayPause();
        } else {
            playAudio(audioInfo, false);
        }
    }

    private void onStopClick(View v) {
        stopAudio();
    }

    private AudioDownloadDialog downloadDialog;

    /**
     * Flips the saved single-loop flag, shows the matching toast, and pushes the new value to the
     * player before refreshing the icon.
     */
    private void onLoopClick(View v) {
        AnalyticsHelper.getInstance().trackNoteEvent("audio_loop_btn", "bible_audio_dlg");
        boolean newCycle = !Prefs.getBoolean2("is_open_bible_audio_single_cycle", false);
        Prefs.putBoolean("is_open_bible_audio_single_cycle", newCycle);
        if (newCycle) {
            ToastUtil.showCenteredShortRes(R.string.bible_audio_single_loop);
        } else {
            ToastUtil.showCenteredShortRes(R.string.bible_audio_order_play);
        }
        PlayerManager.getInstance().setRepeatMode(newCycle);
        updateSingleCycleIcon();

    }

    /**
     * Runs on the main thread and dispatches by instanceof; other event types are ignored. Reload
     * and action events also show the panel first. A speed action reapplies the saved speed,
     * updates the label and re-arms an end-of-chapter timer, because remaining real time depends
     * on speed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof ReloadAudioEvent) {
            BottomSheetHelper.getInstance().show(dialogManager, binding.contentLayout);
            playAudio(audioInfo, false);
        } else if (event instanceof ActionEvent) {
            BottomSheetHelper.getInstance().show(dialogManager, binding.contentLayout);
            if (ACTION_SELECT_SPEED.equals(((ActionEvent) event).action)) {
                float speed = Prefs.getFloat("bible_audio_play_speed", 1.0f);
                PlayerManager.getInstance().setSpeed(speed);
                binding.tvSpeed.setText(AudioSpeedView.getSpeedTextByFloat());
                refreshSelectTimer();
            }
        } else if (event instanceof TimerEvent) {
            setPlayerTimer((TimerEvent) event);
        }
    }

    /**
     * Re-arms only the end-of-chapter timer, since its length depends on duration, position and
     * speed; fixed-minute timers are left running.
     */
    private void refreshSelectTimer() {
        if (isChapterTimerSelected()) {
            setPlayerTimer(new TimerEvent(ACTION_SELECT_TIMER, true));
        }
    }

    /**
     * Skipped while downloading. Remaining time is divided by speed to get real time: duration
     * 300,000, position 60,000 and speed 1.5 give 240,000 / 1.5 = 160,000 ms. When paused, only
     * the label is shown; the timer is armed later through selectTimerRunnable on playback start.
     */
    private void setChapterTimer(boolean autoNext) {
        if (AudioDownloader.getInstance().isDownloading()) {
            return;
        }
        float speedFloat = Prefs.getFloat("bible_audio_play_speed", 1.0f);
        long mediaPlayerDuration = (long) ((PlayerManager.getInstance().getDuration() - PlayerManager.getInstance().getCurrentPosition()) / speedFloat);
        if (!isPlaying()) {
            showTimerRemaining(mediaPlayerDuration);
            return;
        }
        PlayerManager.getInstance().startSleepTimer(autoNext, mediaPlayerDuration, timerCallback);
    }

    /**
     * The panel is shown even when the action doesn't match. Index -1 and 0 cancel, 1 ends at the
     * chapter's end, and 2 to 6 map to 10, 15, 30, 60 and 120 minutes; any other index does
     * nothing.
     */
    private void setPlayerTimer(TimerEvent event) {
        BottomSheetHelper.getInstance().show(dialogManager, binding.contentLayout);
        if (!ACTION_SELECT_TIMER.equals(event.action)) {
            return;
        }
        int selectTimerIndex = Prefs.getInt("key_record_select_timer", -1);
        switch (selectTimerIndex) {
            case -1:
            case 0:
                cancelPlayerTimer();
                break;
            case 1:
                setChapterTimer(event.autoNext);
                break;
            case 2:
                startTimerForMinutes(event.autoNext, 10);
                break;
            case 3:
                startTimerForMinutes(event.autoNext, 15);
                break;
            case 4:
                startTimerForMinutes(event.autoNext, 30);
                break;
            case 5:
                startTimerForMinutes(event.autoNext, 60);
                break;
            case 6:
                startTimerForMinutes(event.autoNext, 120);
                break;
            default:
                break;
        }
    }

    /**
     * Converts minutes to milliseconds, for example 15 to 900,000. While paused, it only shows the
     * label and doesn't start the timer.
     */
    private void startTimerForMinutes(boolean autoNext, long minutes) {
        long millis = minutes * 1000 * 60;
        if (!isPlaying()) {
            showTimerRemaining(millis);
            return;
        }
        PlayerManager.getInstance().startSleepTimer(autoNext, millis, timerCallback);
    }

    private void cancelPlayerTimer() {
        binding.tvTimer.setVisibility(GONE);
        PlayerManager.getInstance().resetSleepTimer();
    }

    /**
     * onFinish checks the chapter-timer choice before the preference is reset to -1, and this
     * order is what lets an end-of-chapter timer advance to the next chapter.
     */
    SleepTimer.TickListener timerCallback = new SleepTimer.TickListener() {
        @Override
        public void onFinish() {
            Logger.debug(TAG, "timer onFinish");
            PlayerManager.getInstance().pause();
            cancelPlayerTimer();
            stopAudio();
            if (isChapterTimerSelected()) {
                Logger.debug(TAG, "auto to next chapter");
                postNextChapter();
            }
            Prefs.putInt("key_record_select_timer", -1);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            showTimerRemaining(millisUntilFinished);
        }
    };

    /**
     * Picks the night or day animation while playing. Both branches cast the current image to
     * AnimationDrawable, so ivPlayingAnim must always hold one.
     */
    private void updatePlayIcon() {
        boolean isNightMode = NightModeHelper.getInstance().isNightMode();
        if (isPlaying()) {
            if (isNightMode) {
                binding.ivPlayingAnim.setImageResource(R.drawable.audio_start_night);
            } else {
                binding.ivPlayingAnim.setImageResource(R.drawable.audio_start);
            }
            binding.ivPlayingAnim.setVisibility(VISIBLE);
            ((AnimationDrawable) binding.ivPlayingAnim.getDrawable()).start();
        } else {
            binding.ivPlayingAnim.setVisibility(GONE);
            ((AnimationDrawable) binding.ivPlayingAnim.getDrawable()).stop();
        }
    }

    /**
     * Scheduled 5000 ms after each playback start and removed on stop, so only sessions of at
     * least five seconds are reported. The book and chapter come from the last-read preferences,
     * and an empty book name skips the report.
     */
    private final Runnable reportListenRunnable = () -> {
        int bookId = Prefs.getInt(Prefkey.lastBookId, 0);
        int chapter = Prefs.getInt(Prefkey.lastChapter, 0);
        String bookName = BibleBooks.getInstance().getBookName(bookId);
        if (!TextUtils.isEmpty(bookName)) {
            AnalyticsHelper.getInstance().trackPlanEvent("bible_audio_5s", bookName + " " + chapter);
        }
    };

    /**
     * Start and stop each post an IndexEvent, update the icon and notification, and switch the
     * playing animation. Start also schedules the progress loop and the 5-second report, and opens
     * a listening session.
     */
    PlayerManager.PlaybackListener playerListener = new PlayerManager.PlaybackListener() {
        @Override
        public void onPlaybackStarted() {
            EventBusManager.getDefault().post(new IndexEvent(1));
            if (isTimerSelected()) {
                HandlerUtil.postDelayed(selectTimerRunnable, 100);
            }
            HandlerUtil.postDelayed(progressUpdater, 1000);
            updatePlayPauseIcon();
            updateNotification();
            HandlerUtil.removeCallbacks(reportListenRunnable);
            HandlerUtil.postDelayed(reportListenRunnable, 5000);
            // Only the first start after a recorded stop opens a session, so repeated start
            // callbacks don't move the start time forward.
            if (startTime == 0) {
                startTime = Calendar.getInstance().getTimeInMillis();
                if (App.isRecording()) {
                    App.setRecordStartTime(startTime);
                }
            }
            binding.ivPlayingAnim.setVisibility(VISIBLE);
            ((AnimationDrawable) binding.ivPlayingAnim.getDrawable()).start();

        }

        @Override
        public void onPlaybackStopped() {
            EventBusManager.getDefault().post(new IndexEvent(4));
            HandlerUtil.removeCallbacks(progressUpdater);
            recordListenTime();
            updatePlayPauseIcon();
            updateNotification();
            HandlerUtil.removeCallbacks(reportListenRunnable);
            binding.ivPlayingAnim.setVisibility(GONE);
            ((AnimationDrawable) binding.ivPlayingAnim.getDrawable()).stop();
        }
    };

    /**
     * Clears the downloading flag first, so the controls and timers gated on it work again. It
     * then fills in the UI, starts playback if needed, and re-arms an end-of-chapter timer for the
     * new duration.
     */
    @Override
    public void onPrepared() {
        AudioDownloader.getInstance().setDownloading(false);
        updateUiOnPrepared();
        playOrResume();
        updateNotification();
        refreshSelectTimer();
    }


    /**
     * A negative duration is clamped to 0 before it is shown and used as the seek bar maximum.
     */
    private void updateUiOnPrepared() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
        binding.loadingLayout.setVisibility(GONE);
        binding.ivPlay.setVisibility(VISIBLE);
        binding.tvTitle.setText(audioInfo.mBookName + " " + audioInfo.mAudioChapterId);
        long duration = PlayerManager.getInstance().getDuration();
        long progress = PlayerManager.getInstance().getCurrentPosition();
        binding.tvCurrentTime.setText(BibleAudioManager.getInstance().formatDuration(progress));
        if (duration < 0) {
            duration = 0;
        }

        binding.tvDuration.setText(BibleAudioManager.getInstance().formatDuration(duration));
        binding.seekBar.setProgress(0);
        binding.seekBar.setMax((int) duration);
    }

    /**
     * Use for clear UI when new task running
     */
    private void resetUiForNewAudio() {
        // The panel is revealed here only when MainActivity.currentTab is 1.
        if (MainActivity.currentTab == 1) {
            setVisibility(VISIBLE);
            if (callback != null) callback.onShown();
        }

        binding.tvTitle.setText(audioInfo.mBookName + " " + audioInfo.mAudioChapterId);
        binding.ivPlay.setVisibility(GONE);
        binding.loadingLayout.setVisibility(VISIBLE);
        startRotateAnimation();
        binding.tvLoadingProgress.setText("0%");

        String durationText = BibleAudioManager.getInstance()
                .formatDuration(0);
        String currentText = BibleAudioManager.getInstance()
                .formatDuration(0);
        binding.tvCurrentTime.setText(currentText);
        binding.tvDuration.setText(durationText);

        // The seek bar maximum stays 0 until updateUiOnPrepared sets the real duration.
        binding.seekBar.setProgress(0);
        binding.seekBar.setMax(0);
    }

    /**
     * Reveals the label if hidden and shows the milliseconds in the same format as the playback
     * times.
     */
    private void showTimerRemaining(long millis) {
        if (binding.tvTimer.getVisibility() == GONE) {
            binding.tvTimer.setVisibility(VISIBLE);
        }
        binding.tvTimer.setText(BibleAudioManager.getInstance().formatDuration(millis));
    }
}

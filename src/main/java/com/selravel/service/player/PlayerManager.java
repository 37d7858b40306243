package com.selravel.service.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import com.selravel.service.PlaybackCallback;
import com.selravel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The one chapter player of the app, on Android's MediaPlayer. playUrl loads a file and tells the
 * callback onPrepared (which starts playing); play and pause tell the listeners. At the chapter's
 * end the callback hears onPlaybackCompleted, unless single-chapter repeat is on.
 */
public class PlayerManager {
    private static PlayerManager mInstance;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /** True while the callback hears a chapter's end: it still counts as playing then. */
    private boolean ending;
    private float speed = 1.0f;
    private boolean repeat;
    private PlaybackCallback callback;
    private final List<PlaybackListener> listeners = new ArrayList<>();
    private final SleepTimer sleepTimer = new SleepTimer();
    private long sleepMillis;

    public interface PlaybackListener {
        void onPlaybackStarted();

        void onPlaybackStopped();
    }

    public static PlayerManager getInstance() {
        if (mInstance == null) {
            mInstance = new PlayerManager();
        }
        return mInstance;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public void addListener(PlaybackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Loads the file at path in place of the current one; playing starts from onPrepared.
     */
    public void playUrl(String path) {
        try {
            if (mediaPlayer == null) {
                createPlayer();
            } else {
                boolean wasPlaying = isPlaying();
                ending = false;
                mediaPlayer.reset();
                if (wasPlaying) {
                    notifyStopped();
                }
            }
            prepared = false;
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(repeat);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.logException(e);
            prepared = false;
            if (callback != null) {
                callback.onAudioFileDeleted();
            }
        }
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (callback != null) {
                callback.onPrepared();
            }
        });
        // The controls go on to the next chapter only while playing, so the end is told first and
        // the stop after, unless the next chapter was loaded meanwhile.
        mediaPlayer.setOnCompletionListener(mp -> {
            ending = true;
            if (callback != null) {
                callback.onPlaybackCompleted();
            }
            if (ending) {
                ending = false;
                notifyStopped();
            }
        });
        // Handled here, so a failed file does not count as a finished chapter; the callback drops
        // the unplayable file, and the next play downloads it again.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            LogUtils.logException(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
            prepared = false;
            mp.reset();
            notifyStopped();
            if (callback != null) {
                callback.onAudioFileDeleted();
            }
            return true;
        });
    }

    public void play() {
        if (mediaPlayer == null || !prepared || mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        applySpeed();
        for (PlaybackListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStarted();
        }
    }

    /**
     * Pausing also stops the sleep timer; the controls start it again on the next start.
     */
    public void pause() {
        sleepTimer.cancel();
        if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        notifyStopped();
    }

    private void notifyStopped() {
        for (PlaybackListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStopped();
        }
    }

    public boolean isPlaying() {
        return ending || mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Kept for the next start when not playing (setting the speed of a paused MediaPlayer would
     * start it).
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /**
     * true repeats the current chapter.
     */
    public void setRepeatMode(boolean repeat) {
        this.repeat = repeat;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeat);
        }
    }

    /**
     * Counts down millis and then tells listener onFinish; autoNext does not change the countdown.
     * The controls ask again at each chapter's start: a countdown of the same length goes on.
     */
    public void startSleepTimer(boolean autoNext, long millis, SleepTimer.TickListener listener) {
        if (sleepTimer.isRunning() && millis == sleepMillis) {
            return;
        }
        sleepMillis = millis;
        sleepTimer.start(millis, listener);
    }

    public void resetSleepTimer() {
        sleepTimer.cancel();
    }

    public void release() {
        sleepTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}

/*
 * Plays one podcast day and downloads it. A single MediaPlayer is created lazily on the first play
 * tap and reused for pause and resume. It is dropped on a data-source failure or a player error,
 * and released in onDestroy. The prepared flag keeps taps from reaching the player while it is
 * still preparing.
 */
package com.selravel.podcast.view.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.selravel.base.App;
import com.selravel.base.BaseActivity;
import com.selravel.podcast.model.PodcastInfoModel;
import com.selravel.utils.ToastUtil;
import com.selravel.widget.TopBarView;

import app.event.EventBusManager;
import app.event.PodcastDownloadEvent;
import app.podcast.data.DownloadStore;
import podcast.download.DownloadListener;
import podcast.download.DownloadProgress;
import podcast.download.PodcastDownloadManager;

import java.io.File;
import java.io.IOException;

import kjv.bible.tik.en.R;

/**
 * One day of the podcast: plays its audio (the downloaded file when there is one, else from the
 * podcast host) and downloads it.
 */
public class PodcastDetailActivity extends BaseActivity {
    private PodcastInfoModel model;
    /**
     * null until the first play tap, and again after a failed setDataSource or a player error, so
     * the next tap builds a new one.
     */
    private MediaPlayer player;
    private TextView playButton;
    /**
     * Becomes true in onPrepared and false on a player error.
     */
    private boolean prepared;

    public static void start(Context context, String type, int day) {
        Intent intent = new Intent(context, PodcastDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_detail);
        String type = getIntent().getStringExtra("type");
        // A missing type falls back to "morning" and a missing day to 1.
        model = new PodcastInfoModel(type == null ? "morning" : type, getIntent().getIntExtra("day", 1));
        ((TopBarView) findViewById(R.id.podcast_detail_title_bar)).setBackListener(this::finish);
        ((TextView) findViewById(R.id.podcast_detail_title)).setText(getString(R.string.podcast_day, model.day));
        playButton = findViewById(R.id.podcast_detail_play);
        playButton.setOnClickListener(v -> togglePlay());
        findViewById(R.id.podcast_detail_download).setOnClickListener(v -> download());
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * Four cases, in order: preparing (tap ignored), playing (pause), no player (create and
     * prepare, where playback starts in onPrepared), paused (resume).
     */
    private void togglePlay() {
        if (player != null && !prepared) {
            return;
        }
        if (player != null && player.isPlaying()) {
            player.pause();
            playButton.setText(R.string.podcast_play);
            return;
        }
        if (player == null) {
            // Looks for the downloaded file, for example morning_3.mp3 for type "morning" and day
            // 3, in DownloadStore's audio folder. When it exists, playback uses it instead of
            // model.audioUrl.
            File file = new File(DownloadStore.getAudioDir(), model.getAudioInfoId() + ".mp3");
            player = new MediaPlayer();
            try {
                player.setDataSource(file.exists() ? file.getPath() : model.audioUrl);
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
                player = null;
                return;
            }
            player.setOnCompletionListener(mp -> playButton.setText(R.string.podcast_play));
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                playButton.setText(R.string.podcast_pause);
            });
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            player.setOnErrorListener((mp, what, extra) -> {
                mp.release();
                player = null;
                prepared = false;
                playButton.setText(R.string.podcast_play);
                return true;
            });
            player.prepareAsync();
            return;
        }
        player.start();
        playButton.setText(R.string.podcast_pause);
    }

    private void download() {
        // The model is added to DownloadStore's downloading list before the download starts.
        // Nothing here removes it.
        DownloadStore.getInstance().getDownloadingList().add(model);
        ToastUtil.showLongText(App.instance.getResources().getString(R.string.start_downloading));
        PodcastDownloadManager.getInstance().download(model, new DownloadListener() {
            @Override
            public void onNext(DownloadProgress progress) {
            }

            @Override
            public void onComplete() {
                // On completion a PodcastDownloadEvent is posted through EventBusManager. Progress
                // updates are ignored, and errors are only printed.
                EventBusManager.post(new PodcastDownloadEvent());
                ToastUtil.showLongText(App.instance.getResources().getString(R.string.you_can_find_the_file));
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

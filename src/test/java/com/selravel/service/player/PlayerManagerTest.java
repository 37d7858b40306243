package com.selravel.service.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selravel.base.init.RemoteConfigHelper;
import com.selravel.bibleread.model.BibleAudioInfo;
import com.selravel.service.PlaybackCallback;

import app.bible.audio.BibleAudioManager;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.download.core.DownloadClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.StandInServer;

/**
 * A chapter's audio fetched from the stand-in server to BibleAudioManager's path and played by
 * PlayerManager; at its end the callback goes on to the next chapter, as the reader does on
 * ChapterEndEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(0);
        System.setProperty("kjv.audio.baseUrl", "http://127.0.0.1:" + server.getPort());
    }

    private static void load(BibleAudioInfo info) {
        BibleAudioManager manager = BibleAudioManager.getInstance();
        String path = manager.getLocalAudioPath(info);
        if (path.isEmpty()) {
            File file = new File(manager.getLastAudioPath());
            DownloadClient.getInstance().download(manager.getAudioUrl(info.mAudioBookId, info.mAudioChapterId),
                    file.getName(), file.getParent()).toBlocking().subscribe();
            path = manager.getLocalAudioPath(info);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayerManager.getInstance().playUrl(path);
    }

    private static BibleAudioInfo chapter(int book, int chapter) {
        BibleAudioInfo info = new BibleAudioInfo();
        info.mAudioBookId = book;
        info.mAudioChapterId = chapter;
        return info;
    }

    @Test
    public void genesisOnePlaysAndMovesToGenesisTwoAtItsEnd() {
        RemoteConfigHelper.initFirebase();
        RemoteConfigHelper.fetchRemoteConfig();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> log = new ArrayList<>();
        int[] current = {1};
        PlayerManager player = PlayerManager.getInstance();
        player.addListener(new PlayerManager.PlaybackListener() {
            @Override
            public void onPlaybackStarted() {
                log.add("started " + current[0]);
            }

            @Override
            public void onPlaybackStopped() {
                log.add("stopped " + current[0]);
            }
        });
        player.setCallback(new PlaybackCallback() {
            @Override
            public void onPrepared() {
                player.play();
            }

            @Override
            public void onPlaybackCompleted() {
                current[0]++;
                load(chapter(0, current[0]));
            }

            @Override
            public void onAudioFileDeleted() {
            }
        });

        load(chapter(0, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(1000, player.getDuration());
        assertTrue(new File(BibleAudioManager.getInstance().getLastAudioPath()).getName().endsWith("-0-1.mp3"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(2, current[0]);
        assertTrue(BibleAudioManager.getInstance().getLastAudioPath().endsWith("-0-2.mp3"));
        assertTrue(new File(BibleAudioManager.getInstance().getLastAudioPath()).length() > 44);
        assertTrue(player.isPlaying());
        assertEquals("[started 1, stopped 1, started 2]", log.toString());

        player.release();
        assertFalse(player.isPlaying());
    }
}

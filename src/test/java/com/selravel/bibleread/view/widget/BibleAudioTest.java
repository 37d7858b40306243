package com.selravel.bibleread.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selravel.activity.MainActivity;
import com.selravel.base.App;
import com.selravel.bean.ReadBook;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.service.player.PlayerManager;
import com.selravel.service.player.PlayerNotificationService;
import com.selravel.testing.Touch;

import app.bible.audio.BibleAudioManager;
import app.event.EventBusManager;
import app.prefs.Prefs;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import kjv.bible.tik.en.R;

import standin.server.StandInServer;

/**
 * The Bible tab's audio: its audio button plays the chapter shown (the control and the player's
 * notification name it) and goes on to the next chapter at the end; the speed and sleep timer
 * sheets; the download dialog stores a book for offline listening and its delete dialog removes
 * it; a chapter the audio host lacks gives the download error.
 */
@RunWith(RobolectricTestRunner.class)
public class BibleAudioTest {

    /** The length of every chapter recording, as the player reads it. */
    private static int chapterMillis = 1000;

    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // As at an app start: the audio singletons of an earlier test hold its player and its
        // music folder (each test has its own).
        for (Class<?> single : new Class<?>[]{BibleAudioManager.class, PlayerManager.class}) {
            Field instance = single.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = StandInServer.start(0);
        System.setProperty("kjv.audio.baseUrl", "http://127.0.0.1:" + server.getPort());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(chapterMillis, 0));
    }

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (without moving its clock) until done, for up to 20 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the Bible tab, turns to Genesis 1 and taps the audio button. */
    private void playGenesisOne() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ViewGroup tabs = activity.findViewById(R.id.rl_bottom);
        Touch.tap(tabs.getChildAt(1));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        Touch.tap(activity.findViewById(R.id.preButton));
        assertEquals(0, pager.getCurrentItem());
        Touch.tap(activity.findViewById(R.id.audioButton));
    }

    private PlayerNotificationService startNotificationService() {
        Intent intent = shadowOf(App.instance).getNextStartedService();
        assertEquals(PlayerNotificationService.class.getName(), intent.getComponent().getClassName());
        assertNotNull(App.instance.getPackageManager().resolveService(intent, 0));
        return Robolectric.buildService(PlayerNotificationService.class, intent).create().startCommand(0, 1).get();
    }

    private static String notificationTitle(PlayerNotificationService service) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1001);
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static File chapterFile(int book, int chapter) {
        return new File(BibleAudioManager.getInstance().getAudioDir(), BibleAudioManager.audioFileName(book, chapter));
    }

    @Test
    public void theAudioButtonPlaysGenesisOneAndGoesOnToGenesisTwoAtItsEnd() throws InterruptedException {
        playGenesisOne();
        // The system creates the service it was asked to start.
        PlayerNotificationService service = startNotificationService();
        waitFor(() -> PlayerManager.getInstance().isPlaying());
        assertEquals("Genesis 1", title());

        // Paused and played again from the control (the notification, made here once the
        // recording has come, is named from then on).
        Touch.tap(activity.findViewById(R.id.ivPlay));
        assertFalse(PlayerManager.getInstance().isPlaying());
        Touch.tap(activity.findViewById(R.id.ivPlay));
        waitFor(() -> PlayerManager.getInstance().isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPlayingAnim).getVisibility());
        assertEquals("Genesis 1", notificationTitle(service));
        assertTrue(chapterFile(0, 1).length() > 44);

        // The recording ends: the reader turns to Genesis 2 and plays it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(chapterMillis + 100));
        waitFor(() -> PlayerManager.getInstance().isPlaying() && title().equals("Genesis 2"));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Genesis 2", notificationTitle(service));
    }

    @Test
    public void theSpeedAndSleepTimerChosenInTheirSheetsAreKeptAndTheTimerStopsPlayback() throws InterruptedException {
        chapterMillis = 10 * 60 * 1000;
        try {
            playGenesisOne();
            waitFor(() -> PlayerManager.getInstance().isPlaying());

            Touch.tap(activity.findViewById(R.id.tvSpeed));
            clickText("1.5x");
            assertEquals(1.5f, Prefs.getFloat("bible_audio_play_speed", 1.0f), 0);

            // The back key with the timer sheet up goes back to the controls.
            Touch.tap(activity.findViewById(R.id.ivTimer));
            View timerSheet = sheetShown();
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, timerSheet.getVisibility());
            View controls = activity.findViewById(R.id.tvTitle);
            while (controls.getId() != R.id.contentLayout) controls = (View) controls.getParent();
            assertEquals(View.VISIBLE, controls.getVisibility());

            Touch.tap(activity.findViewById(R.id.ivTimer));
            clickText(activity.getString(R.string.audio_timer_minutes, 15));
            assertEquals(3, Prefs.getInt("key_record_select_timer", -1));

            // Genesis 2 (fetched ahead while Genesis 1 plays) follows with the speed and the
            // countdown going on.
            waitFor(() -> chapterFile(0, 2).exists());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(chapterMillis + 1000));
            waitFor(() -> PlayerManager.getInstance().isPlaying() && title().equals("Genesis 2"));
            assertEquals("1.5x", ((TextView) activity.findViewById(R.id.tvSpeed)).getText().toString());
            TextView timer = activity.findViewById(R.id.tvTimer);
            assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("04:"));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            assertFalse(PlayerManager.getInstance().isPlaying());
            assertEquals(View.GONE, timer.getVisibility());
        } finally {
            chapterMillis = 1000;
        }
    }

    @Test
    public void genesisDownloadedInTheDialogPlaysWithTheServerStoppedAndIsDeleted() throws InterruptedException {
        playGenesisOne();
        waitFor(() -> PlayerManager.getInstance().isPlaying());
        Touch.tap(activity.findViewById(R.id.ivDownload));
        Dialog download = ShadowDialog.getLatestDialog();
        chooseGenesis(download);
        Touch.tap(download.findViewById(R.id.downloadButton));
        waitFor(() -> {
            for (int chapter = 1; chapter <= 50; chapter++) {
                if (!chapterFile(0, chapter).exists()) return false;
            }
            return true;
        });

        // Offline, the reader is moved to Genesis 50 (as locate does): it plays from the stored file.
        server.stop();
        EventBusManager.post(new ReadBookTextEvent(new ReadBook(0, 50, 1), "search_c_2"));
        waitFor(() -> PlayerManager.getInstance().isPlaying() && title().equals("Genesis 50"));

        Touch.tap(download.findViewById(R.id.infoImage));
        Dialog delete = ShadowDialog.getLatestDialog();
        chooseGenesis(delete);
        Touch.tap(delete.findViewById(R.id.deleteButton));
        waitFor(() -> !chapterFile(0, 50).exists());
        for (int chapter = 1; chapter <= 50; chapter++) {
            assertFalse(chapterFile(0, chapter).exists());
        }
    }

    @Test
    public void theDownloadDialogsBoxesCannotBeChangedWhileADownloadRuns() throws Exception {
        playGenesisOne();
        waitFor(() -> PlayerManager.getInstance().isPlaying());
        Touch.tap(activity.findViewById(R.id.ivDownload));
        Dialog download = ShadowDialog.getLatestDialog();
        chooseGenesis(download);
        // A host that takes the connection and has not answered yet: the download runs on.
        try (ServerSocket slowHost = new ServerSocket(0)) {
            System.setProperty("kjv.audio.baseUrl", "http://127.0.0.1:" + slowHost.getLocalPort());
            Touch.tap(download.findViewById(R.id.downloadButton));
            RecyclerView list = download.findViewById(R.id.recyclerView);
            ViewGroup genesis = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
            assertFalse(genesis.getChildAt(2).isEnabled());
        }
    }

    @Test
    public void aChapterTheHostLacksGivesTheDownloadError() throws InterruptedException {
        // A host that answers 404 for the chapter's path.
        System.setProperty("kjv.audio.baseUrl", "http://127.0.0.1:" + server.getPort() + "/none");
        playGenesisOne();
        waitFor(() -> activity.getString(R.string.donwload_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PlayerManager.getInstance().isPlaying());
        assertFalse(chapterFile(0, 1).exists());
    }

    @Test
    public void aFailedDownloadGivesBackThePlayButton() throws InterruptedException {
        System.setProperty("kjv.audio.baseUrl", "http://127.0.0.1:" + server.getPort() + "/none");
        playGenesisOne();
        waitFor(() -> activity.getString(R.string.donwload_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The loading spinner goes, and the play button is back for another try.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPlay).getVisibility());
    }

    /** Opens the Old Testament row of a download list and ticks Genesis. */
    private static void chooseGenesis(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        Touch.tap(list.findViewHolderForAdapterPosition(0).itemView);
        ViewGroup genesis = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        Touch.tap(genesis.getChildAt(2));
    }

    /** The audio control's sheet now up. */
    private AudioOptionsView sheetShown() {
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View sheet = content.getChildAt(i);
            if (sheet instanceof AudioOptionsView && sheet.getVisibility() == View.VISIBLE) {
                return (AudioOptionsView) sheet;
            }
        }
        throw new AssertionError("no sheet up");
    }

    /** Taps the row of the sheet now up whose text is text. */
    private void clickText(String text) {
        AudioOptionsView sheet = sheetShown();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (text.equals(((TextView) sheet.getChildAt(i)).getText().toString())) {
                Touch.tap(sheet.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no sheet row " + text);
    }
}

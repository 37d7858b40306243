package app.core.download;

import com.selravel.network.bean.DownloadResult;

import app.bible.audio.BibleAudioManager;

import java.io.File;
import java.util.concurrent.Executors;

import lib.download.core.DownloadClient;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Downloads whole chapters for offline listening (the download dialog), to the file name the
 * player looks for. At most three chapters download at once; the rest wait their turn.
 */
public class AudioDownloader {
    private static final Scheduler SCHEDULER = Schedulers.from(Executors.newFixedThreadPool(3));

    /**
     * Emits the saved file once the chapter is complete; runs on the download threads.
     */
    public static Observable<DownloadResult> download(int bookId, int chapter) {
        BibleAudioManager manager = BibleAudioManager.getInstance();
        File file = new File(manager.getAudioDir(), BibleAudioManager.audioFileName(bookId, chapter));
        return DownloadClient.getInstance()
                .download(manager.getAudioUrl(bookId, chapter), file.getName(), file.getParent())
                .takeLast(1)
                .map(status -> new DownloadResult(file))
                .subscribeOn(SCHEDULER);
    }
}

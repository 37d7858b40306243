/*
 * Fetches chapter audio files through one shared download client. download() fetches the chapter
 * the player asked for into the path BibleAudioManager last worked out, while preloadNext()
 * quietly fetches the following chapter into the same folder. Each path keeps its own
 * subscription, so the two can be cancelled separately, and a new chapter download stops any
 * preload. Both post the same timeout runnable, which after 5 seconds only records an analytics
 * event, and both remove it when they finish or fail. The static downloading flag is set when a
 * chapter download starts and cleared when it completes or fails.
 */
package app.bible.audio;

import android.content.Context;

import com.minovex.library.base.HandlerUtil;
import com.selravel.utils.ToastUtil;
import com.selravel.bean.ReadBook;
import com.selravel.utils.FileUtils;
import com.selravel.utils.LogUtils;

import app.analytics.AnalyticsHelper;
import com.minovex.adsdk.common.util.Logger;
import app.storage.StoragePaths;

import java.io.File;

import kjv.bible.tik.en.R;

import lib.download.core.DownloadClient;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * Describe: 音频下载
 */
public class AudioDownloader {
    /**
     * Created on the first getInstance call, without locking.
     */
    private static AudioDownloader mInstance;
    /**
     * Static, so one value is shared by every caller; it is set true at the start of download()
     * and false once that download completes or fails.
     */
    public static boolean downloading = false;
    /**
     * One client serves both chapter and preload downloads; the constructor sets its default save
     * path and calls maxThread(1) and maxRetryCount(3).
     */
    private final DownloadClient downloadRequest;
    /**
     * Subscription of the chapter download; while it is still subscribed, download() starts
     * nothing new.
     */
    private Subscription currentSubscription;
    /**
     * Posted with a 5 second delay at the start of each download; if nothing removes it first, it
     * records a timeout event and does not stop the download.
     */
    Runnable timeoutRunnable = () -> {
        AnalyticsHelper.getInstance().trackSwitchEvent("bible_audio", "timeout");
    };
    /**
     * Subscription of the preload started by preloadNext; it is replaced on each preload and
     * unsubscribed by download() and cancelNext().
     */
    private Subscription nextSubscription;

    private AudioDownloader() {
        downloadRequest = DownloadClient.getInstance().defaultSavePath(StoragePaths.getDownloadPath()).maxThread(1).maxRetryCount(3);
    }

    public static AudioDownloader getInstance() {
        if (mInstance == null) {
            mInstance = new AudioDownloader();
        }
        return mInstance;
    }

    /**
     * Only unsubscribes; the downloading flag and the pending timeout runnable are left as they
     * are.
     */
    public void cancelCurrent() {
        if (currentSubscription != null && !currentSubscription.isUnsubscribed()) {
            currentSubscription.unsubscribe();
        }
    }

    public void cancelNext() {
        if (nextSubscription != null && !nextSubscription.isUnsubscribed()) {
            nextSubscription.unsubscribe();
        }
    }

    /**
     * Downloads into BibleAudioManager.getLastAudioPath, so getLocalAudioPath must have been
     * called for the same chapter. Returns early while a current download is active, and stops any
     * preload before starting. The caller's subscriber receives progress, completion and failure;
     * a failure first shows a toast here and removes the partial file.
     */
    public void download(Context context, String audioUrl, Subscriber<DownloadStatus> subscriber) {
        try {
            // The chapter folder is created first so the download has somewhere to write.
            File audioDirFIle = new File(BibleAudioManager.getInstance().getAudioDir());
            if (!audioDirFIle.exists()) {
                audioDirFIle.mkdirs();
            }
            downloading = true;
            File audioFile = new File(BibleAudioManager.getInstance().getLastAudioPath());
            if (currentSubscription != null && !currentSubscription.isUnsubscribed()) {
                return;
            }
            if (nextSubscription != null) {
                nextSubscription.unsubscribe();
            }
            // The timeout clock starts only once a download is really about to begin.
            HandlerUtil.postDelayed(timeoutRunnable, 5000L);
            // The file name and parent folder split from the last audio path tell the client where
            // to save; the work runs on an io thread and every callback below arrives on the main
            // thread, which is why onError can show a toast.
            currentSubscription = downloadRequest.download(
                    audioUrl,
                    audioFile.getName(),
                    audioFile.getParent())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DownloadStatus>() {
                        @Override
                        public void onCompleted() {
                            downloading = false;
                            HandlerUtil.removeCallbacks(timeoutRunnable);
                            subscriber.onCompleted();
                            AnalyticsHelper.getInstance().trackSwitchEvent("bible_audio", "success");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.debug(e.getMessage());
                            HandlerUtil.removeCallbacks(timeoutRunnable);
                            downloading = false;
                            AnalyticsHelper.getInstance().trackSwitchEvent("bible_audio", "fail");
                            ToastUtil.showShortRes(R.string.donwload_failed);
                            // Deleting the partial file matters because getLocalAudioPath treats
                            // any existing file as playable audio.
                            if (audioFile.exists()) {
                                audioFile.delete();
                            }
                            // The caller hears of the failure last, after the flag, timeout and
                            // file have been dealt with.
                            subscriber.onError(e);
                        }

                        @Override
                        public void onNext(DownloadStatus downloadStatus) {
                            subscriber.onNext(downloadStatus);
                        }
                    });

        } catch (Exception e) {
            // Setup errors are only logged; the caller's subscriber then gets no callback at all.
            LogUtils.logException(e);
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Does nothing for a null book or when the file is already on disk.
     */
    public void preloadNext(ReadBook readBook) {
        if (readBook != null) {
            // Same file name and folder that getLocalAudioPath builds, so a later lookup for this
            // chapter finds the preloaded file.
            String name = BibleAudioManager.audioFileName(readBook.bookId, readBook.chapter);
            File audioFile = new File(FileUtils.getMusicDir() + "/bible/kjv/", name);
            if (!audioFile.exists()) {
                Logger.debug("next info: " + audioFile.getPath());
                String audioPath = BibleAudioManager.getInstance().getAudioUrl(readBook.bookId, readBook.chapter);
                //下载文件
                Logger.log("preloadNextAudio: " + audioPath);
                HandlerUtil.postDelayed(timeoutRunnable, 5000L);
                // Runs like download() but reports to no caller: progress is ignored and a failure
                // shows no toast, it only removes the partial file.
                nextSubscription = downloadRequest.download(audioPath,
                        audioFile.getName(),
                        audioFile.getParent())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DownloadStatus>() {
                            @Override
                            public void onCompleted() {
                                Logger.debug("next audio load success");
                                HandlerUtil.removeCallbacks(timeoutRunnable);
                                AnalyticsHelper.getInstance().trackSwitchEvent("bible_audio", "success");
                            }

                            @Override
                            public void onError(Throwable e) {
                                HandlerUtil.removeCallbacks(timeoutRunnable);
                                Logger.debug("next audio load fail");
                                AnalyticsHelper.getInstance().trackSwitchEvent("bible_audio", "fail");
                                if (audioFile.exists()) {
                                    audioFile.delete();
                                }
                            }

                            @Override
                            public void onNext(DownloadStatus downloadStatus) {

                            }
                        });
            }
        }
    }

    /**
     * The pending timeout is removed first so no timeout event fires after the cancel; the
     * downloading flag is not reset here.
     */
    public void cancelAll() {
        HandlerUtil.removeCallbacks(timeoutRunnable);
        cancelCurrent();
        cancelNext();
    }

    /**
     * Writes the shared static flag; besides a finished or failed download, this is the only way
     * to change it.
     */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}

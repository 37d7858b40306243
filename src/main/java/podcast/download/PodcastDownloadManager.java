/*
 * Downloads podcast audio into the device music folder with at most 8 downloads running at once,
 * queueing any extra requests. download() builds an RxJava chain that rejects a URL already in
 * progress, builds a progress record, deletes any old mp3 for the model, and then streams the file
 * through DownloadEmitter, with listener callbacks on the main thread. activeModels counts running
 * downloads, startingUrls holds URLs between the duplicate check and call registration, and
 * downloadCalls holds URLs with a live HTTP call. When a download ends, the emitter clears the
 * model from these lists and starts the oldest queued request.
 */
package podcast.download;

import com.minovex.library.base.CollectionUtils;
import com.selravel.podcast.model.PodcastInfoModel;
import com.selravel.podcast.view.activity.PodcastDownloadActivity;
import com.selravel.utils.FileUtils;
import com.selravel.utils.LogUtils;

import com.minovex.adsdk.common.util.Logger;
import app.podcast.data.DownloadStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PodcastDownloadManager extends BaseDownloadManager {
    private static PodcastDownloadManager instance;
    private CopyOnWriteArrayList<PodcastInfoModel> activeModels = new CopyOnWriteArrayList<>();
    private final Set<String> startingUrls = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private CopyOnWriteArrayList<PendingDownload> pendingTasks;

    private PodcastDownloadManager() {
    }

    /**
     * Lazily creates the single shared instance using a null check, a lock on
     * BaseDownloadManager.class, and a second null check inside the lock.
     */
    public static PodcastDownloadManager getInstance() {
        if (instance == null) {
            synchronized (BaseDownloadManager.class) {
                if (instance == null) {
                    instance = new PodcastDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 准备要下载的文件，如果有备份删除
     */
    private DownloadProgress prepareFile(DownloadProgress progress, PodcastInfoModel model) {
        try {
            if (musicDir.isEmpty()) {
                musicDir = FileUtils.getMusicDir();
                kjvDir = String.format("%s/%s", musicDir, "bible/kjv");
            }
            //创建kjv文件夹
            File dir = new File(kjvDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File audioDir = new File(musicDir, "bible/audio");
            if (!audioDir.exists()) {
                audioDir.mkdirs();
            }
            String file = model.getAudioInfoId() + ".mp3";
            String filePath = String.format("%s/%s/%s", musicDir, "bible/audio", file);
            /* 删除可能已存在的文件 */
            File mp3File = new File(filePath);
            if (mp3File.exists()) {
                mp3File.delete();
            }
            progress.setProgress(0);
            return progress;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 1. 没有正在下载的情况下再下载
    private boolean isNotDownloading(String url) throws Exception {
        // Passes only when no HTTP call is registered for the URL and the URL was not already
        // starting. Set.add returns false for a duplicate, so a second request for the same URL is
        // filtered out and its chain completes without emitting. As a side effect, the URL is
        // marked as starting.
        return !downloadCalls.containsKey(url) && startingUrls.add(url);
    }

    // 2. 获取下载资源
    private ObservableSource<DownloadProgress> getDownloadSource(String url) throws Exception {
        return Observable.just(buildProgress(url));
    }

    // 3. 准备，删除本地历史记录
    private DownloadProgress prepareDownload(PodcastInfoModel model, DownloadProgress progress) throws Exception {
        return prepareFile(progress, model);
    }

    // 4. 下载音频文件
    private ObservableSource<DownloadProgress> downloadAudio(PodcastInfoModel model, DownloadProgress progress) throws Exception {
        return Observable.create(new DownloadEmitter(progress, model));
    }

    /**
     * Starts a download or queues it. Example: with 8 models active, a ninth call is added to
     * pendingTasks and returns without subscribing, so its listener hears nothing until
     * startNextPending takes it off the queue.
     */
    public void download(PodcastInfoModel model, DownloadListener listener) {
        if (activeModels == null) {
            activeModels = new CopyOnWriteArrayList<>();
        }
        // 同时下载达到 8 个时加入等待队列
        if (activeModels.size() >= 8) {
            if (pendingTasks == null) {
                pendingTasks = new CopyOnWriteArrayList<>();
            }
            pendingTasks.add(new PendingDownload(model, listener));
            return;
        }
        // contains uses the model's equals, so the same model is not counted twice.
        if (!activeModels.contains(model)) {
            activeModels.add(model);
        }
        // In RxJava 2, a null from prepareFile makes map signal an error, which reaches the
        // listener. doOnError removes the URL from startingUrls so a later retry is not filtered
        // out. subscribeOn runs the network and file work on the io scheduler, and observeOn
        // delivers the callbacks on the main thread.
        Observable.just(model.audioUrl)
                .filter(url -> isNotDownloading(url))
                .flatMap(url -> getDownloadSource(url))
                .map(progress -> prepareDownload(model, progress))
                .doOnError(e -> startingUrls.remove(model.audioUrl))
                .flatMap(progress -> downloadAudio(model, progress))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(listener);
    }

    /**
     * Holds a queued request's model and listener so it can be replayed through download() later.
     */
    private static class PendingDownload {
        private final PodcastInfoModel model;
        private final DownloadListener listener;

        PendingDownload(PodcastInfoModel model, DownloadListener listener) {
            this.model = model;
            this.listener = listener;
        }
    }

    /**
     * Runs one HTTP download inside Observable.create. It emits the same DownloadProgress object
     * each time its byte count changes, then calls onComplete on success or onError on failure.
     */
    private class DownloadEmitter implements ObservableOnSubscribe<DownloadProgress> {
        private PodcastInfoModel model;
        private DownloadProgress progress;

        DownloadEmitter(DownloadProgress progress, PodcastInfoModel model) {
            this.progress = progress;
            this.model = model;
        }

        /**
         * Takes the head of pendingTasks, so queued requests start in first-in, first-out order,
         * and restarts it through download(). Each call starts at most one queued request.
         */
        private void startNextPending(PodcastInfoModel model) {
            synchronized (DownloadLock.class) {
                if (!CollectionUtils.isEmpty(pendingTasks)) {
                    Logger.log("PodcastDownloadManager", "finish download " + model.type + "_" + model.day + ", download another");
                    PendingDownload pending = pendingTasks.get(0);
                    pendingTasks.remove(0);
                    download(pending.model, pending.listener);
                }
            }
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadProgress> emitter) {
            try {
                String url = "";
                long progressLocal = 0L;
                long length = 0L;
                if (downloadCalls == null) {
                    downloadCalls = new ConcurrentHashMap<>();
                }
                if (activeModels == null) {
                    activeModels = new CopyOnWriteArrayList<>();
                }
                //下载之前已经在 download 方法中准备好了 progress，这里添加下载链接到 map 中
                if (progress != null) {
                    url = progress.getUrl();
                    progressLocal = progress.getProgress();
                    length = progress.getLength();
                    emitter.onNext(progress);
                } else {
                    if (emitter != null) {
                        emitter.onError(new Throwable("error, null"));
                    }
                    return;
                }
                // The Range header asks for bytes from the current progress up to the recorded
                // length. prepareFile set progress to 0, so this normally starts at byte 0.
                Request request = new Request.Builder()
                        .addHeader("RANGE", "bytes=" + progressLocal + "-" + length)
                        .url(url)
                        .build();
                Call call = okHttpClient.newCall(request);
                // The call is registered before the URL leaves startingUrls, so isNotDownloading
                // keeps rejecting the URL throughout the handoff.
                downloadCalls.put(url, call);
                startingUrls.remove(url);
                Response response = null;
                ResponseBody body;
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    // If the request fails with an IOException, the model is dropped from the
                    // screen lists and active list, its call is unregistered, and the next queued
                    // request is started.
                    response = call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    PodcastDownloadActivity.getPodcastList().remove(model);
                    PodcastDownloadActivity.getDownloadedNames().remove(model.audioUrl);
                    startNextPending(model);
                    activeModels.remove(model);
                    downloadCalls.remove(model.audioUrl);
                    emitter.onError(e);
                    return;
                }
                try {
                    if (musicDir != null) {
                        musicDir = FileUtils.getMusicDir();
                        kjvDir = String.format("%s/%s", musicDir, "bible/kjv");
                    }
                    String file = model.getAudioInfoId() + ".mp3";
                    // The file name matches the one prepareFile deleted. The stream opens in
                    // append mode, which writes into the freshly emptied file.
                    File file2Save = new File(FileUtils.getMusicDir(), "bible/audio/" + file);
                    try {
                        // A non-2xx status becomes an IOException that the catch below handles
                        // like a failed transfer.
                        if (response != null && !response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        if (response != null && (body = response.body()) != null) {
                            inputStream = body.byteStream();
                            fos = new FileOutputStream(file2Save, true);
                            byte[] bytes = new byte[2048];
                            int len;
                            // Progress is emitted after each read of up to 2048 bytes. Example: a
                            // 5000-byte body read in full chunks emits 2048, 4096, then 5000.
                            while ((len = inputStream.read(bytes)) != -1) {
                                fos.write(bytes, 0, len);
                                progressLocal += len;
                                progress.setProgress(progressLocal);
                                emitter.onNext(progress);
                            }
                            fos.flush();
                            downloadCalls.remove(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PodcastDownloadActivity.getPodcastList().remove(model);
                        PodcastDownloadActivity.getDownloadedNames().remove(model.audioUrl);
                        emitter.onError(e);
                        activeModels.remove(model);
                        startNextPending(model);
                        return;
                    } finally {
                        // Runs on both success and failure, so the URL is always freed for a later
                        // download and the streams are always closed.
                        downloadCalls.remove(model.audioUrl);
                        closeStreams(inputStream, fos);
                    }
                    // On success, the file name goes into the downloaded list and the model leaves
                    // the downloading list. onComplete is sent before the next queued download
                    // starts.
                    PodcastDownloadActivity.getPodcastList().remove(model);
                    // The downloaded list holds file names, as the download screen reads it.
                    DownloadStore.getInstance().getDownloadedList().add(file);
                    DownloadStore.getInstance().getDownloadingList().remove(model);
                    PodcastDownloadActivity.getDownloadedNames().remove(model.audioUrl);
                    activeModels.remove(model);
                    emitter.onComplete();
                    startNextPending(model);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logException(e);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logException(e);
            }
        }
    }
}

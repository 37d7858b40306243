/*
 * Streams an HTTP response body into a temporary file beside the target, emitting a status after
 * each buffer written, and renames it to the target once the body ends. One shared instance holds
 * the client, default folder and retry count, set by chained calls before download. On an I/O
 * failure, each attempt deletes its partial file and signals an error, so retry restarts from byte
 * zero.
 */
package lib.download.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * Downloads a URL into a file, reporting the bytes arrived so far. The file appears under its
 * name only when complete (it is written beside it as name.tmp first); a failed try is retried up
 * to maxRetryCount times.
 */
public class DownloadClient {
    private static DownloadClient mInstance;
    private final OkHttpClient client = new OkHttpClient();
    private String defaultSavePath;
    private int maxRetryCount;

    public static DownloadClient getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadClient();
        }
        return mInstance;
    }

    public DownloadClient defaultSavePath(String path) {
        defaultSavePath = path;
        return this;
    }

    /**
     * Downloads run one stream each, so this only keeps the builder call.
     */
    public DownloadClient maxThread(int maxThread) {
        return this;
    }

    /**
     * Read when download builds its observable, so a change only affects later download calls.
     */
    public DownloadClient maxRetryCount(int count) {
        maxRetryCount = count;
        return this;
    }

    /**
     * Blocking; subscribe on an io scheduler. savePath null means defaultSavePath.
     */
    public Observable<DownloadStatus> download(String url, String saveName, String savePath) {
        // unsafeCreate runs this body on every subscription, which is what retry relies on. With
        // maxRetryCount 3 and a download failing each time, it is tried 4 times and only the last
        // error reaches the subscriber. Progress statuses from failed tries are still emitted.
        return Observable.<DownloadStatus>unsafeCreate(subscriber -> {
            // A non-null savePath takes precedence; the folder is worked out again on each
            // attempt.
            File dir = new File(savePath != null ? savePath : defaultSavePath);
            File file = new File(dir, saveName);
            File tmp = new File(dir, saveName + ".tmp");
            try {
                // The mkdirs result is not checked; a folder that cannot be made shows up as the
                // FileOutputStream below throwing an IOException.
                dir.mkdirs();
                Request request = new Request.Builder().url(url).build();
                try (Response response = client.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        // A non-success code or absent body becomes an IOException, so it takes
                        // the same delete-and-error path and is retried.
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    // OkHttp returns -1 when the length is unknown, in which case every status
                    // carries -1 as total.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    // FileOutputStream truncates, so a retry overwrites any partial file left by
                    // an earlier attempt.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            // Checked before each write, so an unsubscribe stops the copy at the
                            // next buffer; try-with-resources still closes the streams and
                            // response.
                            if (subscriber.isUnsubscribed()) {
                                break;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            // If reads fill the buffer, 20000 bytes give statuses of 8192, 16384,
                            // then 20000 done out of 20000.
                            subscriber.onNext(new DownloadStatus(done, total));
                        }
                    }
                }
                // After an unsubscribe, no terminal event is sent; the partial file is removed and
                // the attempt simply ends.
                if (subscriber.isUnsubscribed()) {
                    tmp.delete();
                    return;
                }
                // A failed rename is also an IOException, so the temp file is deleted and the
                // attempt counts toward retries.
                if (!tmp.renameTo(file)) {
                    throw new IOException("rename failed " + file);
                }
                subscriber.onCompleted();
            } catch (IOException e) {
                tmp.delete();
                subscriber.onError(e);
            }
        }).retry(maxRetryCount);
    }
}

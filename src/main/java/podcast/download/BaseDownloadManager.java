package podcast.download;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What a file download manager shares: the HTTP client, the running calls by url and the folders
 * the files go to.
 */
public abstract class BaseDownloadManager {
    protected OkHttpClient okHttpClient = new OkHttpClient();
    protected ConcurrentHashMap<String, Call> downloadCalls = new ConcurrentHashMap<>();
    protected String musicDir = "";
    protected String kjvDir = "";

    /**
     * The progress of a new download of url, at 0, with the file's length as the server gives it
     * (-1 when it can't be had).
     */
    protected DownloadProgress buildProgress(String url) {
        long length = -1;
        Request request = new Request.Builder().url(url).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                length = body.contentLength();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DownloadProgress(url, length);
    }

    protected void closeStreams(Closeable... streams) {
        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

package podcast.download;

/**
 * A download's state: its url (also its name), the bytes written so far and the total length.
 */
public class DownloadProgress {
    private final String url;
    private long progress;
    private final long length;

    public DownloadProgress(String url, long length) {
        this.url = url;
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return url;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getLength() {
        return length;
    }
}

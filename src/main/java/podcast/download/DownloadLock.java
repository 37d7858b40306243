package podcast.download;

/**
 * The lock taken while a finished download starts the next queued one.
 */
public final class DownloadLock {
    private DownloadLock() {
    }
}

package podcast.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives a download's progress, its end or its error, on the main thread.
 */
public abstract class DownloadListener implements Observer<DownloadProgress> {
    @Override
    public void onSubscribe(Disposable d) {
    }
}

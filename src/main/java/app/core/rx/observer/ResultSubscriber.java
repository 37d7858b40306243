package app.core.rx.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An RxJava 2 Observer that does nothing with what it receives; subclasses override the
 * callbacks they need. An error is only printed.
 */
public class ResultSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}

package com.selravel.base;

import rx.Subscriber;

/**
 * A Subscriber that does nothing with what it receives; subclasses override the callbacks they
 * need. An error is only printed.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
    }
}

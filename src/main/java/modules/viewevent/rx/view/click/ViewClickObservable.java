package modules.viewevent.rx.view.click;

import android.view.View;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * The clicks of a view as an Observable. Each click emits null; subscribing takes over the view's
 * click listener, and unsubscribing clears it.
 */
public class ViewClickObservable {
    public static Observable<Void> clicks(final View view) {
        return Observable.unsafeCreate(subscriber -> {
            view.setOnClickListener(v -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }
            });
            subscriber.add(Subscriptions.create(() -> view.setOnClickListener(null)));
        });
    }
}

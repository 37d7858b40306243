/*
 * Holds the application, tracks which activity is in front and whether the app as a whole is
 * visible, and relays activity lifecycle events to registered listeners. init stores the
 * Application once and registers the lifecycle callbacks that all the other state depends on;
 * before init, the getters return null. Listeners are added and removed under the instance lock,
 * and each event loops over a copy of the list, so a listener may unregister itself while it is
 * being notified.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's hold on the application: its context, the activity in front, and activity events for
 * whoever listens. init must run once, with the Application, before ads are used.
 */
public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    private Application application;
    /**
     * Held weakly so that tracking the front activity does not keep a finished activity in memory.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Counts activities that have started and not yet stopped. The moves from 0 to 1 and from 1 to
     * 0 mark the app coming to the foreground and going to the background.
     */
    private int startedCount;
    private final List<ActivityListener> listeners = new ArrayList<>();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    /** Later calls are ignored. */
    public synchronized void init(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both created and resumed update the current activity, so a newly created
                // activity counts as current before it resumes.
                currentActivity = new WeakReference<>(activity);
                for (ActivityListener listener : copyListeners()) {
                    listener.onActivityCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Only the first started activity raises the foreground event. With one activity
                // already started, opening a second takes the count from 1 to 2 and stays silent.
                if (startedCount == 1) {
                    for (ActivityListener listener : copyListeners()) {
                        listener.onBackToForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
                for (ActivityListener listener : copyListeners()) {
                    listener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityListener listener : copyListeners()) {
                    listener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Going back from activity B to A starts A before B stops, so the count moves 1,
                // 2, 1 and never reaches 0. Only stopping the last activity fires onBackground.
                if (startedCount == 0) {
                    for (ActivityListener listener : copyListeners()) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The reference is cleared only when the destroyed activity is the one held, so
                // destroying a background activity leaves the front one in place.
                if (currentActivity != null && currentActivity.get() == activity) {
                    currentActivity = null;
                }
                for (ActivityListener listener : copyListeners()) {
                    listener.onActivityDestroyed(activity);
                }
            }
        });
    }

    /**
     * Copying under the lock lets the callbacks loop without holding it. Listeners can then add or
     * remove themselves mid-loop without a ConcurrentModificationException.
     */
    private synchronized List<ActivityListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        // Null before init.
        return application == null ? null : application.getApplicationContext();
    }

    /** The last created or resumed activity that is not yet destroyed, or null. */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public synchronized void addActivityListener(ActivityListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeActivityListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    public interface ActivityListener {
        void onActivityCreated(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityDestroyed(Activity activity);

        /** The app came to the front (its first activity started). */
        void onBackToForeground();

        /** The app went to the back (its last activity stopped). */
        void onBackground();
    }
}

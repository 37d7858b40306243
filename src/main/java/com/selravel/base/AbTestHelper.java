package com.selravel.base;

import android.app.Application;

/**
 * The app's A/B switches. The experiment client (com.minovex.abtest) is not in the tree, so every
 * switch holds its default, the control group: off.
 */
public class AbTestHelper {

    private static final AbTestHelper INSTANCE = new AbTestHelper();

    private Application app;
    private boolean debug;
    private boolean fullIntentPushUs = false;
    private boolean fullIntentPushWithoutUs = false;
    private boolean addPositionEnabled = false;
    private boolean widgetEnabled = false;
    private boolean quizAdditionDyed;

    public static AbTestHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application app, boolean debug) {
        this.app = app;
        this.debug = debug;
    }

    /** Push notifications open NotificationShowActivity (US group). */
    public boolean isFullIntentPushUs() {
        return fullIntentPushUs;
    }

    /** The old VOD pushes open NotificationShowActivity (group outside the US). */
    public boolean isFullIntentPushWithoutUs() {
        return fullIntentPushWithoutUs;
    }

    /** Quiz retry, study-more and level-result buttons go through an ad. */
    public boolean isAddPositionEnabled() {
        return addPositionEnabled;
    }

    /** The prompt to add the daily verse widget may show. */
    public boolean isWidgetEnabled() {
        return widgetEnabled;
    }

    /** Marks the user as having reached the quiz ad-position experiment. */
    public void dyeQuizAdditionTag() {
        quizAdditionDyed = true;
    }
}

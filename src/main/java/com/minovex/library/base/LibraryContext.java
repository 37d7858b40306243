package com.minovex.library.base;

import android.app.Application;

/**
 * Holds the Application for the library code.
 */
public class LibraryContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /** Throws IllegalStateException when init has not been called yet. */
    public static void ensureInit() {
        if (application == null) {
            throw new IllegalStateException("LibraryContext is not initialised");
        }
    }
}

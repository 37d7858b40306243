// Stand-in for ReLinker (com.getkeepsafe.relinker:relinker, served by Maven Central but not in the pom): loads through System.loadLibrary.
package com.getkeepsafe.relinker;

import android.content.Context;

public class ReLinker {
    public static void loadLibrary(Context context, String library) {
        System.loadLibrary(library);
    }
}

/*
 * Loads theme colors from a Context and returns them by key.
 */
package com.selravel.base.theme;

import android.content.Context;

public interface ThemeProvider {

    void applyTheme(Context context);

    void loadColors(Context context);

    int getColor(int key);

}

package app.storage;

import android.os.Environment;

import com.selravel.base.App;

import java.io.File;

/**
 * Folders of the app's files on external storage.
 */
public class StoragePaths {

    /**
     * The app's download folder; null when external storage gives none.
     */
    public static String getDownloadPath() {
        File dir = App.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? null : dir.getPath();
    }
}

/*
 * Prepares images and text for sharing through other apps. saveBitmapForShare runs on the io
 * scheduler and deletes the file from the previous share. It then writes the bitmap as PNG under a
 * random name in the shareFile folder of internal storage, stores that path in Prefs for the next
 * clean-up, and emits a FileProvider URI for it.
 */
package com.selravel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.prefs.Prefs;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class ShareUtil {

    public static io.reactivex.Observable<Uri> saveBitmapForShare(Context context, Bitmap bitmap) {
        // If writing fails, the exception is logged and no URI is emitted, but onComplete still
        // runs, so subscribers see an empty stream.
        return io.reactivex.Observable.<Uri>create(subscriber -> {
            clearSharedFile();
            String dateOrString = "share_" + UUID.randomUUID().toString() + ".png";
            String filePath = getShareFilePath(context, dateOrString);
            Prefs.putString("key_shared_file_path", filePath);
            File targetFile = new File(filePath);

            try (FileOutputStream fos = new FileOutputStream(targetFile);
                 BufferedOutputStream out = new BufferedOutputStream(fos)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                // The authority is the package name plus ".fileprovider", which must match a
                // FileProvider declared in the manifest.
                subscriber.onNext(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", targetFile));
            } catch (Exception e) {
                LogUtils.logException(e);
            }

            subscriber.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * A missing or empty stored path means there is nothing to delete.
     */
    private static void clearSharedFile() {
        String filePath = Prefs.getString("key_shared_file_path", null);
        if (TextUtils.isEmpty(filePath))
            return;

        File file = new File(filePath);
        if (file.exists())
            file.delete();

    }

    public static void shareText(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * For fileName "share_x.png" this yields the files directory plus "/shareFile/share_x.png",
     * creating shareFile when it is absent.
     */
    public static String getShareFilePath(Context context, String fileName) {
        File parentFile = new File(context.getFilesDir(), "shareFile");
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        return parentFile.getAbsolutePath() + File.separator + fileName;
    }
}

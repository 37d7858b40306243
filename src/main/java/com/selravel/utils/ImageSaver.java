/*
 * Saves a Bitmap either as a plain file or into the shared image collection, configured through an
 * ImageSaveRequest built with createRequest, its chained setters and save(). saveImage picks the
 * route: a direct JPEG write when useMediaStore is off; otherwise saveToMediaStore on Android Q
 * and later, or saveWithPermission on older releases. saveWithPermission asks for write-storage
 * permission, writes a JPEG into folderPath, and registers the file through
 * insertImageToMediaStore and a media scan. MediaStore results reach the caller through the
 * request's callback as (success, exception, uri).
 */
package com.selravel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.minovex.adsdk.common.util.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import kotlin.jvm.functions.Function3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {

    private static final String TAG = "FileImageSaveUtil";


    /**
     * Reports a missing file through LogUtil.logDebug, whose shown body is empty, so the message
     * is dropped.
     */
    private static boolean checkFileExists(File file) {

        boolean result = false;

        if (file.exists()) {
            result = true;
        } else {
            LogUtil.logDebug(TAG, "文件不存在 path = " + file.getAbsolutePath());
        }
        return result;
    }

    //根据文件后缀名获得对应的MIME类型。
    public static String getMimeType(String filePath) {

        // Matches on the lowercased suffix without a dot and falls back to JPEG for anything
        // unrecognised: "IMG.PNG" gives "image/png", and "a.webp" gives "image/jpeg".
        String mime = "image/jpeg";
        String path = filePath.toLowerCase();
        if (path.endsWith("jpg") || path.endsWith("jpeg")) {
            mime = "image/jpeg";
        } else if (path.endsWith("png")) {
            mime = "image/png";
        } else if (path.endsWith("gif")) {
            mime = "image/gif";
        }
        return mime;
    }


    /**
     * Fills the MediaStore columns from the file itself: its name for title and display name, its
     * absolute path for DATA and its current length for SIZE. Both dates are set to nowSec after
     * nowIfZero.
     */
    private static ContentValues buildImageValues(File file, long nowSec) {

        nowSec = nowIfZero(nowSec);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.TITLE, file.getName());
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, nowSec);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, nowSec);
        values.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Files.FileColumns.SIZE, file.length());

        return values;
    }


    /**
     * Returns null without touching the resolver when the file is absent. Otherwise it inserts a
     * row pointing at the existing file, with a MIME type guessed from its path, and returns the
     * resolver's URI, which can itself be null.
     */
    public static Uri insertImageToMediaStore(Context context, File file, long nowSec) {

        boolean isFileExists = checkFileExists(file);
        if (!isFileExists)
            return null;

        nowSec = nowIfZero(nowSec);
        ContentValues values = buildImageValues(file, nowSec);
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, getMimeType(file.getPath()));
        Uri ret = context.getApplicationContext()
                .getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Logger.e("FileImageSaveUtil", "insertImageToMediaStore: " + ret);
        return ret;
    }

    /**
     * Any value of zero or less becomes the current time in seconds. Positive values pass through
     * unchanged.
     */
    private static long nowIfZero(long sec) {
        if (sec <= 0L) {
            return System.currentTimeMillis() / 1000;
        }

        return sec;
    }

    /**
     * Holds the options for one save. By default the MediaStore route is off, the folder and file
     * names are empty, and the callback ignores its arguments, so calling setCallback is optional.
     * Each setter returns this for chaining.
     */
    public static class ImageSaveRequest {
        Activity activity;
        boolean useMediaStore = false;
        Bitmap bitmap = null;
        String folderPath = "";
        String fileName = "";
        /**
         * Receives a success flag, the exception on failure, and the resulting content URI, which
         * is null on failure.
         */
        Function3<Boolean, Exception, Uri, Void> callback = (success, exception, uri) -> null;

        public ImageSaveRequest(Activity activity) {
            this.activity = activity;
        }

        public void save() {
            saveImage(this);
        }

        public ImageSaveRequest setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public ImageSaveRequest setCallback(Function3<Boolean, Exception, Uri, Void> callback) {
            this.callback = callback;
            return this;
        }

        public ImageSaveRequest setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public ImageSaveRequest setFolderPath(String folderPath) {
            this.folderPath = folderPath;
            return this;
        }

        public ImageSaveRequest setUseMediaStore(boolean useMediaStore) {
            this.useMediaStore = useMediaStore;
            return this;
        }
    }

    /**
     * Runs on Android Q and later, where no storage permission is requested. The bitmap is written
     * as PNG into a new row whose MIME type is guessed from fileName. If insert returns null,
     * nothing is written, but the callback still reports success with a null URI.
     */
    private static void saveToMediaStore(ImageSaveRequest request) {

        Uri uri = null;
        OutputStream outputStream = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, request.fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(request.fileName));
            values.put(MediaStore.Images.Media.TITLE, request.fileName);

            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = request.activity.getContentResolver();
            // An image with the same display name is reused instead of inserted again
            Cursor cursor = resolver.query(collection, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{request.fileName}, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    try {
                        // A missing _ID column makes getColumnIndexOrThrow throw
                        // IllegalArgumentException, which is reported to the callback as a
                        // failure.
                        long id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                        Uri contentUri = ContentUris.withAppendedId(collection, id);
                        request.callback.invoke(true, null, contentUri);
                    } catch (IllegalArgumentException e) {
                        request.callback.invoke(false, e, null);
                    }
                    cursor.close();
                    // The existing row is returned as it is; the bitmap is not written over it.
                    return;
                }
                cursor.close();
            }

            uri = resolver.insert(collection, values);
            if (uri != null)
                outputStream = resolver.openOutputStream(uri);
            if (outputStream != null) {
                // PNG is lossless, so the quality value 90 has no effect on the output.
                request.bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            }
            request.callback.invoke(true, null, uri);

        } catch (IOException e) {
            request.callback.invoke(false, e, null);
            LogUtils.logException(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    request.callback.invoke(false, e, null);
                    LogUtils.logException(e);
                }
            }
        }
    }

    /**
     * Used below Android Q. The request is refused with an exception when the activity is
     * finishing or destroyed, before any permission is asked. The subscriber runs once the
     * permission result arrives, and a denial is reported as a SecurityException.
     */
    private static void saveWithPermission(ImageSaveRequest request) {

        if (request.activity.isFinishing() || request.activity.isDestroyed()) {
            request.callback.invoke(false, new IllegalAccessException("activity is finish"), null);
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(request.activity);
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        rxPermissions.request(writePermission).subscribe(granted -> {

            if (granted) {
                File folder = new File(request.folderPath);
                try {
                    if (!folder.exists()) {
                        // mkdir creates only the last path segment, so the parent of folderPath
                        // must already exist. A failure to create the folder is reported as a
                        // SecurityException.
                        boolean flag = folder.mkdir();
                        if (!flag) {
                            request.callback.invoke(false, new SecurityException("folder is not create"), null);
                            return;
                        }
                    }
                } catch (Exception e) {
                    request.callback.invoke(false, e, null);
                    return;
                }
                String finalUrl = request.fileName;
                File file = new File(folder, finalUrl);
                // An existing file with the same name is kept, not overwritten, but it is still
                // registered and scanned below. Write errors are only printed.
                if (!file.exists()) {
                    FileOutputStream fileOutputStream;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                        request.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The URI passed to the callback comes from the MediaStore insert and is null when
                // the file is missing.
                Uri uri = insertImageToMediaStore(request.activity, file, System.currentTimeMillis() / 1000);
                MediaScannerConnection.scanFile(request.activity, new String[]{file.getAbsolutePath()}, new String[]{getMimeType(file.getPath())}, null);

                request.callback.invoke(true, null, uri);

            } else {
                request.callback.invoke(false, new SecurityException("no granted"), null);
            }
        });
    }

    public static void saveImage(ImageSaveRequest request) {

        // The direct write creates one directory level if needed and writes a JPEG at quality 100
        // to folderPath/fileName, replacing any existing file. IOExceptions are only printed.
        if (!request.useMediaStore) {
            File f = new File(request.folderPath);
            if (!f.exists()) //判断文件夹是否存在
                f.mkdir(); //不存在则创建文件夹
            File file = new File(f, request.fileName);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                request.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            // Both MediaStore routes need the activity, for its content resolver or for the
            // permission request.
            if (request.activity == null) {
                request.callback.invoke(false, new IllegalAccessException("activity is null"), null);
                return;
            }

            // From Q onward the save goes straight through MediaStore; earlier releases first
            // request WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveToMediaStore(request);
            } else {
                saveWithPermission(request);
            }
        }
    }


    /**
     * Starts a request; chain the setters and finish with save().
     */
    public static ImageSaveRequest createRequest(Activity activity) {
        return new ImageSaveRequest(activity);
    }


}

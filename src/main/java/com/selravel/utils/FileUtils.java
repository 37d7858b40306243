/*
 * Copies, moves and deletes files and directory trees, and copies bundled assets into files,
 * reporting success as a boolean instead of throwing. copyDirectory walks a tree, sending each
 * plain file to copyFile and each nested directory back to itself. moveDirectory runs it and
 * deletes the source through deleteRecursively only on success. getMusicDir and getPicturesDir
 * return app-specific external directories, or an empty string when none is available.
 */
package com.selravel.utils;

import android.content.res.AssetManager;
import android.os.Environment;

import com.selravel.base.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Works depth-first, deleting a directory's children before the directory itself, because
     * File.delete does not remove a non-empty directory. A null listFiles result, which comes from
     * an I/O error, leaves the children in place, and the final delete then fails without notice.
     */
    public static void deleteRecursively(File in) {
        //如果它是一个目录
        if (in.isDirectory()) {
            File[] files = in.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        } else {
            in.delete();
        }
        in.delete();
    }

    /**
     * The source is deleted only when copyDirectory returns true, which happens when the
     * source exists and every file in it was copied.
     */
    public static boolean moveDirectory(String srcPath, String dstPath) {
        boolean success = copyDirectory(srcPath, dstPath);
        if (success) {
            deleteRecursively(new File(srcPath));
        }
        return success;
    }

    /**
     * Returns false on any exception, including a missing source or a destination that cannot be
     * opened; try-with-resources closes both streams.
     */
    public static boolean copyFile(String srcPath, String outPath) {

        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(outPath)) {

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * The copy keeps the source's name, so "/a/b.txt" copied into "/c" becomes "/c/b.txt". mkdir
     * creates only the last path segment, so a missing parent of dstDirPath makes the write fail
     * and return false.
     */
    public static boolean copyFileToDirectory(String srcPath, String dstDirPath) {
        File dir = new File(dstDirPath);
        if (!dir.exists())
            dir.mkdir();

        File srcFile = new File(srcPath);

        String dstPath = dstDirPath + "/" + srcFile.getName();

        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(dstPath)) {

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static boolean copyAssetFromApp(String assetPath, File dst) {
        return copyAsset(App.appContext.getAssets(), assetPath, dst);
    }

    /**
     * Creates any missing parent directories of destination, then streams the asset across. The
     * finally block also closes both streams after the return in the try. Any failure is printed
     * and yields false.
     */
    public static boolean copyAsset(AssetManager mgr, String path, File destination) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = destination.getParentFile();
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
            in = mgr.open(path);
            out = new FileOutputStream(destination);
            byte[] buff = new byte[1024];
            int read;
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return false;
    }

    /**
     * Child names are appended directly to dstPath, so dstPath needs a trailing separator; the
     * recursion keeps this by passing paths that end in "/". Results combine with &=, so one
     * failed entry makes the whole call false while the remaining entries are still copied. A
     * plain file given as the source goes to copyFileToDirectory, which treats dstPath as a
     * directory.
     */
    public static boolean copyDirectory(String srcPath, String dstPath) {
        File file = new File(srcPath);
        boolean flag = file.exists();
        if (flag) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                File dir = new File(dstPath);
                if (!dir.exists())
                    dir.mkdirs();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        flag &= copyDirectory(files[i].getPath() + "/", dstPath + files[i].getName() + "/");
                    } else {
                        flag &= copyFile(files[i].getPath(), dstPath + files[i].getName());
                    }
                }
            } else {
                flag = copyFileToDirectory(srcPath, dstPath);
            }
            return flag;
        }
        return false;
    }

    /**
     * Creates the directory when it is absent. An empty string means there is no external storage
     * or mkdirs failed.
     */
    public static String getMusicDir() {
        File musicPath = App.appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (musicPath == null) return "";
        if (!musicPath.exists()) {
            boolean isExist = musicPath.mkdirs();
            return isExist ? musicPath.getPath() : "";
        }
        return musicPath.getPath();
    }

    /**
     * Unlike getMusicDir, this does not create the directory.
     */
    public static String getPicturesDir() {
        File picturesPath = App.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return picturesPath == null ? "" : picturesPath.getPath();
    }
}

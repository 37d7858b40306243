/*
 * Keeps a local cache of widget images under filesDir/widget_cache/images. prefetchImages runs on
 * the thread pool. It collects the remote image names for the next seven days, deletes cached
 * files no longer in that set, and starts a download for each name not yet on disk.
 * DailyVerseWidgetUpdater reads the result through getCachedImageFile, which returns a file only
 * when isImageCached finds one.
 */
package com.selravel.deskwidget;

import android.content.Context;

import com.selravel.bean.daily.VodManager;
import com.selravel.home.model.VodInfo;
import com.selravel.utils.DateUtils;
import com.selravel.utils.FileUtils;
import com.selravel.utils.ThreadPoolUtils;

import com.minovex.adsdk.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WidgetImageUtil {
    /**
     * Deleting before downloading keeps the cache limited to the current seven-day window;
     * downloads are enqueued asynchronously, so this task finishes before the files arrive.
     */
    public static void prefetchImages(Context context) {
        ThreadPoolUtils.getThreadPool().submit(() -> {
            Set<String> set = collectImageNames(context);

            File oldDir = new File(context.getFilesDir(), "widget_cache/images/");
            deleteUnusedFiles(oldDir, set);

            for (String name : set) {
                if (isImageCached(context, name)) continue;
                String url = VodManager.getInstance().resolveImageUrl(name);
                downloadImage(context, url, "widget_cache/images/" + name);
            }
        });
    }

    // 删除未使用的文件
    public static void deleteUnusedFiles(File rootDir, Set<String> useImages) {
        File[] files = rootDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isDirectory()) {
                boolean needDelete = true;
                for (String name : useImages) {
                    if (file.getPath().endsWith(File.separator + name)) {
                        needDelete = false;
                        break;
                    }
                }
                if (needDelete) {
                    FileUtils.deleteRecursively(file);
                }
            } else {
                deleteUnusedFiles(file, useImages);
            }
        }
    }

    /**
     * 下载图片到指定位置
     *
     * @param url          图片下载路径
     * @param relativePath 相对路径
     */
    public static void downloadImage(Context context, String url, String relativePath) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // The callback runs on OkHttp's dispatcher thread; a network failure only logs and leaves
        // no file behind.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("NewDailyVerseWidgetDownloadUtil", "download failed:" + url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    File file = new File(context.getFilesDir(), relativePath);
                    File parFile = file.getParentFile();
                    if (parFile != null && !parFile.exists()) {
                        parFile.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Opened in append mode onto the file created above. On any error the file is
                    // deleted, so isImageCached does not report a half-written image as cached.
                    try (InputStream is = body.byteStream();
                         FileOutputStream fos = new FileOutputStream(file, true)) {

                        byte[] buff = new byte[2 * 1024];
                        int len;
                        while ((len = is.read(buff)) != -1) {
                            fos.write(buff, 0, len);
                        }
                        fos.flush();
                        Logger.log("NewDailyVerseWidgetDownloadUtil", "download success:" + url);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        file.delete();
                    }
                } else {
                    // Only unsuccessful or bodiless responses are closed here; the success path
                    // closes the body stream through try-with-resources.
                    response.close();
                }
            }
        });
    }

    /**
     * 获取指定图片
     */
    public static File getCachedImageFile(Context context, String imgName) {
        File file = null;
        if (isImageCached(context, imgName)) {
            String relativePath = "widget_cache/images/" + imgName;
            file = new File(context.getFilesDir(), relativePath);
        }
        return file;
    }

    /**
     * The calendar starts at today and advances one day per iteration after the first, covering
     * today through today plus six. For each date, both the true and the false variant are
     * fetched. Local-resource items are skipped, and the HashSet collapses names repeated across
     * days.
     */
    private static Set<String> collectImageNames(Context context) {
        Set<String> vals = new HashSet<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            if (i > 0) {
                calendar.add(Calendar.DATE, 1);
            }
            VodInfo todayInfo = VodManager.getInstance().getVodInfo(context, DateUtils.formatCalendarDefault(calendar), true);
            VodInfo tomorrowInfo = VodManager.getInstance().getVodInfo(context, DateUtils.formatCalendarDefault(calendar), false);
            if (todayInfo != null && !todayInfo.isLoadLocalImage()) {
                vals.add(todayInfo.image);
            }
            if (tomorrowInfo != null && !tomorrowInfo.isLoadLocalImage()) {
                vals.add(tomorrowInfo.image);
            }
        }
        return vals;
    }

    /**
     * 判断图片是否已经缓存
     * @param context  上下文
     * @param imgName  图片名称
     */
    public static boolean isImageCached(Context context, String imgName) {
        String relativePath = "widget_cache/images/" + imgName;
        File file = new File(context.getFilesDir(), relativePath);
        return file.exists();
    }
}

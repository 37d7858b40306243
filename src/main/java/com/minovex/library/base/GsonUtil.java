/*
 * Keeps one default Gson for every conversion helper and reads asset files whole into strings.
 */
package com.minovex.library.base;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * One shared Gson, and the reading of JSON files from the assets.
 */
public class GsonUtil {
    /**
     * Built once with default settings; Gson instances are thread-safe, so all callers share this
     * one.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * The Type form serves generic targets such as a TypeToken for a list; parseJson does exactly
     * the same.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T parseJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * The whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String readAsset(Context context, String path) {
        // try-with-resources closes the asset stream on success and on failure alike.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8192-byte chunks until read returns -1; a 20000-byte asset takes reads of
            // 8192, 8192 and 3616.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are decoded only after all are read, so a multi-byte UTF-8 character split
            // between two chunks stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

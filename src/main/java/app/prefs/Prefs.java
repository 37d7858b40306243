/*
 * Wraps one MMKV store behind static getters and setters. Overloads that take an Enum use
 * key.toString() as the key, so an enum constant and its name reach the same entry. The store is
 * null until init runs, and every accessor reads it directly, so init must come before any other
 * call. On its first run, init copies the default SharedPreferences into MMKV once.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.selravel.base.App;
import com.tencent.mmkv.MMKV;

public class Prefs {

    /**
     * Assigned only by init. Calling any accessor before init dereferences null.
     */
    private static MMKV store;

    public static boolean containsKey(String key) {
        return store.containsKey(key);
    }

    /**
     * The enum's toString() becomes the key before the call passes through to getBoolean2.
     */
    public static boolean getBoolean3(Enum<?> key, boolean defValue) {
        return getBoolean2(key.toString(), defValue);
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return store.getBoolean(key, defValue);
    }

    /**
     * MMKV implements the SharedPreferences editor interface, so writes made through this editor
     * land in the same store.
     */
    public static SharedPreferences.Editor edit() {
        return store.edit();
    }

    public static float getFloat(Enum<?> key, float defValue) {
        return store.getFloat(key.toString(), defValue);
    }

    public static float getFloat(String key, float defValue) {
        return store.getFloat(key, defValue);
    }

    /**
     * 通过resource获取数据
     *
     * @param keyRes 保存用的key
     * @param defRes 默认用的key
     */
    public static int getIntByResource(int keyRes, int defRes) {
        // The key comes from a string resource and the default from an integer resource, both read
        // through App.instance. The application object must therefore already exist.
        Resources res = App.instance.getResources();
        String key = res.getString(keyRes);
        int defValue = res.getInteger(defRes);
        return store.getInt(key, defValue);
    }

    public static int getInt(Enum<?> key, int defValue) {
        return getInt(key.toString(), defValue);
    }

    public static int getInt(String key, int defValue) {
        return store.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return store.getLong(key, defValue);
    }

    public static MMKV getStore() {
        return store;
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getString(Enum<?> key) {
        return store.getString(key.toString(), null);
    }

    public static String getString(Enum<?> key, String defValue) {
        return store.getString(key.toString(), defValue);
    }

    public static String getString(String key) {
        return store.getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    public static void init(Context c){
        // On API level 19, MMKV is given an explicit directory under the app's files dir, and its
        // native library is loaded through ReLinker. Every other level uses the default
        // initialisation.
        if (Build.VERSION.SDK_INT == 19) {
            MMKV.initialize(c.getFilesDir().getAbsolutePath() + "/mmkv", libraryName -> com.getkeepsafe.relinker.ReLinker.loadLibrary(c, libraryName));
        }else{
            MMKV.initialize(c);
        }
        store = MMKV.defaultMMKV();
        // The finish_trans flag is written only after the import returns. If the import throws,
        // the flag stays false and the import runs again on the next init.
        if (!store.getBoolean("finish_trans", false)) {
            // The preferences are read through App.instance, not through the Context passed in.
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(App.instance);
            store.importFromSharedPreferences(preference);
            store.putBoolean("finish_trans", true);
        }
    }

    public static void remove(String key) {
        store.remove(key);
    }

    public static void putBoolean(Enum<?> key, boolean value) {
        putBoolean(key.toString(), value);
    }

    public static void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    public static void putFloat(Enum<?> key, float value) {
        putFloat(key.toString(), value);
    }

    public static void putFloat(String key, float value) {
        store.putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        store.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        store.putLong(key, value);
    }

    public static void putString(Enum<?> key, String value) {
        putString(key.toString(), value);
    }

    public static void putString(String key, String value) {
        store.putString(key, value);
    }
}

/*
 * Loads the book audio info list from the bundled read/bookAudioInfo.json asset on first request
 * and keeps it in memory for later calls. The single instance is created under a class lock, with
 * a second null check inside so only one is made.
 */
package app.bible.audio;

import com.google.gson.reflect.TypeToken;
import com.minovex.library.base.GsonUtil;
import com.selravel.base.App;
import com.selravel.bibleread.audio.BookAudioInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BookAudioCache {
    private static BookAudioCache mInstance;
    private ArrayList<BookAudioInfo> bookAudioInfos;

    private BookAudioCache() {


    }

    public static BookAudioCache getInstance() {
        if (mInstance == null) {
            synchronized (BookAudioCache.class) {
                if (mInstance == null) {
                    mInstance = new BookAudioCache();
                }
            }
        }
        return mInstance;
    }

    public ArrayList<BookAudioInfo> getBookAudioInfos() {
        // If parsing yields null, the field stays null and the asset is read again on the next
        // call.
        if (bookAudioInfos == null) {
            String bookAudioInfoStr = GsonUtil.readAsset(App.appContext, "read/bookAudioInfo.json");
            Type type = new TypeToken<ArrayList<BookAudioInfo>>() {
            }.getType();
            bookAudioInfos = (ArrayList<BookAudioInfo>) GsonUtil.fromJson(bookAudioInfoStr, type);
            return bookAudioInfos;
        } else {
            return bookAudioInfos;
        }
    }
}

/*
 * Keeps the verses picked in quick search as one JSON string in preferences; each add reads the
 * whole list, puts a new verse at the front and writes it all back.
 */
package app.bible.audio;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minovex.library.base.CollectionUtils;
import com.minovex.library.base.GsonUtil;
import com.minovex.library.base.TextUtil;
import com.selravel.bean.ReadBook;

import app.prefs.Prefs;

import java.util.ArrayList;

public class QuickSearchHistory {
    private static QuickSearchHistory mInstance;

    public static QuickSearchHistory getInstance() {
        if (mInstance == null) {
            mInstance = new QuickSearchHistory();
        }
        return mInstance;
    }

    private boolean containsBook(ArrayList<ReadBook> list, ReadBook readBook) {
        // An empty or null list never matches.
        if (CollectionUtils.isEmpty(list)) return false;
        for (int i = 0; i < list.size(); i++) {
            ReadBook book = list.get(i);
            if (isSameVerse(book, readBook)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Verses match on book, chapter and verse only.
     */
    private boolean isSameVerse(ReadBook book, ReadBook readBook) {
        return book.bookId == readBook.bookId &&
                book.chapter == readBook.chapter
                && book.verse == readBook.verse;
    }

    public void clearHistory(){
        // Stores an empty string, which getHistory then reports as null.
        Prefs.putString("key_quick_search_history", "");
    }

    public ArrayList<ReadBook> getHistory() {
        String str = Prefs.getString("key_quick_search_history");
        if (!TextUtil.isEmpty(str)) {
            Gson gson = GsonUtil.getGson();
            ArrayList<ReadBook> list = gson.fromJson(str, new TypeToken<ArrayList<ReadBook>>() {
            }.getType());
            return list;
        }
        // Returns null rather than an empty list when nothing is stored, so callers must check for
        // it.
        return null;
    }

    public void addToHistory(ReadBook readBook) {
        ArrayList<ReadBook> list = getHistory();
        if (list == null) {
            list = new ArrayList<>();
            list.add(readBook);
        } else {
            // A verse already in the list stays where it is and is not moved to the front.
            if (containsBook(list, readBook)) {
                return;
            } else {
                list.add(0, readBook);
            }
        }
        String history = GsonUtil.toJson(list);
        Prefs.putString("key_quick_search_history", history);
    }
}

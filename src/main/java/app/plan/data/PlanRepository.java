/*
 * Searches the plan catalogue held by TopicPlanRepository and keeps a separate search history for
 * each function in Prefs, stored as one Gson list under a key built from the function name.
 * saveSearchHistory reads that list through getSearchHistory, edits it and writes it back whole.
 * clearSearchHistory drops the key, so the next read starts empty.
 */
package app.plan.data;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minovex.library.base.GsonUtil;
import com.selravel.plan.entity.Plan;
import com.selravel.plan.entity.SearchHistory;

import app.prefs.Prefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 计划搜索及搜索历史（按功能分开保存在 Prefs 中, 最新的在前）
 */
public class PlanRepository {

    /**
     * The function name is appended to this prefix, so "plan" is stored under search_history_plan
     * and no two functions share a history.
     */
    private static final String HISTORY_KEY = "search_history_";

    /**
     * Plans of the catalogue whose title or description contains the text, ignoring case. Blank
     * text finds none.
     */
    public static List<Plan> searchPlans(String searchText) {
        List<Plan> result = new ArrayList<>();
        if (searchText == null || TextUtils.isEmpty(searchText.trim())) {
            return result;
        }
        // Locale.ROOT makes lowercasing the same on every device locale. "  Faith " becomes
        // "faith", which matches the title "Faith in Hard Times".
        String keyword = searchText.trim().toLowerCase(Locale.ROOT);
        for (Plan plan : TopicPlanRepository.getAllPlans()) {
            if (contains(plan.title, keyword) || contains(plan.desc, keyword)) {
                result.add(plan);
            }
        }
        return result;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }

    public static List<SearchHistory> getSearchHistory(String inFunction) {
        // A missing key reads as an empty string, and a null parse result is replaced by a new
        // empty list, so callers can always add to what is returned.
        List<SearchHistory> history = GsonUtil.fromJson(Prefs.getString(HISTORY_KEY + inFunction, ""),
                new TypeToken<ArrayList<SearchHistory>>() {
                }.getType());
        return history == null ? new ArrayList<>() : history;
    }

    /**
     * Puts the text first; an entry that differs only in case is replaced.
     */
    public static void saveSearchHistory(String searchText, String inFunction) {
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        List<SearchHistory> history = getSearchHistory(inFunction);
        // The iterator removes matches during the walk without a ConcurrentModificationException.
        // With ["Faith", "hope"] and "HOPE", the old "hope" is removed and the list becomes
        // ["HOPE", "Faith"].
        Iterator<SearchHistory> iterator = history.iterator();
        while (iterator.hasNext()) {
            if (searchText.equalsIgnoreCase(iterator.next().searchContent)) {
                iterator.remove();
            }
        }
        SearchHistory entry = new SearchHistory();
        entry.searchContent = searchText;
        entry.inFunction = inFunction;
        entry.createTime = System.currentTimeMillis();
        history.add(0, entry);
        Prefs.putString(HISTORY_KEY + inFunction, GsonUtil.toJson(history));
    }

    public static void clearSearchHistory(String inFunction) {
        Prefs.remove(HISTORY_KEY + inFunction);
    }
}

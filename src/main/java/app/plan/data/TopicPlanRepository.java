package app.plan.data;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minovex.library.base.GsonUtil;
import com.selravel.base.App;
import com.selravel.plan.entity.Plan;
import com.selravel.plan.entity.PlanBook;
import com.selravel.plan.entity.PlanVerse;
import com.selravel.plan.entity.Topic;

import app.common.net.core.rx.support.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rx.Observable;

/**
 * 计划目录（topic 及其计划、每天的经文或章节），读自 assets/plan/plans.json
 */
public class TopicPlanRepository {

    private static final String CATALOGUE_ASSET = "plan/plans.json";

    private static List<Topic> topics;

    /**
     * Reads the catalogue once and keeps it. Each plan gets its topic id, and each day's verse its
     * plan id, id (planId_01) and step.
     */
    public static synchronized List<Topic> getTopics() {
        if (topics != null) {
            return topics;
        }
        String json = GsonUtil.readAsset(App.instance, CATALOGUE_ASSET);
        List<Topic> loaded = json == null ? null : GsonUtil.fromJson(json, new TypeToken<ArrayList<Topic>>() {
        }.getType());
        if (loaded == null) {
            return new ArrayList<>();
        }
        for (Topic topic : loaded) {
            if (topic.planList == null) {
                topic.planList = new ArrayList<>();
            }
            for (Plan plan : topic.planList) {
                plan.topicId = topic.id;
                if (plan.verseList == null) {
                    continue;
                }
                for (int i = 0; i < plan.verseList.size(); i++) {
                    PlanVerse verse = plan.verseList.get(i);
                    verse.planId = plan.id;
                    verse.id = String.format(java.util.Locale.US, "%s_%02d", plan.id, i + 1);
                    verse.step = i + 1;
                    verse.totalDays = plan.totalDays;
                }
            }
        }
        topics = loaded;
        return topics;
    }

    /**
     * Emits the whole catalogue once, read off the main thread.
     */
    public static Observable<List<Topic>> loadTopicPlans() {
        return Observable.fromCallable(TopicPlanRepository::getTopics).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Hands the plans of one topic (empty for an unknown topic) to the callback on the main thread.
     */
    public static void loadTopicPlans(String topicId, Function1<List<Plan>, Unit> callback) {
        loadTopicPlans().subscribe(list -> {
            for (Topic topic : list) {
                if (TextUtils.equals(topic.id, topicId)) {
                    callback.invoke(topic.planList);
                    return;
                }
            }
            callback.invoke(new ArrayList<>());
        }, Throwable::printStackTrace);
    }

    public static List<Plan> getAllPlans() {
        List<Plan> plans = new ArrayList<>();
        for (Topic topic : getTopics()) {
            plans.addAll(topic.planList);
        }
        return plans;
    }

    /**
     * The catalogue plan with this id, or null.
     */
    public static Plan getTopicPlan(String planId) {
        if (TextUtils.isEmpty(planId)) {
            return null;
        }
        for (Plan plan : getAllPlans()) {
            if (planId.equals(plan.id)) {
                return plan;
            }
        }
        return null;
    }

    public static Plan findTopicPlan(String planId) {
        return getTopicPlan(planId);
    }

    public static Plan getTopicPlanById(String planId) {
        return getTopicPlan(planId);
    }

    public static Plan getPlanDetail(String planId) {
        return getTopicPlan(planId);
    }

    /**
     * The plans of the topic; with excludeCurrent, the plan planId itself is left out.
     */
    public static List<Plan> getRelatedPlans(String topicId, boolean excludeCurrent, String planId) {
        List<Plan> related = new ArrayList<>();
        for (Topic topic : getTopics()) {
            if (!TextUtils.equals(topic.id, topicId)) {
                continue;
            }
            for (Plan plan : topic.planList) {
                if (excludeCurrent && TextUtils.equals(plan.id, planId)) {
                    continue;
                }
                related.add(plan);
            }
        }
        return related;
    }

    /**
     * The day-by-day verses of a topic plan; empty for a book plan or an unknown id.
     */
    public static ArrayList<PlanVerse> getVerseList(String planId) {
        Plan plan = getTopicPlan(planId);
        if (plan == null || plan.verseList == null) {
            return new ArrayList<>();
        }
        return plan.verseList;
    }

    /**
     * The day-by-day chapters of a book plan; empty for a topic plan or an unknown id.
     */
    public static ArrayList<ArrayList<PlanBook>> getBookList(String planId) {
        Plan plan = getTopicPlan(planId);
        if (plan == null || plan.bookList == null) {
            return new ArrayList<>();
        }
        return plan.bookList;
    }

    /**
     * day counts from 0. Null when the plan has no such day.
     */
    public static PlanVerse getVerseByDay(String planId, int day) {
        ArrayList<PlanVerse> verses = getVerseList(planId);
        if (day < 0 || day >= verses.size()) {
            return null;
        }
        return verses.get(day);
    }

    /**
     * day counts from 0. Empty when the plan has no such day.
     */
    public static ArrayList<PlanBook> getBooksByDay(String planId, int day) {
        ArrayList<ArrayList<PlanBook>> books = getBookList(planId);
        if (day < 0 || day >= books.size()) {
            return new ArrayList<>();
        }
        return books.get(day);
    }
}

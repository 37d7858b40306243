/*
 * Stores and reads the plans a user has joined as MyPlan rows, reached through DbManager's
 * MyPlanDao. Every query that is not given a user id filters on
 * FavoriteSyncRepository.getCurrentUserId, and joinPlan stamps that same id on new rows. joinPlan
 * and updateProgress first save the row locally with the sync flag at 0. Then, for a logged-in
 * account, they upload it through ApiClient, and only the success callback sets the flag to 1, so
 * a failed upload stays findable by getUnsyncedPlansInRange. Plan state 1 marks an ongoing plan
 * and 2 a finished one. mergeAnonymousPlans moves rows saved under the anonymous and guest ids to
 * the logged-in user, then deletes what is left under those ids.
 */
package app.plan.data;

import android.text.TextUtils;

import com.minovex.library.base.CollectionUtils;
import com.selravel.utils.DateUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.bean.db.model.MyPlanDao;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.plan.entity.MyPlan;
import com.selravel.plan.entity.Plan;
import com.selravel.utils.LogUtils;

import app.account.Account;
import app.core.network.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 读取用户加入过的计划的数据仓库
 */
public class MyPlanRepository {

    /**
     * Every query below that is not handed a user id filters on this value.
     */
    public static String getCurrentUserId() {
        return FavoriteSyncRepository.getCurrentUserId();
    }

    /**
     * Rows saved under the fixed id "anonymity_id_fff"; mergeAnonymousPlans reads them to hand
     * them over to the logged-in account.
     */
    public static List<MyPlan> getAnonymousPlans() {
        return getPlansByUser("anonymity_id_fff");
    }

    /**
     * Deletes the one given entity inside a DAO transaction.
     */
    public static void removePlan(MyPlan joinedPlan) {
        DbManager.getInstance().getMyPlanDao().deleteInTx(new MyPlan[]{joinedPlan});
    }

    /**
     * Returns an empty list for a null or empty id and when nothing matches. A query error is
     * logged and also yields an empty list, so callers never receive null.
     */
    public static List<MyPlan> getPlansByUser(String userId) {
        try {
            if (TextUtils.isEmpty(userId)) {
                return new ArrayList<>();
            }

            MyPlanDao planDao = DbManager.getInstance().getMyPlanDao();
            List<MyPlan> joinedPlans = planDao.queryBuilder()
                    .where(MyPlanDao.Properties.UserId.eq(userId))
                    .build().list();
            if (CollectionUtils.isEmpty(joinedPlans)) {
                return new ArrayList<>();
            }
            return joinedPlans;
        } catch (Exception e) {
            LogUtils.logError(e);
            return Collections.emptyList();
        }
    }

    /**
     * Orders the current user's plans by start time, newest first, and keeps one, so the result is
     * the plan joined most recently. Returns null when the user has none or the query throws.
     */
    public static MyPlan getLatestPlan() {
        try {
            MyPlanDao planDao = DbManager.getInstance().getMyPlanDao();
            return planDao.queryBuilder()
                    .where(MyPlanDao.Properties.UserId.eq(getCurrentUserId()))
                    .orderDesc(MyPlanDao.Properties.StartTime)
                    .limit(1).unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Ongoing means state 1, the state joinPlan gives every new plan; an empty list rather than
     * null comes back when none match.
     */
    public static List<MyPlan> getOngoingPlans() {
        MyPlanDao planDao = DbManager.getInstance().getMyPlanDao();

        List<MyPlan> joinedPlans = planDao.queryBuilder()
                .where(MyPlanDao.Properties.UserId.eq(getCurrentUserId()),
                        MyPlanDao.Properties.PlanState.eq(1))
                .build().list();
        if (CollectionUtils.isEmpty(joinedPlans)) {
            return new ArrayList<>();
        }

        return joinedPlans;
    }

    /**
     * Finished means state 2, which updateProgress sets once progress reaches totalDays.
     */
    public static List<MyPlan> getFinishedPlans() {
        MyPlanDao planDao = DbManager.getInstance().getMyPlanDao();

        List<MyPlan> joinedPlans = planDao.queryBuilder()
                .where(MyPlanDao.Properties.UserId.eq(getCurrentUserId()),
                        MyPlanDao.Properties.PlanState.eq(2))
                .build().list();
        if (CollectionUtils.isEmpty(joinedPlans)) {
            return new ArrayList<>();
        }

        return joinedPlans;
    }

    /**
     * Picks the current user's plans whose sync flag is still 0 and whose start time lies in the
     * range, with both ends included. For example, a range of 100 to 200 also takes plans started
     * exactly at 100 or 200.
     */
    public static List<MyPlan> getUnsyncedPlansInRange(long startTime, long endTime) {
        MyPlanDao planDao = DbManager.getInstance().getMyPlanDao();

        List<MyPlan> joinedPlans = planDao.queryBuilder()
                .where(MyPlanDao.Properties.UserId.eq(getCurrentUserId()),
                        MyPlanDao.Properties.IsSycnServer.eq(0),
                        MyPlanDao.Properties.StartTime.ge(startTime),
                        MyPlanDao.Properties.StartTime.le(endTime))
                .build().list();
        if (CollectionUtils.isEmpty(joinedPlans)) {
            return new ArrayList<>();
        }

        return joinedPlans;
    }

    public static Observable<List<MyPlan>> getPlansAsync() {
        // The lookup runs on the io scheduler, and the single list plus completion are delivered
        // on the Android main thread.
        return Observable.<List<MyPlan>>create(subscriber -> {
            List<MyPlan> myPlanList = getPlansByUser(getCurrentUserId());
            subscriber.onNext(myPlanList);
            subscriber.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An empty list returns before any DAO call. Otherwise rows with a matching key are replaced
     * and new ones inserted, all in one transaction.
     */
    public static void savePlans(List<MyPlan> joinedPlans) {
        if (joinedPlans.isEmpty()) {
            return;
        }
        DbManager.getInstance().getMyPlanDao().insertOrReplaceInTx(joinedPlans);
    }

    /**
     * 报名加入了某个计划;
     *
     * @param plan 为空时直接返回 null
     * @return 如果用户原来已经加入了这个计划, 则返回原来的计划数据;
     * 如果用户先前并没有参与这个计划, 则会在报名后返回报名的数据
     */
    public static MyPlan joinPlan(Plan plan) {
        if (plan == null) {
            return null;
        }
        MyPlanDao planDao = DbManager.getInstance().getMyPlanDao();

        // The lookup is scoped to the current user, so a row for the same plan id stored under
        // another user id does not count as already joined.
        MyPlan myPlan = getPlanById(plan.id);
        if (myPlan == null) {
            // Copies the display fields from the given Plan and starts it fresh: state 1, progress
            // 0, reminder off, start time now and an empty finish list.
            MyPlan newPlan = new MyPlan();
            newPlan.userId = FavoriteSyncRepository.getCurrentUserId();
            newPlan.id = plan.id;
            newPlan.background = plan.background;
            newPlan.desc = plan.desc;
            newPlan.title = plan.title;
            newPlan.type = plan.type;
            newPlan.totalDays = plan.totalDays;
            newPlan.figure = plan.figure;
            newPlan.isReminderOpen = false;
            newPlan.planState = 1;
            newPlan.progress = 0;
            newPlan.recentCompleteTime = "";
            newPlan.reminderTime = 0;
            newPlan.meditationMinute = 2;
            newPlan.startTime = Calendar.getInstance().getTimeInMillis();
            newPlan.finishTimeList = new ArrayList<>();
            // The row is inserted unsynced first, so it stays stored even when the upload fails.
            // Only the success callback flips the flag to 1 and writes the row again.
            newPlan.setIsSycnServer(0);
            planDao.insert(newPlan);

            // Users who are not logged in keep the plan on the device only, with the flag left at
            // 0.
            if (Account.getInstance().isLoggedIn()) {
                MyPlan finalNewPlan = newPlan;
                ApiClient.INSTANCE.uploadPlans(Collections.singletonList(newPlan)).subscribe(new ResultSubscriber<CommonResponse<Void>>() {

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(CommonResponse<Void> response) {
                        finalNewPlan.setIsSycnServer(1);
                        planDao.update(finalNewPlan);
                    }
                });
            }
            return newPlan;
        }
        return myPlan;
    }

    public static MyPlan getPlanById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        try {
            MyPlanDao planDao = DbManager.getInstance().getMyPlanDao();
            return planDao.queryBuilder()
                    .where(MyPlanDao.Properties.Id.eq(id), MyPlanDao.Properties.UserId.eq(getCurrentUserId()))
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Advances progress by exactly one step, and only when day exceeds the stored progress and the
     * plan is not yet complete. A repeated or earlier day does nothing, and a day several ahead
     * still counts as one. Example: progress 3, totalDays 4, day 5 gives progress 4, appends the
     * current time to finishTimeList and stamps today's date; since 4 equals totalDays, state
     * becomes 2. Returns the plan whether changed or not, or null when the current user has no
     * plan with that id.
     */
    public static MyPlan updateProgress(String planId, int day) {
        MyPlan myPlan = getPlanById(planId);
        MyPlanDao planDao = DbManager.getInstance().getMyPlanDao();

        if (myPlan != null) {
            if (day > myPlan.progress && myPlan.progress < myPlan.totalDays) {
                myPlan.progress = myPlan.progress + 1;
                myPlan.finishTimeList.add(Calendar.getInstance().getTimeInMillis());
                myPlan.recentCompleteTime = DateUtils.getTodayString();
                if (myPlan.progress == myPlan.totalDays) {
                    myPlan.planState = 2;
                }
                // Marked unsynced before the local write, so a failed upload leaves it for a later
                // sync.
                myPlan.setIsSycnServer(0);
                planDao.update(myPlan);
                if (Account.getInstance().isLoggedIn()) {
                    ApiClient.INSTANCE.uploadPlans(Collections.singletonList(myPlan)).subscribe(new ResultSubscriber<CommonResponse<Void>>() {

                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onSuccess(CommonResponse<Void> response) {
                            myPlan.setIsSycnServer(1);
                            planDao.update(myPlan);
                        }
                    });
                }
            }
        }
        return myPlan;
    }

    /**
     * Does nothing unless an account is logged in. Gathers the plans stored under the anonymous id
     * and under the guest account id into one list.
     */
    public static void mergeAnonymousPlans() {
        if (!Account.getInstance().isLoggedIn()) {
            return;
        }
        List<MyPlan> anonymousPlans = getAnonymousPlans();
        List<MyPlan> adPlans = getGuestPlans();
        if (!CollectionUtils.isEmpty(adPlans)) {
            anonymousPlans.addAll(adPlans);
        }
        if (CollectionUtils.isEmpty(anonymousPlans)) {
            return;
        }

        // For each gathered plan, getPlanById looks for the current user's own copy. When there is
        // none, the plan is simply moved to the account's user id.
        for (MyPlan joinedPlan : anonymousPlans) {
            MyPlan planById = getPlanById(joinedPlan.id);
            if (planById == null) {
                joinedPlan.userId = Account.getInstance().getUserId();
                continue;
            }

            // Otherwise the stored row's objectId is copied onto the gathered plan, and the larger
            // progress wins along with its state. Anonymous progress 2 against stored 5 keeps 5
            // and the stored state, while anonymous 6 against 5 keeps 6 and the anonymous state.
            joinedPlan.objectId = planById.objectId;
            joinedPlan.userId = Account.getInstance().getUserId();

            // 永远取进度大的方案
            if (joinedPlan.progress < planById.progress) {
                joinedPlan.progress = planById.progress;
                joinedPlan.planState = planById.planState;
            }
        }
        // Writes every gathered plan, now carrying the account's user id, in one transaction.
        DbManager.getInstance().getMyPlanDao().insertOrReplaceInTx(anonymousPlans);

        // The cache is cleared before re-reading so that the two queries below go back to the
        // database. Every row still carrying the anonymous or guest id after the write is then
        // deleted.
        DbManager.getInstance().clearCache();
        List<MyPlan> plansByUser = getAnonymousPlans();
        DbManager.getInstance().getMyPlanDao().deleteInTx(plansByUser);
        List<MyPlan> userPlans = getGuestPlans();
        DbManager.getInstance().getMyPlanDao().deleteInTx(userPlans);
    }

    /**
     * Plans stored under FavoriteSyncRepository.getAccountId(); mergeAnonymousPlans folds them
     * into the logged-in user.
     */
    public static List<MyPlan> getGuestPlans() {
        return getPlansByUser(FavoriteSyncRepository.getAccountId());
    }
}

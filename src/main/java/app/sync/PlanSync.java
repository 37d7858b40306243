/*
 * Synchronises the user's reading plans with the server; a resume instead uploads unsynced
 * reading-progress records. A rebuild loads topic plans, folds anonymous plans in and pages
 * through server plans with a time and object-id cursor saved in Prefs. Each server plan is merged
 * against its local copy and its topic plan. When a page reports total 0, plans are uploaded month
 * by month, walking back from the current month to the month of getLatestPlan's start, with months
 * compared as month-start timestamps.
 */
package app.sync;

import com.minovex.library.base.CollectionUtils;
import com.minovex.library.common.network.bean.CommonResponse;
import com.selravel.base.SimpleSubscriber;
import com.selravel.bean.ServerPlanData;
import com.selravel.bean.dao.BibleReadInfoDbTable;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.bean.repository.ReadProgressBiz;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.plan.entity.MyPlan;
import com.selravel.plan.entity.Plan;
import com.selravel.utils.DateUtils;
import com.selravel.utils.LogUtils;

import app.plan.data.MyPlanRepository;
import app.plan.data.TopicPlanRepository;
import app.core.network.ApiClient;
import app.prefs.Prefs;

import java.util.Collections;
import java.util.List;

/**
 * 我的计划同步
 */
public class PlanSync extends SyncTask<ServerPlanData> {
    public PlanSync(String tag, SyncListener listener) {
        super(tag, listener);
    }

    // 重置计划同步状态
    public static void resetPlanSyncState() {
        // Clears the paging cursor and the finish flag, so the next rebuild pulls from empty
        // cursor strings.
        Prefs.putString("plan_sync_last_time", "");
        Prefs.putString("plan_sync_last_objid", "");
        Prefs.putBoolean("plan_login_sync_finish", false);
    }

    /**
     * Sets the inherited latestLocalMonth to the month-start millis of the month that contains
     * getLatestPlan's startTime; pushPlansByMonth stops walking back once a month starts before
     * it. A null plan or a startTime of 0 leaves it unchanged, and errors are only logged.
     */
    private void loadPlanStartMonth() {
        try {
            MyPlan data = MyPlanRepository.getLatestPlan();
            if (data != null&& data.startTime!=0) {
                String monthStr = DateUtils.formatLongMillis(data.startTime, "yyyyMM");
                latestLocalMonth = DateUtils.getMonthStartMillis(monthStr);
                if (oldestMonth.startsWith("1970")) {
                    oldestMonth = oldestMonth.replace("1970", "2018");
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void startSync(int syncState) {
        //加载主题计划
        TopicPlanRepository.loadTopicPlans().subscribe(new SimpleSubscriber<>());
        // Topic plans are requested first and the result is discarded; mergePlanData skips any
        // server plan whose topic-plan lookup returns null.
        if (1 == syncState) {
            // 重建：处理本地数据，拉取远端数据
            clearLocalPlans();
            if (anonymousMergeFailed) {
                return;
            }
            pullPlans();
        } else {
            // 续传：查询【本地未上传】数据，上传
            completeSync();
        }
    }

    @Override
    public void completeSync() {
        // The resume path uploads reading-progress rows from ReadProgressBiz, not plans; plans are
        // uploaded only in a rebuild's month walk.
        List<BibleReadInfoDbTable> records = ReadProgressBiz.getUnsyncedReadRecords();
        if (CollectionUtils.isEmpty(records)) {
            finished = true;
            listener.onSyncFinished(tag, false);// 没有记录要上传的
            return;
        }
        ApiClient.INSTANCE.uploadReadRecords(records).subscribe(new ResultSubscriber<CommonResponse<Void>>() {
            @Override
            public void onSuccess(CommonResponse<Void> response) {

                for (BibleReadInfoDbTable record : records) {
                    record.setIsSycnServer(1);
                }
                // 保存到本地数据
                ReadProgressBiz.saveReadRecords(records);
                finished = true;
                listener.onSyncFinished(tag, true);
            }

            @Override
            public void onFailure(Throwable t) {
                finished = true;
                listener.onSyncError(tag, t);
            }
        });
    }

    @Override
    void initState() {
        lastSyncTime = Prefs.getString("plan_sync_last_time", "");
        lastSyncObjId = Prefs.getString("plan_sync_last_objid", "");
        loadPlanStartMonth();
    }

    @Override
    public boolean isFinished() {
        return Prefs.getBoolean2("plan_login_sync_finish", false);
    }

    @Override
    public void resetFlags() {
        resetPlanSyncState();
    }

    public void clearLocalPlans() {
        try {
            // A failure is reported and flagged, so startSync skips the pull.
            MyPlanRepository.mergeAnonymousPlans();
        } catch (Exception e) {
            anonymousMergeFailed = true;
            listener.onSyncError(tag, e);
        }
    }

    /**
     * Reset at the start of each page and read by pullPlans to stop paging after a reported merge
     * error.
     */
    private boolean mergeFailed;

    private boolean anonymousMergeFailed;

    // 合并云端计划记录
    public void mergePlanData(ServerPlanData serverPlanData) {
        mergeFailed = false;
        try {
            for (MyPlan serverPlanRecord : serverPlanData.myPlans) {
                 MyPlan localPlan = MyPlanRepository.getPlanById(serverPlanRecord.id);

                // 获取主题计划
                Plan topicPlan = TopicPlanRepository.getTopicPlanById(serverPlanRecord.id);
                // A server plan without a matching topic plan is neither saved nor updated, but if
                // it is the page's last record it still sets the cursor.
                if (topicPlan == null){
                    // 本地无对应主题计划则跳过
                    continue;
                }

                // 远程有本地没有，直接替换
                if (localPlan == null) {
                    // A plan that is missing locally is taken from the server, marked synced and
                    // assigned to the current user.
                    localPlan = serverPlanRecord;
                    localPlan.setIsSycnServer(1);
                    localPlan.userId = FavoriteSyncRepository.getCurrentUserId();
                } else {
                    // 比较完成进度，进度多的计划覆盖本地记录
                    if (serverPlanRecord.finishTimeList != null && localPlan.finishTimeList != null){
                        // The longer finish list wins only when both lists exist. A tie or a null
                        // list on either side keeps the local plan. Example: 12 server finish
                        // times against 10 local ones takes the server plan.
                        if (serverPlanRecord.finishTimeList.size() > localPlan.finishTimeList.size()){
                            localPlan = serverPlanRecord;
                            localPlan.setIsSycnServer(1);
                            localPlan.userId = FavoriteSyncRepository.getCurrentUserId();
                        }
                    }
                }
                //查找到如果已经做完，则标识为完成计划
                if (localPlan.progress >= topicPlan.totalDays){
                    localPlan.setPlanState(2);
                }else {
                    localPlan.setPlanState(1);
                }
                //刷新计划信息
                localPlan.setTitle(topicPlan.title);
                localPlan.setFigure(topicPlan.figure);
                localPlan.setTotalDays(topicPlan.totalDays);
                // The server finish list is read even when the local plan was kept. A null list
                // counts as empty.
                int size = serverPlanRecord.finishTimeList == null ? 0 : serverPlanRecord.finishTimeList.size();
                if (size > 0){
                    // The last entry of the server list becomes the recent completion time.
                    localPlan.setRecentCompleteTime(DateUtils.formatDateTime(serverPlanRecord.finishTimeList.get(size-1)));
                }

                // Saved, not removed: the merged plan is what the sync keeps locally.
                MyPlanRepository.savePlans(Collections.singletonList(localPlan));
            }
            // 保存同步状态
            int lastIndex = serverPlanData.myPlans.size() - 1;
            // The cursor comes from the page's last plan and is saved after every plan in the
            // page. An empty myPlans throws on get(-1) and is reported as a merge failure.
            MyPlan lastRecord = serverPlanData.myPlans.get(lastIndex);
            lastSyncTime = String.valueOf(lastRecord.getU_time());
            lastSyncObjId = lastRecord.getObj_id();
            Prefs.putString("plan_sync_last_time", lastSyncTime);
            Prefs.putString("plan_sync_last_objid", lastSyncObjId);
        } catch (Exception e) {
            mergeFailed = true;
            listener.onSyncError(tag, e);
            e.printStackTrace();
        }
    }

    // 同步分页查询 所有记录
    public void pullPlans() {
        if (retryCount <= 0) {
            listener.onSyncError(tag, new Exception("sync timeout"));
            return;
        }
        ApiClient.INSTANCE.fetchPlans(lastSyncTime, lastSyncObjId).subscribe(new ResultSubscriber<CommonResponse<ServerPlanData>>() {
            @Override
            public void onSuccess(CommonResponse<ServerPlanData> response) {
                // Total 0 ends paging, and latestLocalMonth is recomputed before the month walk.
                if (response.getData().total == 0) {
                    // 远程无数据，则查询本地数据并上传
                    loadPlanStartMonth();
                    pushPlansByMonth();
                } else {
                    mergePlanData(response.getData());
                    if (mergeFailed) {
                        return;
                    }
                    // 继续拉取下一页
                    pullPlans();
                    // Restored only after a page merged, once the next page has already been
                    // requested.
                    retryCount = 3;
                }
            }
            @Override
            public void onFailure(Throwable t) {
                //重试
                retryCount--;
                // Retries with the unchanged cursor until retryCount runs out.
                pullPlans();
            }
        });
    }

    // 执行上传,并且是按月份上传
    public void pushPlansByMonth() {
        try {
            // A latestLocalMonth of 0 is treated as having no local plans, so no month is walked
            // and the task reports false.
            if (latestLocalMonth == 0) {
                //没有任何数据，根本不用往下走上传流程，直接return
                Prefs.putBoolean("plan_login_sync_finish", true);
                listener.onSyncFinished(tag, false);
                return;
            }
            if (syncMonth.isEmpty()) {
                syncMonth = currentMonth.substring(0, 6);
            }

            long syncMonthTimeStamp = DateUtils.getMonthStartMillis(syncMonth);

            // Months are compared as month-start millis. The walk ends as soon as syncMonth starts
            // before latestLocalMonth, which happens right after the latest plan's own month has
            // been handled.
            if (syncMonthTimeStamp < latestLocalMonth) {
                // 已经同步完最后一个月，同步完成
                Prefs.putBoolean("plan_login_sync_finish",true);
                listener.onSyncFinished(tag, true);
                return;
            }

            //查询包括两边的start和end时间戳
            long max = DateUtils.getMonthEndMillis(syncMonth);

            List<MyPlan> plans = MyPlanRepository.getUnsyncedPlansInRange(syncMonthTimeStamp, max);
            if (CollectionUtils.isEmpty(plans)) {
                // 当前月份没有未上传记录，处理前一个月
                syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
                pushPlansByMonth();
                return;
            }
            ApiClient.INSTANCE.uploadPlans(plans).subscribe(new ResultSubscriber<CommonResponse<Void>>() {
                @Override
                public void onSuccess(CommonResponse<Void> response) {

                    for (MyPlan record : plans) {
                        record.setIsSycnServer(1);
                    }

                    //保存刷新
                    MyPlanRepository.savePlans(plans);

                    // 上传成功后处理前一个月
                    syncMonth = DateUtils.addMonthsToYearMonth(syncMonth, -1);
                    pushPlansByMonth();
                }

                @Override
                public void onFailure(Throwable t) {
                    // An upload error stops the walk and leaves the finish flag unset, with
                    // syncMonth still holding the month that failed.
                    listener.onSyncError(tag, t);
                }
            });
        } catch (Exception e) {
            // Exceptions raised before the upload is subscribed are only logged, and the listener
            // gets no callback.
            LogUtils.logException(e);
        }

    }
}

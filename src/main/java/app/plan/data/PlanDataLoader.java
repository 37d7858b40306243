/*
 * Builds the data for the plan list: the current user's ongoing and finished plans from
 * MyPlanRepository. Each plan gets its figure and title from TopicPlanRepository, plus a yyyyMMdd
 * date for its latest completed day. Ongoing plans end up split into those touched within the last
 * three days, followed by those idle longer, with the newest start first in each group. Finished
 * plans are ordered by latest completion, newest first. The work runs inside an rx Observable that
 * emits one LessonPlanData, and progressRatio turns a progress count into a fraction from 0 to 1
 * for the views.
 */
package app.plan.data;

import android.text.TextUtils;

import com.minovex.library.base.CollectionUtils;
import com.selravel.plan.entity.LessonPlanData;
import com.selravel.plan.entity.MyPlan;
import com.selravel.plan.entity.Plan;
import com.selravel.utils.DateUtils;

import app.common.net.core.rx.support.RxSchedulers;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;

import rx.Observable;

/**
 * Plan 数据读取器
 */
public class PlanDataLoader {

    public static Observable<LessonPlanData> loadLessonPlans() {
        return Observable.<LessonPlanData>create(subscriber -> {
            LessonPlanData lessonPlanData = new LessonPlanData();
            lessonPlanData.onGoingPlans = MyPlanRepository.getOngoingPlans();

            for (MyPlan onGoingPlan : lessonPlanData.onGoingPlans) {

                // A plan whose detail cannot be found keeps its stored fields and is still listed.
                Plan detailInfo = TopicPlanRepository.getPlanDetail(onGoingPlan.id);
                if (detailInfo == null) {
                    continue;
                }

                onGoingPlan.setFigure(detailInfo.figure);
                onGoingPlan.setTitle(detailInfo.title);
                onGoingPlan.setTotalDays(onGoingPlan.totalDays);

                // updateProgress appends one timestamp per completed day, so the last entry is the
                // newest completion.
                if (onGoingPlan.finishTimeList.size() > 0) {
                    onGoingPlan.setRecentCompleteTime(DateUtils.formatLongMillis(onGoingPlan.finishTimeList.get(onGoingPlan.finishTimeList.size() - 1), "yyyyMMdd"));
                }
            }

            lessonPlanData.finishedPlans = MyPlanRepository.getFinishedPlans();

            for (MyPlan finishedPlan : lessonPlanData.finishedPlans) {
                Plan detailInfo = TopicPlanRepository.getPlanDetail(finishedPlan.id);
                if (detailInfo == null) {
                    continue;
                }

                finishedPlan.setFigure(detailInfo.figure);
                finishedPlan.setTitle(detailInfo.title);
                finishedPlan.setTotalDays(finishedPlan.totalDays);
                if (finishedPlan.finishTimeList.size() > 0) {
                    finishedPlan.setRecentCompleteTime(DateUtils.formatLongMillis(finishedPlan.finishTimeList.get(finishedPlan.finishTimeList.size() - 1), "yyyyMMdd"));
                }
            }

            // 按照开始时间排序
            try {
                // Returns 1 when o1 started earlier, which puts later starts first. Mapping the
                // sign of the long difference, instead of casting it to int, keeps large gaps from
                // overflowing.
                Collections.sort(lessonPlanData.onGoingPlans, (o1, o2) -> {
                    long result = (o1.startTime - o2.startTime);
                    if (result < 0) {
                        return 1;
                    } else if (result == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                });
                Collections.sort(lessonPlanData.finishedPlans, (o1, o2) -> {
                    // A plan without completion times compares equal to any other plan.
                    if (CollectionUtils.isEmpty(o1.finishTimeList) || CollectionUtils.isEmpty(o2.finishTimeList)){
                        return 0;
                    }

                    long time1 = o1.finishTimeList.get(o1.finishTimeList.size() - 1);
                    long time2 = o2.finishTimeList.get(o2.finishTimeList.size() - 1);
                    long result = time1 - time2;
                    if (result < 0) {
                        return 1;
                    } else if (result == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

            // 重新排序：对于超过 3 天未学习的计划会显示在其它计划后面
            Calendar instance = Calendar.getInstance();
            // duration works as a bucket: 1 when fewer than three days have passed since the last
            // completion, or since the start day if no day is done yet, and 2 otherwise. Example:
            // a last completion four days before today gives i = 4 and bucket 2. A parse failure
            // leaves the default of 1.
            for (MyPlan plan : lessonPlanData.onGoingPlans) {
                plan.duration = 1;

                if (!TextUtils.isEmpty(plan.recentCompleteTime)) {
                    try {
                        String today = DateUtils.getTodayString();

                        int i = DateUtils.daysBetweenStrings(plan.recentCompleteTime, today);
                        if (i < 3) {
                            plan.duration = 1;
                        } else {
                            plan.duration = 2;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        instance.setTimeInMillis(plan.startTime);

                        String beginDay = DateUtils.formatLocalizedDate(instance, "yyyyMMdd");
                        String today = DateUtils.getTodayString();
                        int i = DateUtils.daysBetweenStrings(beginDay, today);
                        if (i < 3) {
                            plan.duration = 1;
                        } else {
                            plan.duration = 2;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // Collections.sort is stable, so moving bucket 2 behind bucket 1 keeps the
                // newest-start order inside each bucket.
                Collections.sort(lessonPlanData.onGoingPlans, (o1, o2) -> {
                    int result = (o1.duration - o2.duration);
                    if (result < 0) {
                        return -1;
                    } else if (result == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Emits the single result; the schedulers come from RxSchedulers.applySchedulers.
            subscriber.onNext(lessonPlanData);
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Returns 0 for a zero or negative total instead of dividing; 3 of 7 gives about 0.43.
     */
    public static float progressRatio(int value, int total) {
        if (total <= 0) {
            return 0;
        }
        return ((float) value) / ((float) total);
    }

}

/*
 * Round-trips rows through the app's database. A plan written through its DAO is read back by user
 * id with its list fields intact. Two week-data rows for one date are reduced by the repository
 * lookup to the single row it returns. The cache is cleared after each set of inserts so reads
 * come from storage.
 */
package com.selravel.bean.db;

import static org.junit.Assert.assertEquals;

import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.MyPlanDao;
import com.selravel.bean.db.model.WeekData;
import com.selravel.bean.db.model.WeekDataDao;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.bean.repository.UserRecordRepository;
import com.selravel.plan.entity.MyPlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	@Test
	public void aPlanWrittenThroughTheDaoIsReadBackByUser() {
		MyPlanDao dao = DbManager.getInstance().getMyPlanDao();
		MyPlan plan = new MyPlan();
		plan.userId = "u1";
		plan.id = "plan_7";
		plan.progress = 3;
		plan.topicIds = Arrays.asList("hope", "peace");
		plan.finishTimeList = new ArrayList<>(Arrays.asList(100L, 200L));
		dao.insert(plan);
		// Cleared before the query so the result is not simply the inserted object held in a
		// cache.
		DbManager.getInstance().clearCache();

		List<MyPlan> plans = dao.queryBuilder().where(MyPlanDao.Properties.UserId.eq("u1")).list();

		assertEquals(1, plans.size());
		assertEquals("plan_7", plans.get(0).id);
		assertEquals(3, plans.get(0).progress);
		assertEquals(Arrays.asList("hope", "peace"), plans.get(0).topicIds);
		assertEquals(Arrays.asList(100L, 200L), plans.get(0).finishTimeList);
	}

	@Test
	public void twoRowsOfADayWithOnlyReadingTimeKeepTheOneThatIsReturned() {
		WeekDataDao dao = DbManager.getInstance().getWeekDataDao();
		// Emptied first so rows left by other tests do not add to the count checked below.
		dao.deleteAll();
		String user = FavoriteSyncRepository.getCurrentUserId();
		// Two rows with the same date and user that differ only in the third field, 300000 against
		// 120000, with the second field 0 in both.
		dao.insert(new WeekData("20240105", 0, 300000, user));
		dao.insert(new WeekData("20240105", 0, 120000, user));
		DbManager.getInstance().clearCache();

		// After this lookup exactly one row is left for the date, and its objectId matches the
		// returned row.
		WeekData day = UserRecordRepository.getWeekDataByDate("20240105");

		List<WeekData> rows = dao.queryBuilder().where(WeekDataDao.Properties.Date.eq("20240105")).list();
		assertEquals(1, rows.size());
		assertEquals(day.objectId, rows.get(0).objectId);
	}
}

package com.selravel.bean.db;

import static org.junit.Assert.assertEquals;

import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.MyPlanDao;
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
		DbManager.getInstance().clearCache();

		List<MyPlan> plans = dao.queryBuilder().where(MyPlanDao.Properties.UserId.eq("u1")).list();

		assertEquals(1, plans.size());
		assertEquals("plan_7", plans.get(0).id);
		assertEquals(3, plans.get(0).progress);
		assertEquals(Arrays.asList("hope", "peace"), plans.get(0).topicIds);
		assertEquals(Arrays.asList(100L, 200L), plans.get(0).finishTimeList);
	}
}

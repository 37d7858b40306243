/*
 * Checks the bundled plan data under Robolectric. The topic list is not empty, and day 0 of
 * peace_in_christ is John 14:27, so days count from zero. book_john has books on day 0. A search
 * for "peace" returns exactly one plan, with that id, and an unmatched word returns none.
 */
package app.plan.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selravel.plan.entity.Plan;
import com.selravel.plan.entity.PlanVerse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanCatalogueTest {
	@Test
	public void theCatalogueLoadsAndASearchFindsItsPlan() {
		assertFalse(TopicPlanRepository.getTopics().isEmpty());
		PlanVerse firstDay = TopicPlanRepository.getVerseByDay("peace_in_christ", 0);
		assertNotNull(firstDay);
		assertEquals("John 14:27", firstDay.reference);
		assertFalse(TopicPlanRepository.getBooksByDay("book_john", 0).isEmpty());

		// The exact count of 1 means that no other plan in the catalogue may match "peace", or
		// this assertion breaks.
		List<Plan> found = PlanRepository.searchPlans("peace");
		assertEquals(1, found.size());
		assertEquals("peace_in_christ", found.get(0).id);
		assertTrue(PlanRepository.searchPlans("zebulunite").isEmpty());
	}
}

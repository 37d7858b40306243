package app.study.search.main.ui.component;

import java.util.ArrayList;
import java.util.List;

/**
 * The words offered under the search box: the queries searched before, the latest first.
 */
public class SearchSuggestions {
	public final List<Item> items = new ArrayList<>();

	public static class Item {
		private final String text;

		public Item(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}
}

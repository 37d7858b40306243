package app.study.search.main.ui.component;

/**
 * One way of matching the query: 1 any of its words, 2 the exact phrase, 3 all of its words.
 */
public class FilterOption {
	private final int mode;
	private final String label;

	public FilterOption(int mode, String label) {
		this.mode = mode;
		this.label = label;
	}

	public int getMode() {
		return mode;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}
}

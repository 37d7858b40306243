/*
 * Base for the search screen's filter popups. The subclass fills the list; show and dismiss add or
 * remove the scrolling content in the container and report each change through onShowChanged.
 */
package app.study.search.main.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selravel.base.theme.ThemeHelper;

import kjv.bible.tik.en.R;

/**
 * A list dropped into the search screen's popup container under the filter bar; a second show
 * closes it. The arrow view turns while it is open.
 */
abstract class FilterPopup {
	protected final Context context;
	protected final LinearLayout list;
	private final ScrollView content;
	private ViewGroup container;
	private View arrowView;

	FilterPopup(Context context) {
		this.context = context;
		content = new ScrollView(context);
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		content.addView(list);
		ThemeHelper.getInstance().tintBackground(content, R.attr.commonAlertBackground, true);
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	public void setArrowView(View arrowView) {
		this.arrowView = arrowView;
	}

	/**
	 * Open means the content has a parent; there is no separate flag to keep in step.
	 */
	public boolean isShowing() {
		return content.getParent() != null;
	}

	public void show(View anchor) {
		if (isShowing()) {
			dismiss();
			return;
		}
		// The list is rebuilt before each attach, so the rows reflect the latest data;
		// setContainer must be called before the first show.
		fillList();
		container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (arrowView != null) arrowView.setRotation(180);
		onShowChanged(true);
	}

	public void dismiss() {
		// A no-op when already closed, so onShowChanged(false) only follows a real close.
		if (!isShowing()) return;
		container.removeView(content);
		if (arrowView != null) arrowView.setRotation(0);
		onShowChanged(false);
	}

	abstract void fillList();

	abstract void onShowChanged(boolean showing);
}

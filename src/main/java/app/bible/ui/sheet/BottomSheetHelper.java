package app.bible.ui.sheet;

import android.view.View;

import com.selravel.utils.ViewAnimUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Slides the reader's sheets (the views a ViewCreator or AudioSheetFactory made) in and out at
 * the bottom. Each owner has at most one sheet up: showing one hides the owner's other.
 */
public class BottomSheetHelper {
	private static final BottomSheetHelper instance = new BottomSheetHelper();

	private final Map<Object, View> shown = new HashMap<>();

	public static BottomSheetHelper getInstance() {
		return instance;
	}

	public void show(Object owner, View sheet) {
		View current = shown.get(owner);
		if (current != null && current != sheet && current.getVisibility() == View.VISIBLE) {
			ViewAnimUtils.hideView(current);
		}
		shown.put(owner, sheet);
		sheet.bringToFront();
		ViewAnimUtils.showView(sheet);
	}

	public void hide(Object owner, View sheet) {
		if (shown.get(owner) == sheet) {
			shown.remove(owner);
		}
		if (sheet != null && sheet.getVisibility() == View.VISIBLE) {
			ViewAnimUtils.hideView(sheet);
		}
	}

	/** Hides the owner's sheet, if one is up. */
	public void dismiss(Object owner) {
		View current = shown.remove(owner);
		if (current != null && current.getVisibility() == View.VISIBLE) {
			ViewAnimUtils.hideView(current);
		}
	}

	/** Forgets every sheet, when the reader goes away. */
	public void release() {
		shown.clear();
	}
}

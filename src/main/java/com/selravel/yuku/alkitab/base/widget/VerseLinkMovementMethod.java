/*
 * Turns touches on ClickableVerseSpan ranges into taps and long presses. A down on a span records
 * the time, selects the touched offset and schedules a task that calls onSpanTap after 500 ms. An
 * up within 500 ms cancels that task, calls the span's onClick and clicks the parent. One shared
 * instance holds the spans, down time and pending task, so these reflect the last touch on any
 * widget that uses it.
 */
package com.selravel.yuku.alkitab.base.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

public class VerseLinkMovementMethod extends LinkMovementMethod {
	private ClickableVerseSpan[] clickSpans;
	public static VerseLinkMovementMethod instance = new VerseLinkMovementMethod();

	@Override public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			// Converts the touch point into layout coordinates (padding removed, scroll added) and
			// then maps it to a line and a character offset.
			int x = (int) event.getX();
			int y = (int) event.getY();

			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			clickSpans = buffer.getSpans(off, off, ClickableVerseSpan.class);
			if (clickSpans.length != 0) {

				if (action == MotionEvent.ACTION_UP) {
					if (System.currentTimeMillis() - lastDownTime < 500) {
						// Remove the pending task
						widget.removeCallbacks(pendingTask);
						// this is a tap
						clickSpans[0].onClick(widget);
						if (widget.getParent() != null &&
							(widget.getParent() instanceof ViewGroup))
						{
							((ViewGroup) widget.getParent()).performClick();
						}
					}
				} else {
					lastDownTime = System.currentTimeMillis();
					// The pressed offset, for the span to find the word under the press.
					Selection.setSelection(buffer, off);
					// Schedule the long-press task
					widget.postDelayed(pendingTask = new LongPressTask(widget), 500);
				}
				// Down and up events on a span are consumed here; touches outside any span clear
				// the selection and go to the base class.
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}
		// A cancelled gesture drops the pending long press, so onSpanTap does not fire.
		if (action == MotionEvent.ACTION_CANCEL) {
			widget.removeCallbacks(pendingTask);
		}
		return super.onTouchEvent(widget, buffer, event);
	}

	private class LongPressTask implements Runnable {
		TextView view;
		public LongPressTask(TextView widget) {
			view = widget;
		}
		@Override
		public void run() {
			try {
				if (clickSpans != null && view != null && clickSpans.length > 0) {
					clickSpans[0].onSpanTap(view);
				}
			} catch (Exception e) {
				// ignored
			}
		}
	}

	private long lastDownTime;

	private LongPressTask pendingTask;
}

/*
 * Bottom-anchored dialog for writing or editing the note on a verse. The constructor loads the
 * marker when given a nonzero id, fills in the text and reference, and wires the buttons. The
 * edited flag connects the save paths: text changes and touches set it, any dismissal saves while
 * it is set, and the save button clears it. While the dialog is attached, a keyboard listener
 * dismisses it when the keyboard hides, and that dismissal saves.
 */
package com.selravel.yuku.alkitab.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.library.base.HandlerUtil;
import com.minovex.library.base.KeyboardUtils;
import com.selravel.activity.widget.BaseDialog;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bibleread.model.Marker;
import com.selravel.bibleread.view.widget.NoteDialog;
import com.selravel.utils.BroadcastSender;
import com.selravel.utils.LogUtils;
import com.selravel.widget.CommonDialog;

import com.minovex.adsdk.common.util.Logger;
import app.core.bible.data.state.MarkerDbHelper;

import app.ui.view.binding.DialogNoteEditorBinding;

import kjv.bible.tik.en.R;

import kotlin.Unit;

import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class NoteEditorDialog extends BaseDialog {
	private final DialogNoteEditorBinding binding = DialogNoteEditorBinding.inflate(getLayoutInflater());
	/**
	 * Null when noteId is 0, otherwise whatever getMarker returned; the null branches treat the
	 * note as new.
	 */
	private Marker marker;
	private boolean edited = false;
	private Unregistrar keyboardWatcher;

	public NoteEditorDialog(Context context, long noteId, String lookup, int ari, int type) {
		super(context);
		setContentView(binding.getRoot());
		setGravity(Gravity.BOTTOM);
		if (noteId != 0) {
			marker = MarkerDbHelper.getInstance().getMarker(noteId);
		}
		if (marker != null) {
			binding.editText.setText(String.valueOf(marker.caption));
			String reference = MarkerDbHelper.bookLookup.formatReference(marker.ari, marker.verseCount);
			binding.referenceView.setText(String.valueOf(reference));
		} else {
			binding.actionButton.setText(R.string.close);
			binding.referenceView.setText(String.valueOf(lookup));
		}
		// Runs once, 200 ms after construction, whether or not the dialog has been shown by then.
		HandlerUtil.postDelayed(() -> {
			CharSequence noteContent = binding.editText.getText();
			if (noteContent != null)
				binding.editText.setSelection(noteContent.toString().length());
			KeyboardUtils.show(context, binding.editText);
		}, 200L);
		binding.editText.setOnClickListener(this::showCursor);
		binding.editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				edited = true;
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Every dismissal, whether by back, an outside touch or the keyboard hiding, runs
		// saveOnDismiss.
		setOnDismissListener(dialog -> saveOnDismiss(ari, type, dialog));
		binding.actionButton.setOnClickListener(v -> onActionClicked(context, ari, type, v));
		binding.saveButton.setOnClickListener(v -> saveAndDismiss(ari, type, v));

		ThemeHelper themeHelper = ThemeHelper.getInstance();
		themeHelper.setBackgroundStroke(binding.actionButton, context.getResources().getDimensionPixelOffset(R.dimen.qb_px_2),
			themeHelper.getColor(R.attr.mePlanRemindDialogCancelBtnBorder));
		themeHelper.tintBackground(binding.saveButton, R.attr.commonSolidBtnGreenNormal, true);
	}

	private void showCursor(View view) {
		binding.editText.setCursorVisible(true);
	}

	private void saveOnDismiss(int ari, int type, DialogInterface dialog) {
		// edited turns true in onTouchEvent or when the text changes, and without it the save is skipped. The
		// broadcast is sent on every dismissal.
		if (edited) {
			MarkerDbHelper.saveNote(binding.editText.getText().toString(), marker, ari, type);
		}
		BroadcastSender.sendAttributeMapChanged();
	}

	public Unit confirmDelete(Dialog dialog) {
		deleteNoteAndCancel(dialog);
		return null;
	}

	/**
	 * marker must be non-null here; this holds because the delete prompt is only offered when a
	 * marker exists.
	 */
	private Unit deleteNoteAndCancel(Dialog dialog) {
		MarkerDbHelper.getInstance().deleteMarker(marker._id);
		dialog.cancel();
		dismiss();
		return null;
	}

	/**
	 * With a marker, the positive button (labelled cancel) only closes the prompt, and the
	 * negative one (labelled delete) runs DeleteNoteAction. Without a marker, blank text closes
	 * the editor, and any other text opens NoteDialog while this dialog stays open.
	 */
	private void onActionClicked(Context context, int ari, int type, View v) {
		if (marker != null) {
			new CommonDialog(context).setMessageResId(R.string.delete_this_note)
				.setPositiveButton(R.string.cancel, CancelDialogAction.INSTANCE)
				.setNegativeButton(R.string.delete, new DeleteNoteAction(NoteEditorDialog.this)).show();
		} else {
			// If no text, just close.
			if (TextUtils.isEmpty(binding.editText.getText().toString().trim())) {
				dismiss();
				return;
			}
			NoteDialog noteDialog = new NoteDialog(context,
				binding.editText.getText().toString(), marker, ari, type);
			noteDialog.show();
		}
	}

	private void saveAndDismiss(int ari, int type, View v) {
		// edited is cleared, so the saveOnDismiss run by the dismiss() that follows does not save
		// the note a second time.
		MarkerDbHelper.saveNote(binding.editText.getText().toString(), marker, ari, type);
		edited = false;
		dismiss();
	}

	private void onKeyboardVisibilityChanged(boolean keyboardVisible) {
		if (keyboardVisible) {
			Logger.log("show");
		} else {
			Logger.log("hide");
			// isShowing keeps a keyboard hide that arrives after dismissal from dismissing again.
			if (isShowing()) {
				dismiss();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// Registration needs an Activity; with any other context keyboardWatcher stays null,
			// and a failure is logged rather than breaking the attach.
			if (this.context instanceof Activity) {
				this.keyboardWatcher = KeyboardVisibilityEvent.INSTANCE.registerEventListener(((Activity) this.context), this::onKeyboardVisibilityChanged);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.keyboardWatcher != null) {
			this.keyboardWatcher.unregister();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the dialog itself count as edits, so the next dismissal saves even if
		// the text did not change.
		edited = true;
		return super.onTouchEvent(event);
	}

	@Override
	public boolean cancelableByBack() {
		return true;
	}

	@Override
	public boolean cancelableOnTouchOutside() {
		return true;
	}
}

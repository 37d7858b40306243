/*
 * Dialog with a text field that opens the debug screen when the submitted text matches a value
 * read from remote config. Back and outside touches close it.
 */
package com.selravel.yuku.alkitab.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.selravel.activity.widget.BaseDialog;
import com.selravel.base.init.RemoteConfigHelper;
import com.selravel.debug.DebugActivity;

import app.ui.view.binding.DialogNoteBinding;

import kjv.bible.tik.en.R;

public class DebugEntryDialog extends BaseDialog {

	public DebugEntryDialog(Context context) {
		super(context, R.layout.dialog_note);

		DialogNoteBinding binding = DialogNoteBinding.inflate(LayoutInflater.from(getContext()));
		setContentView(binding.getRoot());

		binding.submitButton.setOnClickListener(view -> openDebugIfMatch(binding, view));
	}

	private void openDebugIfMatch(DialogNoteBinding binding, View view) {
		// The input is trimmed before it is compared; on a mismatch the click does nothing and the
		// dialog stays open.
		if (binding.input.getText().toString().trim().equals(RemoteConfigHelper.getReleaseDebugTool())) {
			DebugActivity.start(getContext());
		}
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

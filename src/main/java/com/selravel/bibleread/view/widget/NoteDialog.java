package com.selravel.bibleread.view.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.selravel.bibleread.model.Marker;
import com.selravel.utils.BroadcastSender;
import com.selravel.utils.ToastUtil;

import app.core.bible.data.state.MarkerDbHelper;

import kjv.bible.tik.en.R;

/**
 * Asked when a note editor is closed with unsaved text: save the text as the note (for marker,
 * or a new note at ari covering verseCount verses) or leave it.
 */
public class NoteDialog extends AlertDialog {

	public NoteDialog(Context context, String text, Marker marker, int ari, int verseCount) {
		super(context);
		setMessage(context.getString(R.string.reader_save_note));
		setButton(BUTTON_POSITIVE, context.getString(R.string.reader_save), (dialog, which) -> {
			MarkerDbHelper.saveNote(text, marker, ari, verseCount);
			BroadcastSender.sendAttributeMapChanged();
			ToastUtil.showCenteredShortRes(R.string.note_succeed);
		});
		setButton(BUTTON_NEGATIVE, context.getString(R.string.reader_discard), (dialog, which) -> dialog.dismiss());
	}
}

/*
 * Delete-button callback for the note-delete confirmation: it passes that confirmation dialog to
 * the editor's confirmDelete, which removes the marker and closes both dialogs.
 */
package com.selravel.yuku.alkitab.base.widget;

import android.app.Dialog;

import kotlin.jvm.functions.Function1;

public final class DeleteNoteAction implements Function1 {

    public final NoteEditorDialog noteEditorDialog;

    public DeleteNoteAction(NoteEditorDialog noteEditorDialog) {
        this.noteEditorDialog = noteEditorDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        this.noteEditorDialog.confirmDelete((Dialog) obj);
        return null;
    }
}

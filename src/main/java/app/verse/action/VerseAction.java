/*
 * Base for verse-selection actions: dispatch turns a menu position into a new action object and
 * runs it. Subclasses share helpers that build verse text, build the reference and clear the
 * selection. The helpers read the current book, chapter and version from MarkerDbHelper static
 * fields, so those must be set before an action runs.
 */
package app.verse.action;

import android.content.Context;
import android.text.TextUtils;

import com.selravel.bibleread.model.Book;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.eventbus.event.ReadBookSourceEvent;
import com.selravel.yuku.alkitab.base.widget.verses.VersesRecyclerView;

import app.core.bible.data.state.MarkerDbHelper;
import app.core.bible.data.state.VerseTextUtil;

public abstract class VerseAction {
    protected Context context;
    protected VersesRecyclerView recyclerView;

    public VerseAction(VersesRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
    }

    /**
     * Positions 1 to 5 map to bookmark, highlight, note, copy and share, and any other position
     * does nothing. Each call builds a fresh action, so no state carries over between calls.
     */
    public static void dispatch(VersesRecyclerView recyclerView, ReadBookSourceEvent event) {
        switch (event.position) {
            case 1:
                new BookmarkVerseAction(recyclerView).perform(event);
                break;
            case 2:
                new HighlightVerseAction(recyclerView).perform(event);
                break;
            case 3:
                new NoteVerseAction(recyclerView).perform(event);
                break;
            case 4:
                new CopyVerseAction(recyclerView).perform(event);
                break;
            case 5:
                new ShareVerseAction(recyclerView).perform(event);
                break;
            default:
                break;
        }
    }

    /**
     * With withTitle and a version named V, the result starts "ref (V)  " and then the formatted
     * verses joined by sep. A null version name drops the parenthesis, and verses with empty text
     * are skipped.
     */
    protected String buildText(Context context, IntArrayList list, CharSequence ref, String sep, boolean withTitle) {
        StringBuilder sb = new StringBuilder();
        if (withTitle) {
            sb.append(ref);
            String versionSimpleName = MarkerDbHelper.activeVersion.getVersionName();
            if (versionSimpleName != null) {
                sb.append(" (");
                sb.append(versionSimpleName);
                sb.append(")");
            }
            sb.append("  ");
        }

        for (int i = 0; i < list.size(); i++) {
            int verse_1 = list.get(i);
            String verseText = recyclerView.getVerseText(verse_1);
            if (TextUtils.isEmpty(verseText)) continue;
            verseText = VerseTextUtil.formatVerse(verseText);

            if (i != 0) sb.append(sep);

            sb.append(verseText);
        }
        return sb.toString();
    }

    /**
     * An empty list gives a chapter reference, one verse gives a single-verse reference, and more
     * verses give a list reference built by Book.
     */
    protected CharSequence reference(IntArrayList list, Book currentBook) {
        if (list.size() == 0) {
            return currentBook.reference(MarkerDbHelper.currentChapter);
        } else if (list.size() == 1) {
            return currentBook.reference(MarkerDbHelper.currentChapter, list.get(0));
        } else {
            return currentBook.reference(MarkerDbHelper.currentChapter, list);
        }
    }

     protected void refreshView() {
        // Skipped when the view or its adapter is missing; otherwise the selection is cleared
        // before rebinding so that rows redraw unselected.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.clearSelection(true);
            recyclerView.getAdapter().notifyDataSetChanged();
        }

    }
}

package app.core.bible.data.state;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.selravel.base.App;

/**
 * Verse text as it leaves the reader: copied or shared.
 */
public class VerseTextUtil {

	/** The verse text with its runs of white space made single spaces, and trimmed. */
	public static String formatVerse(String verseText) {
		return verseText.replaceAll("\\s+", " ").trim();
	}

	/** Puts the text on the clipboard. */
	public static void copyText(String text) {
		ClipboardManager clipboard = (ClipboardManager) App.context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}

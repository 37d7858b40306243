/*
 * Shares the selected verses of the current chapter in one of two ways, chosen by the language
 * setting. Portuguese sends plain text plus the store link through ShareUtil. Other languages open
 * VerseShareActivity with the text and the reference.
 */
package app.verse.action;

import android.text.TextUtils;

import com.minovex.library.base.TextUtil;
import com.selravel.base.App;
import com.selravel.base.LanguageUtils;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.eventbus.event.ReadBookSourceEvent;
import com.selravel.home.activity.VerseShareActivity;
import com.selravel.home.model.ShareContentBean;
import com.selravel.utils.ShareUtil;
import com.selravel.utils.ToastUtil;
import com.selravel.yuku.alkitab.base.widget.verses.VersesRecyclerView;

import app.analytics.AnalyticsHelper;

import app.core.bible.data.state.MarkerDbHelper;

import kjv.bible.tik.en.R;

class ShareVerseAction extends VerseAction {
    public ShareVerseAction(VersesRecyclerView recyclerView) {
        super(recyclerView);
    }

    public void perform(ReadBookSourceEvent event) {
        if (context == null) return;
        // Stops with a toast when no book or version is loaded, because both the reference and the
        // text need them.
        if (MarkerDbHelper.currentBook == null || MarkerDbHelper.activeVersion == null) {
            ToastUtil.showShortText("select book or version is null ");
            return;
        }

        IntArrayList list = recyclerView.getSelectedVerses();
        if (list.size() == 0) {
            return;
        }

        CharSequence reference = reference(list, MarkerDbHelper.currentBook);

        String shareBibleName = MarkerDbHelper.activeVersion.getVersionName() + " " + MarkerDbHelper.currentBook.reference(MarkerDbHelper.currentChapter);
        if (LanguageUtils.isPortugueseEnabled()) {
            // Verses are joined by single newlines and the store link is added after a space; with
            // no text, only the link is shared. The reference is also sent as an analytics search
            // event.
            String shareContent = buildText(context, list, reference, "\n", false);
            AnalyticsHelper.getInstance().trackSearchEvent(String.valueOf(reference), "other", "bible_scr");
            if (TextUtil.isEmpty(shareContent)) {
                ShareUtil.shareText(context, App.context.getString(R.string.app_store_url), "");
            } else {
                shareContent += " " + App.context.getString(R.string.app_store_url);
                ShareUtil.shareText(context, shareContent, "");
            }
        } else {
            // Verses are separated by blank lines here. Empty text opens nothing, but the
            // selection is still cleared below.
            String shareContent = buildText(context, list, reference, "\n\n", false);
            if (!TextUtils.isEmpty(shareContent)) {
                ShareContentBean bean = new ShareContentBean();
                bean.setReference(String.valueOf(reference));
                bean.setVerse(shareContent);
                bean.setSource("bible_scr");
                VerseShareActivity.start(context, bean);
            }
        }


        refreshView();
    }
}

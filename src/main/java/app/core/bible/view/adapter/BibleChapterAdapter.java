package app.core.bible.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.core.audio.ui.adapter.AudioTreeAdapter;

import java.util.List;

/**
 * The delete dialog's tree of downloaded chapters; chapters already deleted (state 2) are no
 * longer listed.
 */
public class BibleChapterAdapter extends AudioTreeAdapter {

    public BibleChapterAdapter(Context context, List<? extends MultiItemEntity> items) {
        super(context, items);
    }

    @Override
    protected boolean isListed(int state) {
        return state != 2;
    }

    /**
     * false while the chosen files are being deleted.
     */
    public void setDeleteMode(boolean deleteMode) {
        setSelectEnabledInternal(deleteMode);
    }
}

package app.core.audio.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The download dialog's tree: every chapter is listed; those on disk (state 2) are ticked and
 * can't be chosen.
 */
public class AudioDownloadAdapter extends AudioTreeAdapter {

    public AudioDownloadAdapter(Context context, List<? extends MultiItemEntity> items) {
        super(context, items);
    }

    @Override
    protected boolean isListed(int state) {
        return true;
    }

    /**
     * false while a download runs.
     */
    public void setSelectEnabled(boolean enabled) {
        setSelectEnabledInternal(enabled);
    }
}

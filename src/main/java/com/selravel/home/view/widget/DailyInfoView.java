/*
 * A linear layout that inflates one of two daily-info layouts, picked by a global view-config
 * flag, and fills its verse and reference text views from either a devotion or a verse-of-the-day
 * record. Each show method makes the widget visible first, even when handed null, so the empty
 * layout appears instead of nothing.
 */
package com.selravel.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravel.home.model.DodInfo;
import com.selravel.home.model.VodInfo;
import com.selravel.utils.ViewUtils;

import core.app.config.ui.ViewConfig;

import kjv.bible.tik.en.R;

public class DailyInfoView extends LinearLayout {

    private TextView verseText;
    private TextView referenceText;

    public DailyInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation is skipped in the layout editor preview, so verseText and referenceText stay
        // null there.
        if (!isInEditMode()) {
            inflateView();
        }
    }

    private void inflateView() {
        View v;
        // The layout is inflated with attachToRoot false and then added explicitly, so the
        // inflated root becomes the single child of this view.
        v = LayoutInflater.from(getContext()).inflate(ViewConfig.useAltLayout ? R.layout.view_daily_info2 : R.layout.view_daily_info, this, false);
        addView(v);
        verseText = ViewUtils.findView(v, R.id.verseText);
        referenceText = ViewUtils.findView(v, R.id.reference);
    }

    /**
     * Shows the quote of the devotion, or its inspiration when there is no quote.
     */
    public void bindDodInfo(TextView tvQuote, TextView tvReference, DodInfo dodInfo) {
        // The quote wins over the inspiration; if both are empty the quote view keeps whatever
        // text it had, while the reference is always overwritten.
        setVisibility(View.VISIBLE);
        if (!dodInfo.quote.isEmpty()) {
            tvQuote.setText(dodInfo.quote);
        } else if (!dodInfo.inspiration.isEmpty()) {
            tvQuote.setText(dodInfo.inspiration);
        }
        tvQuote.setVisibility(VISIBLE);
        tvReference.setVisibility(VISIBLE);
        tvReference.setText(dodInfo.reference);
    }

    /**
     * A null devotion leaves both text views as they were but still shows the widget.
     */
    public void showDodInfo(DodInfo dodInfo){
        setVisibility(View.VISIBLE);
        if (dodInfo != null) {
            bindDodInfo(verseText, referenceText, dodInfo);
        }
    }

    public void showVodInfo(VodInfo info) {
        setVisibility(View.VISIBLE);
        if (info != null) {
            verseText.setText(info.verse);
            verseText.setVisibility(VISIBLE);
            referenceText.setText(info.reference);
            referenceText.setVisibility(VISIBLE);
        }
    }
}

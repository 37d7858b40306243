/*
 * Animates RecyclerView items. Before an add, preAnimateAddImpl moves the view down by
 * translationOffset and makes it transparent; animateAddImpl then moves it back to zero while it
 * fades in. Removal moves the view down and fades it out. BaseItemAnimator's default listeners
 * report when each animation completes.
 */
package com.selravel.utils;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import core.app.quote.adapter.QuoteAdapter.HeaderHolder;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

import com.selravel.base.App;

/**
 * Items slide by translationOffset and fade. Header holders skip the visible animation.
 */
public class TranslateItemAnimator extends BaseItemAnimator {
    /**
     * Set once in the constructor to DimenUtils.dpToPx of 20f for the app context.
     */
    int translationOffset = 0;

    public TranslateItemAnimator() {
        translationOffset = DimenUtils.dpToPx(App.appContext, 20f);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        long addDuration = getAddDuration();
        long animationDelay = getAddDelay(holder);

        // A one-millisecond duration and delay make header rows jump straight to their final
        // state.
        if (holder instanceof HeaderHolder) {
            addDuration = 1;
            animationDelay = 1;
        }
        holder.itemView.animate()
                .translationY(0)
                .alpha(1)
                .setDuration(addDuration)
                .setInterpolator(getInterpolator())
                .setListener(new DefaultAddAnimatorListener(holder))
                .setStartDelay(animationDelay)
                .start();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        // Removal reuses the add duration and add delay, so both directions share the same timing.
        long removeDuration = getAddDuration();
        long animationDelay = getAddDelay(holder);
        if (holder instanceof HeaderHolder) {
            removeDuration = 1;
            animationDelay = 1;
        }
        holder.itemView.animate()
                .translationY(translationOffset)
                .alpha(0)
                .setDuration(removeDuration)
                .setInterpolator(getInterpolator())
                .setListener(new DefaultRemoveAnimatorListener(holder))
                .setStartDelay(animationDelay)
                .start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Runs before animateAddImpl, giving it the start position it animates from.
        ViewCompat.setTranslationY(holder.itemView, translationOffset);
        ViewCompat.setAlpha(holder.itemView, 0);
    }
}

package com.selravel.utils;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import d.l.u.c.t;

import h.a.a.a.a;

import com.selravel.base.App;

/**
 * Items slide by translationOffset and fade. Holders of type t skip the visible animation.
 */
public class TranslateItemAnimator extends a {
    int translationOffset = 0;

    public TranslateItemAnimator() {
        // 20dp is converted to pixels once, when the animator is created.
        translationOffset = DimenUtils.dpToPx(App.appContext, 20f);
    }

    @Override
    protected void c0(RecyclerView.b0 holder) {
        long addDuration = o();
        long animationDelay = n0(holder);

        if (holder instanceof t) {
            // A 1 ms duration and delay make the change look immediate.
            addDuration = 1;
            animationDelay = 1;
        }
        ViewCompat.animate(holder.itemView)
                .l(0)
                .a(1)
                .d(addDuration)
                .e(s)
                .f(new h_2(holder))
                .h(animationDelay)
                .j();
    }

    @Override
    protected void f0(RecyclerView.b0 holder) {
        long removeDuration = o();
        long animationDelay = n0(holder);
        if (holder instanceof t) {
            removeDuration = 1;
            animationDelay = 1;
        }
        ViewCompat.animate(holder.itemView)
                .l(translationOffset)
                .a(0)
                .d(removeDuration)
                .e(s)
                .f(new i_2(holder))
                .h(animationDelay)
                .j();
    }

    /**
     * Start state: shifted down by translationOffset and fully transparent.
     */
    @Override
    protected void p0(RecyclerView.b0 holder) {
        ViewCompat.setTranslationY(holder.itemView, translationOffset);
        ViewCompat.setAlpha(holder.itemView, 0);
    }
}

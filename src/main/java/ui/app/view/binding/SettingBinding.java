/*
 * Collects the twelve required views of the setting layout under a LinearLayout root: a
 * TopBarView, five SettingPushItemView rows, one MoreFeaturesItemView, four SettingItemView rows
 * and a TextView. inflate creates the layout and passes the root to bind; bind looks up each id in
 * order and returns the binding once all are found, or throws a NullPointerException naming the
 * first one absent.
 */
package ui.app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selravel.widget.MoreFeaturesItemView;
import com.selravel.widget.SettingItemView;
import com.selravel.widget.SettingPushItemView;
import com.selravel.widget.TopBarView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the setting layout by id.
 */
public final class SettingBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootView;
    public final TopBarView toolbar;
    public final SettingPushItemView morningItem;
    public final SettingPushItemView nightItem;
    public final SettingPushItemView planItem;
    public final SettingPushItemView quizItem;
    /**
     * soundButton shares the SettingPushItemView type with the four push rows above, so the cast
     * in bind expects that class for this id too.
     */
    public final SettingPushItemView soundButton;
    public final MoreFeaturesItemView syncButton;
    public final SettingItemView shareButton;
    public final SettingItemView aboutButton;
    public final SettingItemView privacyButton;
    public final SettingItemView termsButton;
    public final TextView signOutButton;

    private SettingBinding(LinearLayout rootView, TopBarView toolbar, SettingPushItemView morningItem, SettingPushItemView nightItem, SettingPushItemView planItem, SettingPushItemView quizItem, SettingPushItemView soundButton, MoreFeaturesItemView syncButton, SettingItemView shareButton, SettingItemView aboutButton, SettingItemView privacyButton, SettingItemView termsButton, TextView signOutButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.morningItem = morningItem;
        this.nightItem = nightItem;
        this.planItem = planItem;
        this.quizItem = quizItem;
        this.soundButton = soundButton;
        this.syncButton = syncButton;
        this.shareButton = shareButton;
        this.aboutButton = aboutButton;
        this.privacyButton = privacyButton;
        this.termsButton = termsButton;
        this.signOutButton = signOutButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut for inflating with no parent and without attaching.
     */
    public static SettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SettingBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the new root itself, which is what bind must receive;
        // a non-null parent still provides its layout params.
        View root = layoutInflater.inflate(R.layout.setting, parent, false);
        // Adding happens here instead of inside inflate; a null parent with attachToParent true
        // throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * view is taken as the root and searched with findViewById, which covers view and its
     * descendants; a view whose class does not match its cast throws ClassCastException there.
     */
    public static SettingBinding bind(View view) {
        // Set before each lookup so that, after a break, it holds the id that was not found.
        int id;
        // Each break exits this block straight to the throw, skipping every later lookup.
        missingId: {
            id = R.id.toolbar;
            TopBarView toolbar = (TopBarView) view.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.morningItem;
            SettingPushItemView morningItem = (SettingPushItemView) view.findViewById(id);
            if (morningItem == null) {
                break missingId;
            }

            id = R.id.nightItem;
            SettingPushItemView nightItem = (SettingPushItemView) view.findViewById(id);
            if (nightItem == null) {
                break missingId;
            }

            id = R.id.planItem;
            SettingPushItemView planItem = (SettingPushItemView) view.findViewById(id);
            if (planItem == null) {
                break missingId;
            }

            id = R.id.quizItem;
            SettingPushItemView quizItem = (SettingPushItemView) view.findViewById(id);
            if (quizItem == null) {
                break missingId;
            }

            id = R.id.soundButton;
            SettingPushItemView soundButton = (SettingPushItemView) view.findViewById(id);
            if (soundButton == null) {
                break missingId;
            }

            id = R.id.syncButton;
            MoreFeaturesItemView syncButton = (MoreFeaturesItemView) view.findViewById(id);
            if (syncButton == null) {
                break missingId;
            }

            id = R.id.shareButton;
            SettingItemView shareButton = (SettingItemView) view.findViewById(id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.aboutButton;
            SettingItemView aboutButton = (SettingItemView) view.findViewById(id);
            if (aboutButton == null) {
                break missingId;
            }

            id = R.id.privacyButton;
            SettingItemView privacyButton = (SettingItemView) view.findViewById(id);
            if (privacyButton == null) {
                break missingId;
            }

            id = R.id.termsButton;
            SettingItemView termsButton = (SettingItemView) view.findViewById(id);
            if (termsButton == null) {
                break missingId;
            }

            id = R.id.signOutButton;
            TextView signOutButton = (TextView) view.findViewById(id);
            if (signOutButton == null) {
                break missingId;
            }

            // Reached only after all twelve lookups found a view; the root must be a LinearLayout
            // for this cast.
            return new SettingBinding((LinearLayout) view, toolbar, morningItem, nightItem, planItem, quizItem, soundButton, syncButton, shareButton, aboutButton, privacyButton, termsButton, signOutButton);
        }
        // Example: if privacyButton is absent, the nine lookups before it succeed, id holds
        // R.id.privacyButton, and getResourceName puts its full resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

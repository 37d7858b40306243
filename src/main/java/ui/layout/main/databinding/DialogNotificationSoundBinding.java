/*
 * Turns the dialog_notification_sound layout into typed references. The inflate overloads build
 * the view tree and pass its root to bind. bind looks up the close button and the four
 * SoundItemView rows by id and stores them in final fields. Callers then work with the views
 * through those fields, and through getRoot for the root.
 */
package ui.layout.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.selravel.notification.sound.SoundItemView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the dialog_notification_sound layout by id.
 */
public final class DialogNotificationSoundBinding implements ViewBinding {
    /**
     * The root of the layout. bind casts the view it receives to LinearLayout, so a root of any
     * other type fails with ClassCastException before any lookup starts.
     */
    private final LinearLayout rootView;
    public final ImageView closeButton;
    public final SoundItemView systemItem;
    public final SoundItemView bellItem;
    public final SoundItemView churchItem;
    public final SoundItemView hallelujahItem;

    /**
     * Private, so instances come only from bind, and only after all five child lookups have
     * returned non-null views.
     */
    private DialogNotificationSoundBinding(LinearLayout rootView, ImageView closeButton, SoundItemView systemItem, SoundItemView bellItem, SoundItemView churchItem, SoundItemView hallelujahItem) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.systemItem = systemItem;
        this.bellItem = bellItem;
        this.churchItem = churchItem;
        this.hallelujahItem = hallelujahItem;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the inflated root takes no layout params from a container and is
     * attached to nothing.
     */
    public static DialogNotificationSoundBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogNotificationSoundBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When attachToParent is true, the root is
        // added by addView below instead, and a null parent then throws NullPointerException
        // there.
        View root = layoutInflater.inflate(R.layout.dialog_notification_sound, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogNotificationSoundBinding bind(View view) {
        int id;
        // Each lookup stores its id before it searches, so a break leaves id naming the first view
        // that was not found, and the exception after the block reports it. Views after the
        // missing one are never looked up.
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = (ImageView) view.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.systemItem;
            SoundItemView systemItem = (SoundItemView) view.findViewById(id);
            if (systemItem == null) {
                break missingId;
            }

            id = R.id.bellItem;
            SoundItemView bellItem = (SoundItemView) view.findViewById(id);
            if (bellItem == null) {
                break missingId;
            }

            id = R.id.churchItem;
            SoundItemView churchItem = (SoundItemView) view.findViewById(id);
            if (churchItem == null) {
                break missingId;
            }

            id = R.id.hallelujahItem;
            SoundItemView hallelujahItem = (SoundItemView) view.findViewById(id);
            if (hallelujahItem == null) {
                break missingId;
            }

            return new DialogNotificationSoundBinding((LinearLayout) view, closeButton, systemItem, bellItem, churchItem, hallelujahItem);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

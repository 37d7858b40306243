/*
 * Binds the verse content layout. inflate creates the layout, and bind looks up fourteen views
 * under its root in a fixed order: images, the verse texts and reference, the detail and prayer
 * sections each with a divider, title and content, and an ad view. Either all fourteen are found
 * and stored in one binding of final fields, or the first missing one raises NullPointerException,
 * so callers can use every field without null checks. getRoot returns the LinearLayout root.
 */
package app.ui.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selravel.detail.view.widget.DetailAdView;
import com.selravel.widget.BibleReferenceView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the vod_content layout by id.
 */
public final class VodContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivFlag;
    public final ImageView ivYun;
    public final TextView topSpace;
    public final TextView verseTitle;
    public final TextView verseContent;
    /**
     * referenceView and adView use widget classes of their own, so bind casts to those classes,
     * and the cast fails with ClassCastException if the layout declares other classes under those
     * ids.
     */
    public final BibleReferenceView referenceView;
    public final TextView fromText;
    /**
     * detailTitleLine and prayerTitleLine are typed as plain View, so bind accepts any view class
     * under those ids without a cast.
     */
    public final View detailTitleLine;
    public final TextView detailTitle;
    public final TextView detailContent;
    public final View prayerTitleLine;
    public final TextView prayerTitle;
    public final TextView prayerContent;
    public final DetailAdView adView;

    private VodContentBinding(LinearLayout rootView, ImageView ivFlag, ImageView ivYun, TextView topSpace, TextView verseTitle, TextView verseContent, BibleReferenceView referenceView, TextView fromText, View detailTitleLine, TextView detailTitle, TextView detailContent, View prayerTitleLine, TextView prayerTitle, TextView prayerContent, DetailAdView adView) {
        this.rootView = rootView;
        this.ivFlag = ivFlag;
        this.ivYun = ivYun;
        this.topSpace = topSpace;
        this.verseTitle = verseTitle;
        this.verseContent = verseContent;
        this.referenceView = referenceView;
        this.fromText = fromText;
        this.detailTitleLine = detailTitleLine;
        this.detailTitle = detailTitle;
        this.detailContent = detailContent;
        this.prayerTitleLine = prayerTitleLine;
        this.prayerTitle = prayerTitle;
        this.prayerContent = prayerContent;
        this.adView = adView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VodContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static VodContentBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind searches from the layout's own root.
        // Attaching is done by hand only when asked, and a null parent with attachToParent true
        // fails in addView.
        View root = layoutInflater.inflate(R.layout.vod_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VodContentBinding bind(View view) {
        int id;
        // Lookups run in field order, and each one assigns id first. If, say, prayerTitle is
        // missing, the eleven earlier views are found, break exits with id set to prayerTitle, and
        // the message names that resource. Views after the missing one are never searched.
        missingId: {
            id = R.id.ivFlag;
            ImageView ivFlag = (ImageView) view.findViewById(id);
            if (ivFlag == null) {
                break missingId;
            }

            id = R.id.ivYun;
            ImageView ivYun = (ImageView) view.findViewById(id);
            if (ivYun == null) {
                break missingId;
            }

            id = R.id.topSpace;
            TextView topSpace = (TextView) view.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            id = R.id.verseTitle;
            TextView verseTitle = (TextView) view.findViewById(id);
            if (verseTitle == null) {
                break missingId;
            }

            id = R.id.verseContent;
            TextView verseContent = (TextView) view.findViewById(id);
            if (verseContent == null) {
                break missingId;
            }

            id = R.id.referenceView;
            BibleReferenceView referenceView = (BibleReferenceView) view.findViewById(id);
            if (referenceView == null) {
                break missingId;
            }

            id = R.id.fromText;
            TextView fromText = (TextView) view.findViewById(id);
            if (fromText == null) {
                break missingId;
            }

            id = R.id.detailTitleLine;
            // No cast is needed because the field type is View itself.
            View detailTitleLine = view.findViewById(id);
            if (detailTitleLine == null) {
                break missingId;
            }

            id = R.id.detailTitle;
            TextView detailTitle = (TextView) view.findViewById(id);
            if (detailTitle == null) {
                break missingId;
            }

            id = R.id.detailContent;
            TextView detailContent = (TextView) view.findViewById(id);
            if (detailContent == null) {
                break missingId;
            }

            id = R.id.prayerTitleLine;
            View prayerTitleLine = view.findViewById(id);
            if (prayerTitleLine == null) {
                break missingId;
            }

            id = R.id.prayerTitle;
            TextView prayerTitle = (TextView) view.findViewById(id);
            if (prayerTitle == null) {
                break missingId;
            }

            id = R.id.prayerContent;
            TextView prayerContent = (TextView) view.findViewById(id);
            if (prayerContent == null) {
                break missingId;
            }

            id = R.id.adView;
            // The ad view is as required as the text views; a layout without it cannot be bound at
            // all.
            DetailAdView adView = (DetailAdView) view.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            // Casting the root to LinearLayout requires the view passed to bind to be that class.
            return new VodContentBinding((LinearLayout) view, ivFlag, ivYun, topSpace, verseTitle, verseContent, referenceView, fromText, detailTitleLine, detailTitle, detailContent, prayerTitleLine, prayerTitle, prayerContent, adView);
        }
        // Reached only through a break. getResourceName turns the numeric id left by the last
        // lookup into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

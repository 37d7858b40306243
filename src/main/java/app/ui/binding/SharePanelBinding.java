/*
 * Inflates or wraps the share_panel layout and exposes an inner panel, a close icon, a day-mode
 * row and four option buttons. The inflate overloads end in bind, which checks seven ids in order
 * and throws a NullPointerException naming the first absent one. VerseShareBinding also calls this
 * bind on its shareLayout view. The view under that id must therefore be a LinearLayout that holds
 * all seven ids, or building a VerseShareBinding fails too.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the share_panel layout by id.
 */
public final class SharePanelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout panelLayout;
    public final ImageView closeIv;
    public final LinearLayout dayModeLayout;
    public final TextView option1Btn;
    public final TextView option2Btn;
    public final TextView option3Btn;
    public final TextView option4Btn;

    private SharePanelBinding(LinearLayout rootView, LinearLayout panelLayout, ImageView closeIv, LinearLayout dayModeLayout, TextView option1Btn, TextView option2Btn, TextView option3Btn, TextView option4Btn) {
        this.rootView = rootView;
        this.panelLayout = panelLayout;
        this.closeIv = closeIv;
        this.dayModeLayout = dayModeLayout;
        this.option1Btn = option1Btn;
        this.option2Btn = option2Btn;
        this.option3Btn = option3Btn;
        this.option4Btn = option4Btn;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SharePanelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Adds the inflated root to the parent afterwards only if attachToParent is true, which needs
     * a non-null parent. Otherwise the caller places getRoot itself.
     */
    public static SharePanelBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.share_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the given view and its descendants, so the seven ids may sit at any
     * depth under the root. The id variable records each id just before it is looked up; when,
     * say, option3Btn is missing after the first five were found, the message names
     * R.id.option3Btn. When this runs for VerseShareBinding, that same message names an id from
     * this panel and not shareLayout.
     */
    public static SharePanelBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.panelLayout;
            LinearLayout panelLayout = (LinearLayout) view.findViewById(id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.closeIv;
            ImageView closeIv = (ImageView) view.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.dayModeLayout;
            LinearLayout dayModeLayout = (LinearLayout) view.findViewById(id);
            if (dayModeLayout == null) {
                break missingId;
            }

            id = R.id.option1Btn;
            TextView option1Btn = (TextView) view.findViewById(id);
            if (option1Btn == null) {
                break missingId;
            }

            id = R.id.option2Btn;
            TextView option2Btn = (TextView) view.findViewById(id);
            if (option2Btn == null) {
                break missingId;
            }

            id = R.id.option3Btn;
            TextView option3Btn = (TextView) view.findViewById(id);
            if (option3Btn == null) {
                break missingId;
            }

            id = R.id.option4Btn;
            TextView option4Btn = (TextView) view.findViewById(id);
            if (option4Btn == null) {
                break missingId;
            }

            // The root must be a LinearLayout, including when the view comes from the shareLayout
            // id of verse_share.
            return new SharePanelBinding((LinearLayout) view, panelLayout, closeIv, dayModeLayout, option1Btn, option2Btn, option3Btn, option4Btn);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

/*
 * Exposes selected view ids from the app's R.id class as public static final ints with the same
 * names, so code can refer to them through this one class.
 */
package app.ui.resource;

import kjv.bible.tik.en.R;

/** View ids of the dialog and widget layouts, by their R.id names. */
public final class ViewIds {
    /**
     * Each value equals the R.id field of the same name.
     */
    public static final int positive_btn = R.id.positive_btn;
    public static final int negative_btn = R.id.negative_btn;
    public static final int message_tv = R.id.message_tv;
    public static final int title_tv = R.id.title_tv;
    public static final int root_layout = R.id.root_layout;
    public static final int dialog_background = R.id.dialog_background;
    public static final int checkedbackground = R.id.checkedbackground;
    public static final int word_underline = R.id.word_underline;
    public static final int word_text = R.id.word_text;
    public static final int survey_cancel = R.id.survey_cancel;
    public static final int survey_confirm = R.id.survey_confirm;
    public static final int upgrade_later = R.id.upgrade_later;
    public static final int upgrade_now = R.id.upgrade_now;
    public static final int squeezed_out_ok = R.id.squeezed_out_ok;
    public static final int squeezed_out_re_login = R.id.squeezed_out_re_login;
    public static final int squeezed_out_content = R.id.squeezed_out_content;

    /**
     * The private constructor keeps the class from being instantiated; it holds nothing but the
     * constants.
     */
    private ViewIds() {
    }
}

/*
 * Shows a row of color swatches for highlighting one or more verses of a book, built from the
 * highlight_color_array resource, with a check mark on the current color. Tapping a swatch saves
 * that color at once; for a single verse with source text, the selection in the text box can
 * narrow it to a partial highlight. The confirm button saves the opening color again only when the
 * selection differs from the stored highlight. Each save writes through MarkerDbHelper, posts a
 * HighlightChangedEvent, calls the listener and closes the dialog.
 */
package app.highlight.type;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.event.EventBusManager;
import app.event.HighlightChangedEvent;
import app.core.bible.data.state.MarkerDbHelper;
import com.minovex.adsdk.common.util.Logger;
import app.ui.binding.HighlightTypeDialogBinding;

import com.selravel.activity.widget.BaseDialog;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.utils.ColorUtils;
import com.selravel.utils.DimenUtils;
import com.selravel.yuku.alkitab.base.util.Highlights;

import kjv.bible.tik.en.R;

import ui.background.ButtonBackgrounds;
import ui.background.SolidFill;
import ui.background.RoundedBackgroundDrawable;

public class HighlightTypeDialog extends BaseDialog {
    final int bookId;
    /**
     * Verse numbers within the book; the public constructor passes exactly one.
     */
    final IntArrayList verses;
    final ColorPickListener listener;
    /**
     * Full verse text, or null; when it is null no selection is read and only whole verses are
     * saved.
     */
    private final CharSequence sourceText;
    HighlightTypeDialogBinding binding;
    ThemeHelper themeManager = ThemeHelper.getInstance();

    private HighlightTypeDialog(Context context, int bookId, IntArrayList verses, ColorPickListener listener, int currentColor, Highlights.Info info, CharSequence name, CharSequence sourceText) {
        super(context);
        binding = HighlightTypeDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        themeManager.tintBackground(binding.contentBackground, R.attr.commonMaskAlertBackground, true);
        ButtonBackgrounds.setGreenButtonBackground(binding.confirmButton);
        long start = System.currentTimeMillis();
        Logger.logWithTag("TypeHighlightDialog","edit: start time = "+(start));
        // Filled before the loop below, which builds one swatch per entry.
        colorHexes = context.getResources().getStringArray(R.array.highlight_color_array);
        this.bookId = bookId;
        this.verses = verses;
        this.listener = listener;
        this.sourceText = sourceText;
        ThemeHelper.getInstance().getColor(R.attr.commonThemeGreen);
        // Confirm reuses the color the dialog opened with and compares the selection against info.
        binding.confirmButton.setOnClickListener(v -> applyIfChanged(sourceText, info, currentColor, v));
        if (name != null) {
            binding.titleText.setText(name);
        }
        Logger.logWithTag("TypeHighlightDialog","edit: start time1 = "+(System.currentTimeMillis() - start));
        int px32 = DimenUtils.dpToPx(context, 32);
        int px8 = DimenUtils.dpToPx(context, 8);
        ViewGroup.LayoutParams colorParam = new ViewGroup.LayoutParams(px32, px32);
        for (int i = 0; i < colorHexes.length; i++) {
            ImageView view = new ImageView(context);
            view.setPadding(px8, px8, px8, px8);
            // Tag i is both the color index and the swatch's child index, and the click listener
            // relies on both.
            view.setTag(i);
            int color = Color.parseColor(colorHexes[i]);
            // Swatches show their color at MarkerDbHelper.highlightAlpha.
            RoundedBackgroundDrawable bd = new RoundedBackgroundDrawable(context.getResources().getDimension(R.dimen.qb_px_4), new SolidFill(ColorUtils.withAlpha(MarkerDbHelper.highlightAlpha,color)), null);
            view.setBackground(bd);

            // An exact int match, alpha included, decides which swatch gets the check mark.
            if (currentColor == color) {
                view.setImageResource(R.drawable.icon_right);
                themeManager.tintImageSrcIn(view, R.attr.commonTextAntiWhite1, true);
            } else {
                view.setImageResource(0);
            }

            view.setOnClickListener(colorClickListener);

            binding.colorContainer.addView(view, colorParam);
        }
        Logger.logWithTag("TypeHighlightDialog","edit: start time2 = "+(System.currentTimeMillis() - start));
        // Text selection is only offered for a single verse
        if (verses.size() <= 1 && sourceText != null) {
            // The text is set with an editable buffer so a selection can be made inside it.
            binding.selectionText.setVisibility(View.VISIBLE);
            if (sourceText != null) {
                // show
                binding.selectionText.setText(sourceText, TextView.BufferType.EDITABLE);
            }
        } else {
            binding.selectionText.setVisibility(View.GONE);
        }
        Logger.logWithTag("TypeHighlightDialog","edit: start time5 = "+(System.currentTimeMillis() - start));
    }

    /**
     * Returns null without source text, otherwise the start and end of the current selection in
     * the text box.
     */
    private int[] getSelection() {
        if (sourceText == null) {
            return null;
        } else {
            int selStart = binding.selectionText.getSelectionStart();
            int selEnd = binding.selectionText.getSelectionEnd();
            return new int[]{selStart, selEnd};
        }
    }

    /**
     * Does nothing, leaving the dialog open, unless both source text and info exist.
     */
    private void applyIfChanged(CharSequence sourceText, Highlights.Info info, int currentColor, View v) {
        // do not apply highlight when we haven't found the highlight info
        if (sourceText != null && info != null) {
            int[] selection = getSelection();
            // True when the selection does not span the whole text.
            boolean hasSelection = (selection[0] != 0 || selection[1] != sourceText.length());

            // check if anything has changed
            if (info.partial != null || !hasSelection) {
                // Example with 40 characters: no stored partial and selection 0..40 means nothing
                // changed; a stored partial 5..12 with selection 5..12 also returns, while 0..40
                // against it goes on to save a whole-verse highlight.
                Highlights.Info.Partial p = info.partial;
                if (p == null || (p.startOffset == selection[0] && p.endOffset == selection[1])) {
                    return; // nothing changed
                }
            }

            saveHighlight(currentColor, selection);
        }
    }


    /**
     * Wraps one verse so the single-verse rules in saveHighlight can apply.
     */
    private static IntArrayList singletonList(int verseIndex) {
        IntArrayList result = new IntArrayList(1);
        result.add(verseIndex);
        return result;
    }

    private final String[] colorHexes;


    View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag gives the color index; that color is saved with the current selection while
            // the other swatches lose their check mark.
            int newColorIndex = (int) v.getTag();
            for (int i = 0; i < colorHexes.length; i++) {
                if (newColorIndex == i) {
                    saveHighlight(Color.parseColor(colorHexes[i]), getSelection());
                } else {
                    ((ImageView) binding.colorContainer.getChildAt(i)).setImageResource(0);
                }
            }
        }
    };

    void saveHighlight(int newColor, int[] selection) {
        // A partial save needs exactly one verse, source text, a color other than -1 and a
        // selection.
        if (verses.size() == 1 && sourceText != null && newColor != -1 && selection != null) {
            // Partial only if the selection neither covers the whole text nor is empty: a cursor
            // at 7 (7..7) saves the whole verse.
            boolean isPartial = (selection[0] != 0 || selection[1] != sourceText.length()) && selection[0] != selection[1];

            if (isPartial) {
                // The verse is addressed by encoding book id and verse number together.
                MarkerDbHelper.getInstance().savePartialHighlight(
                        BibleIndexUtils.encode(bookId, verses.get(0)),
                        newColor, sourceText, selection[0], selection[1]
                );
            } else {
                MarkerDbHelper.getInstance().saveHighlights(
                        bookId, verses, newColor
                );
            }
        } else {
            MarkerDbHelper.getInstance().saveHighlights(
                    bookId, verses, newColor
            );
        }
        // The event goes out before the listener is called and before the dialog closes.
        EventBusManager.post(new HighlightChangedEvent(newColor));
        if (listener != null) {
            listener.onColorPicked(newColor);
        }
        cancel();

    }

    /**
     * Back presses and outside touches are both refused by these two overrides.
     */
    @Override
    public boolean cancelableByBack() {
        return false;
    }

    @Override
    public boolean cancelableOnTouchOutside() {
        return false;
    }

    public HighlightTypeDialog(Context context, int ari, ColorPickListener listener, int currentColor, Highlights.Info info, CharSequence name, CharSequence sourceText) {
        // Splits ari into book id and verse, so a dialog built here always works on one verse.
        this(context, BibleIndexUtils.getBookId(ari), singletonList(BibleIndexUtils.getVerse(ari)), listener, currentColor, info, name, sourceText);
    }

    /**
     * Receives the color after it has been saved and the change event posted.
     */
    public interface ColorPickListener {
        void onColorPicked(int color);
    }
}

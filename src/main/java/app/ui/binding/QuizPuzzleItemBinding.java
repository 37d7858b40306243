/*
 * Binds four ImageViews from the quiz puzzle item layout, which is inflated straight into a parent
 * supplied by the caller. Because inflate passes that parent to bind, the binding's root is the
 * parent itself, and the lookups search everything under it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

public final class QuizPuzzleItemBinding implements ViewBinding {
    private final View rootView;
    public final ImageView puzzleGrayShatterIv;
    public final ImageView puzzleShatterIv;
    public final ImageView puzzleShatterMaskIv;
    public final ImageView quizPuzzleBlockIv;

    private QuizPuzzleItemBinding(View view, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        this.rootView = view;
        this.puzzleGrayShatterIv = imageView;
        this.puzzleShatterIv = imageView2;
        this.puzzleShatterMaskIv = imageView3;
        this.quizPuzzleBlockIv = imageView4;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static QuizPuzzleItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A parent is required. A null parent throws NullPointerException with message "parent"
        // before anything is inflated.
        Objects.requireNonNull(viewGroup, "parent");
        // With a non-null root and no attach flag, inflate attaches the new views to viewGroup.
        // The return value is not used.
        layoutInflater.inflate(R.layout.layout_quiz_puzzle_item, viewGroup);
        // If viewGroup already holds views with these IDs, findViewById returns whichever it
        // reaches first. Inflating twice into one parent may therefore bind the earlier copy.
        return bind(viewGroup);
    }

    public static QuizPuzzleItemBinding bind(View view) {
        int i = R.id.puzzleGrayShatterIv;
        ImageView imageView = (ImageView) view.findViewById(R.id.puzzleGrayShatterIv);
        if (imageView != null) {
            i = R.id.puzzleShatterIv;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.puzzleShatterIv);
            if (imageView2 != null) {
                i = R.id.puzzleShatterMaskIv;
                ImageView imageView3 = (ImageView) view.findViewById(R.id.puzzleShatterMaskIv);
                if (imageView3 != null) {
                    i = R.id.quizPuzzleBlockIv;
                    ImageView imageView4 = (ImageView) view.findViewById(R.id.quizPuzzleBlockIv);
                    if (imageView4 != null) {
                        return new QuizPuzzleItemBinding(view, imageView, imageView2, imageView3, imageView4);
                    }
                }
            }
        }
        // i holds the ID of the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

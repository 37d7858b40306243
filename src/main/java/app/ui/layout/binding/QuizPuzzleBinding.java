/*
 * Binds the quiz_puzzle merge layout, whose views are inflated directly into the caller's parent;
 * that parent is then the binding's root. bind collects twelve views: background and stroke views,
 * an image row, four QuizPuzzleItemView cells named by corner, complete and finished images, verse
 * and reference text, and a loading image. It throws a NullPointerException naming the first
 * missing id. inflate must finish adding views to the parent before bind runs, which its order of
 * calls ensures.
 */
package app.ui.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selravel.quiz.view.view.QuizPuzzleItemView;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the quiz_puzzle layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class QuizPuzzleBinding implements ViewBinding {
    /**
     * Holds the parent given to inflate, or whatever view was passed to bind; no layout type is
     * assumed.
     */
    private final View rootView;
    public final View puzzleBackgroundView;
    public final View puzzleStrokeView;
    public final LinearLayout puzzleViewImageLl;
    public final QuizPuzzleItemView puzzleItemLeftTop;
    public final QuizPuzzleItemView puzzleItemRightTop;
    public final QuizPuzzleItemView puzzleItemLeftBottom;
    public final QuizPuzzleItemView puzzleItemRightBottom;
    public final ImageView puzzleCompleteIv;
    public final ImageView puzzleFinishedIv;
    public final TextView verseTv;
    public final TextView referenceTv;
    public final ImageView loadingIv;

    private QuizPuzzleBinding(View rootView, View puzzleBackgroundView, View puzzleStrokeView, LinearLayout puzzleViewImageLl, QuizPuzzleItemView puzzleItemLeftTop, QuizPuzzleItemView puzzleItemRightTop, QuizPuzzleItemView puzzleItemLeftBottom, QuizPuzzleItemView puzzleItemRightBottom, ImageView puzzleCompleteIv, ImageView puzzleFinishedIv, TextView verseTv, TextView referenceTv, ImageView loadingIv) {
        this.rootView = rootView;
        this.puzzleBackgroundView = puzzleBackgroundView;
        this.puzzleStrokeView = puzzleStrokeView;
        this.puzzleViewImageLl = puzzleViewImageLl;
        this.puzzleItemLeftTop = puzzleItemLeftTop;
        this.puzzleItemRightTop = puzzleItemRightTop;
        this.puzzleItemLeftBottom = puzzleItemLeftBottom;
        this.puzzleItemRightBottom = puzzleItemRightBottom;
        this.puzzleCompleteIv = puzzleCompleteIv;
        this.puzzleFinishedIv = puzzleFinishedIv;
        this.verseTv = verseTv;
        this.referenceTv = referenceTv;
        this.loadingIv = loadingIv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Takes a parent and no attach flag because a merge layout's views can only be placed into an
     * existing parent.
     */
    public static QuizPuzzleBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // A null parent is rejected here with a NullPointerException whose message is parent,
        // before the inflater is called.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches when the root is non-null, so the merged views become
        // children of parent. Binding then runs on parent, not on the value inflate returns.
        layoutInflater.inflate(R.layout.quiz_puzzle, parent);
        return bind(parent);
    }

    /**
     * Twelve ids are checked in declared order, and each is stored in id before its lookup, so the
     * throw names the one that broke the chain. For instance, if the three cells before
     * puzzleItemRightBottom exist but that one does not, the message names
     * R.id.puzzleItemRightBottom. Nothing after it is looked up.
     */
    public static QuizPuzzleBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.puzzleBackgroundView;
            // The background and stroke views are kept as plain View without a cast, so any view
            // type under those ids binds.
            View puzzleBackgroundView = view.findViewById(id);
            if (puzzleBackgroundView == null) {
                break missingId;
            }

            id = R.id.puzzleStrokeView;
            View puzzleStrokeView = view.findViewById(id);
            if (puzzleStrokeView == null) {
                break missingId;
            }

            id = R.id.puzzleViewImageLl;
            LinearLayout puzzleViewImageLl = (LinearLayout) view.findViewById(id);
            if (puzzleViewImageLl == null) {
                break missingId;
            }

            id = R.id.puzzleItemLeftTop;
            QuizPuzzleItemView puzzleItemLeftTop = (QuizPuzzleItemView) view.findViewById(id);
            if (puzzleItemLeftTop == null) {
                break missingId;
            }

            id = R.id.puzzleItemRightTop;
            QuizPuzzleItemView puzzleItemRightTop = (QuizPuzzleItemView) view.findViewById(id);
            if (puzzleItemRightTop == null) {
                break missingId;
            }

            id = R.id.puzzleItemLeftBottom;
            QuizPuzzleItemView puzzleItemLeftBottom = (QuizPuzzleItemView) view.findViewById(id);
            if (puzzleItemLeftBottom == null) {
                break missingId;
            }

            id = R.id.puzzleItemRightBottom;
            QuizPuzzleItemView puzzleItemRightBottom = (QuizPuzzleItemView) view.findViewById(id);
            if (puzzleItemRightBottom == null) {
                break missingId;
            }

            id = R.id.puzzleCompleteIv;
            ImageView puzzleCompleteIv = (ImageView) view.findViewById(id);
            if (puzzleCompleteIv == null) {
                break missingId;
            }

            id = R.id.puzzleFinishedIv;
            ImageView puzzleFinishedIv = (ImageView) view.findViewById(id);
            if (puzzleFinishedIv == null) {
                break missingId;
            }

            id = R.id.verseTv;
            TextView verseTv = (TextView) view.findViewById(id);
            if (verseTv == null) {
                break missingId;
            }

            id = R.id.referenceTv;
            TextView referenceTv = (TextView) view.findViewById(id);
            if (referenceTv == null) {
                break missingId;
            }

            id = R.id.loadingIv;
            ImageView loadingIv = (ImageView) view.findViewById(id);
            if (loadingIv == null) {
                break missingId;
            }

            // The view passed in becomes the root as is, so bind also works on a parent that holds
            // other children besides the puzzle views.
            return new QuizPuzzleBinding(view, puzzleBackgroundView, puzzleStrokeView, puzzleViewImageLl, puzzleItemLeftTop, puzzleItemRightTop, puzzleItemLeftBottom, puzzleItemRightBottom, puzzleCompleteIv, puzzleFinishedIv, verseTv, referenceTv, loadingIv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

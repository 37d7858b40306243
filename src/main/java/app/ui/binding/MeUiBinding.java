/*
 * Holds typed references to the root RelativeLayout of fragment_me_ui and to 61 views looked up
 * beneath it by ID, so callers use final fields instead of repeated findViewById calls. Both
 * inflate methods create a new root and pass it to bind. bind looks up each ID in a fixed order,
 * stops at the first one that is absent and throws a NullPointerException naming it. Only when
 * every lookup succeeds does bind call the private constructor, whose positional arguments must
 * line up with the field assignments. The root is reachable both through getRoot and through
 * settingRoot, which refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selravel.widget.MarksItemView;
import com.selravel.widget.MoreFeaturesItemView;
import com.selravel.widget.StatusBarView;

import de.hdodenhof.circleimageview.CircleImageView;

import kjv.bible.tik.en.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. Instances come
 * only from bind, because the constructor is private. Every field is final, so a binding keeps
 * pointing at the same view objects for its whole life. When the view hierarchy is rebuilt, a new
 * binding must be made with a fresh inflate or bind call.
 */
public final class MeUiBinding implements ViewBinding {
    /**
     * bind casts the view it is given to RelativeLayout and stores it here, so getRoot can only
     * return that class. The same object is also stored in settingRoot.
     */
    private final RelativeLayout rootView;
    /**
     * Filled from the view with ID achievementDotIv, but the field name drops that suffix.
     * Searching the layout for the field name alone will not find it. The same mismatch holds for
     * avatar (avatarCiv), bibleProcessContent (bibleProcessContentCl) and bibleProgressArea
     * (bibleProgressAreaView).
     */
    public final ImageView achievementDot;
    /**
     * Typed as CircleImageView from the de.hdodenhof library, so the layout element must be that
     * class or a subclass. A plain ImageView under the same ID makes bind throw ClassCastException
     * rather than the missing-view NullPointerException.
     */
    public final CircleImageView avatar;
    /**
     * Field and ID names in this class use both "Process" (bibleProcessContent,
     * bibleProcessEndLine) and "Progress" (bibleProgressArea, progressView). A text search for one
     * spelling misses the other group.
     */
    public final ConstraintLayout bibleProcessContent;
    /**
     * One of four Space fields, together with bottomSpace, loginEndLine and timeConnectEndLine.
     * bind casts each of them to Space. Replacing one in the layout with another view class
     * therefore breaks binding, even if no code reads the field.
     */
    public final Space bibleProcessEndLine;
    /**
     * Typed as plain View, so bind performs no cast and accepts any view class under this ID. The
     * same holds for horizontalLine, middleLine, verticalLine, moreFeaturesAreaView,
     * prayerContentView, progressView, studyTimeContentView and timeConnectAreaView. Callers that
     * need a subclass method must cast these themselves.
     */
    public final View bibleProgressArea;
    /**
     * Only the reference is stored. bind sets no adapter or layout manager, so the caller has to
     * supply both before the list can show items.
     */
    public final RecyclerView bibleReadingRv;
    /**
     * A ConstraintLayout Group is itself a View and is found by ID like the rest. Setting its
     * visibility applies to the views it references in the layout. Changing one of those views
     * directly and then the group can leave the two out of step.
     */
    public final Group bibleThroughGroup;
    public final ImageView bibleThroughIv;
    public final TextView bibleThroughTv;
    /**
     * Field type MarksItemView, bound from ID bookmarkMiv. favMfiv, highlightMfiv and notesMfiv
     * follow the same pattern with favMiv, highlightMiv and notesMiv. For all four MarksItemView
     * fields, the field suffix differs from the layout ID suffix.
     */
    public final MarksItemView bookmarkMfiv;
    public final Space bottomSpace;
    /**
     * First of nine MoreFeaturesItemView fields. Unlike the MarksItemView fields, their names
     * match their layout IDs exactly. Because all nine share one type, the compiler cannot catch
     * them being passed in the wrong order.
     */
    public final MoreFeaturesItemView clearCacheMfiv;
    public final MoreFeaturesItemView darkMfiv;
    public final MoreFeaturesItemView devotionMfiv;
    public final ImageView emptyArrowIv;
    public final ImageView emptyIv;
    public final TextView emptyTitleTv;
    /**
     * One of three ConstraintLayout fields, with bibleProcessContent and marksAreaView. Each is
     * cast during bind, so the layout must keep ConstraintLayout, or a subclass, under these IDs.
     */
    public final ConstraintLayout faithAchievementCl;
    public final ImageView faithAchievementIv;
    public final TextView faithAchievementTv;
    public final MarksItemView favMfiv;
    public final MarksItemView highlightMfiv;
    public final View horizontalLine;
    public final Space loginEndLine;
    public final ImageView loginView;
    /**
     * marksAreaView is a ConstraintLayout. The similarly named moreFeaturesAreaView and
     * timeConnectAreaView are plain View, so of these three only marksAreaView can take
     * ConstraintLayout calls without a cast.
     */
    public final ConstraintLayout marksAreaView;
    public final TextView marksTv;
    public final View middleLine;
    /**
     * The only LinearLayout field. Its name uses "Feature" while moreFeaturesAreaView and
     * moreFeaturesTv use "Features", so searches on one spelling skip the others.
     */
    public final LinearLayout moreFeatureContentLl;
    public final View moreFeaturesAreaView;
    public final TextView moreFeaturesTv;
    public final TextView nameTv;
    public final MarksItemView notesMfiv;
    public final MoreFeaturesItemView planMfiv;
    public final MoreFeaturesItemView podcastMfiv;
    public final View prayerContentView;
    /**
     * Declared as TextView despite its suffix, and bind casts the looked-up view to TextView.
     * TextView methods apply to it, and ImageView calls on it do not compile.
     */
    public final TextView prayerCountIv;
    public final ImageView prayerIv;
    public final TextView prayerTitleTv;
    public final ImageView progressArrowIv;
    public final Group progressEmptyGroup;
    public final TextView progressTv;
    public final View progressView;
    public final MoreFeaturesItemView removeAdsMfiv;
    /**
     * Points at the same RelativeLayout as rootView, because bind passes the root in both
     * constructor positions. Changes to children or layout params through either field affect that
     * one object.
     */
    public final RelativeLayout settingRoot;
    public final MoreFeaturesItemView settingMfiv;
    public final TextView startBibleTv;
    /**
     * Cast during bind to the StatusBarView imported from com.selravel.widget, so the layout must
     * use that class or a subclass under the statusBarView ID.
     */
    public final StatusBarView statusBarView;
    public final View studyTimeContentView;
    public final ImageView studyTimeIv;
    public final TextView studyTimeTitleTv;
    /**
     * studyTimeTv and studyTimeUnitTv are separate TextViews. Nothing in this class writes text to
     * either one, so the caller sets both.
     */
    public final TextView studyTimeTv;
    public final TextView studyTimeUnitTv;
    public final MoreFeaturesItemView syncDataMfiv;
    /**
     * The timeConnect views use four different types: a plain View for the area, an ImageView
     * arrow, a Space end line and a TextView. Each type must be kept in the layout for bind to
     * succeed.
     */
    public final View timeConnectAreaView;
    public final ImageView timeConnectArrowIv;
    public final Space timeConnectEndLine;
    public final TextView timeConnectTv;
    public final TextView userDataSyncTv;
    public final MoreFeaturesItemView verseMfiv;
    public final View verticalLine;
    /**
     * Last field in declaration order, and its view is also the last one bind looks up. Fields,
     * constructor parameters and bind lookups all follow the same sequence, which makes it easier
     * to edit the three lists together.
     */
    public final TextView welcomeKjvTv;

    /**
     * Takes 63 views by position, with the root first. Many parameters share a type: sixteen
     * TextView, ten ImageView, nine MoreFeaturesItemView and four MarksItemView. Swapping two of
     * the same type in bind's call still compiles but wires a field to the wrong view. Adding a
     * view needs a field, a parameter here, an assignment, a lookup in bind and an argument in the
     * matching position.
     */
    private MeUiBinding(RelativeLayout relativeLayout, ImageView imageView, CircleImageView circleImageView, ConstraintLayout constraintLayout, Space space, View view, RecyclerView recyclerView, Group group, ImageView imageView2, TextView textView, MarksItemView marksItemView, Space space2, MoreFeaturesItemView moreFeaturesItemView, MoreFeaturesItemView moreFeaturesItemView2, MoreFeaturesItemView moreFeaturesItemView3, ImageView imageView3, ImageView imageView4, TextView textView2, ConstraintLayout constraintLayout2, ImageView imageView5, TextView textView3, MarksItemView marksItemView2, MarksItemView marksItemView3, View view2, Space space3, ImageView imageView6, ConstraintLayout constraintLayout3, TextView textView4, View view3, LinearLayout linearLayout, View view4, TextView textView5, TextView textView6, MarksItemView marksItemView4, MoreFeaturesItemView moreFeaturesItemView4, MoreFeaturesItemView moreFeaturesItemView5, View view5, TextView textView7, ImageView imageView7, TextView textView8, ImageView imageView8, Group group2, TextView textView9, View view6, MoreFeaturesItemView moreFeaturesItemView6, RelativeLayout relativeLayout2, MoreFeaturesItemView moreFeaturesItemView7, TextView textView10, StatusBarView statusBarView, View view7, ImageView imageView9, TextView textView11, TextView textView12, TextView textView13, MoreFeaturesItemView moreFeaturesItemView8, View view8, ImageView imageView10, Space space4, TextView textView14, TextView textView15, MoreFeaturesItemView moreFeaturesItemView9, View view9, TextView textView16) {
        // rootView is the only private field. Outside code reaches the root through getRoot or
        // settingRoot.
        this.rootView = relativeLayout;
        this.achievementDot = imageView;
        this.avatar = circleImageView;
        this.bibleProcessContent = constraintLayout;
        this.bibleProcessEndLine = space;
        this.bibleProgressArea = view;
        this.bibleReadingRv = recyclerView;
        // group and group2 are the only Group parameters, going to bibleThroughGroup and
        // progressEmptyGroup. Exchanging them in bind's call would compile without error.
        this.bibleThroughGroup = group;
        this.bibleThroughIv = imageView2;
        this.bibleThroughTv = textView;
        // The MarksItemView parameters are numbered in lookup order: bookmark, fav, highlight,
        // then notes. They are not numbered by field name.
        this.bookmarkMfiv = marksItemView;
        this.bottomSpace = space2;
        // The MoreFeaturesItemView parameters are numbered in lookup order, from clearCache as the
        // first through verse as the ninth.
        this.clearCacheMfiv = moreFeaturesItemView;
        this.darkMfiv = moreFeaturesItemView2;
        this.devotionMfiv = moreFeaturesItemView3;
        this.emptyArrowIv = imageView3;
        this.emptyIv = imageView4;
        this.emptyTitleTv = textView2;
        this.faithAchievementCl = constraintLayout2;
        this.faithAchievementIv = imageView5;
        this.faithAchievementTv = textView3;
        this.favMfiv = marksItemView2;
        this.highlightMfiv = marksItemView3;
        this.horizontalLine = view2;
        this.loginEndLine = space3;
        this.loginView = imageView6;
        this.marksAreaView = constraintLayout3;
        this.marksTv = textView4;
        this.middleLine = view3;
        this.moreFeatureContentLl = linearLayout;
        this.moreFeaturesAreaView = view4;
        this.moreFeaturesTv = textView5;
        this.nameTv = textView6;
        this.notesMfiv = marksItemView4;
        this.planMfiv = moreFeaturesItemView4;
        this.podcastMfiv = moreFeaturesItemView5;
        this.prayerContentView = view5;
        this.prayerCountIv = textView7;
        this.prayerIv = imageView7;
        this.prayerTitleTv = textView8;
        this.progressArrowIv = imageView8;
        this.progressEmptyGroup = group2;
        this.progressTv = textView9;
        this.progressView = view6;
        this.removeAdsMfiv = moreFeaturesItemView6;
        // bind passes relativeLayout2 the same object as relativeLayout, so this field aliases
        // rootView.
        this.settingRoot = relativeLayout2;
        this.settingMfiv = moreFeaturesItemView7;
        this.startBibleTv = textView10;
        // The explicit this is required because the parameter has the same name as the field.
        // Without it the statement would assign the parameter to itself and leave the final field
        // unassigned, which the compiler rejects.
        this.statusBarView = statusBarView;
        this.studyTimeContentView = view7;
        this.studyTimeIv = imageView9;
        this.studyTimeTitleTv = textView11;
        this.studyTimeTv = textView12;
        this.studyTimeUnitTv = textView13;
        this.syncDataMfiv = moreFeaturesItemView8;
        this.timeConnectAreaView = view8;
        this.timeConnectArrowIv = imageView10;
        this.timeConnectEndLine = space4;
        this.timeConnectTv = textView14;
        this.userDataSyncTv = textView15;
        this.verseMfiv = moreFeaturesItemView9;
        this.verticalLine = view9;
        this.welcomeKjvTv = textView16;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers get the concrete class
     * without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent the root's layout_
     * attributes cannot become LayoutParams. The caller must therefore attach the returned root to
     * a container that supplies its own.
     */
    public static MeUiBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * z decides whether the new root is appended to viewGroup. viewGroup may be null only when z
     * is false, because with z true addView is called on it directly.
     */
    public static MeUiBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false here even when z is true. Passing the parent lets it build
        // LayoutParams for the root. Keeping the attach off makes inflate return the new root
        // instead of the parent, and bind must receive the new root.
        View inflate = layoutInflater.inflate(R.layout.fragment_me_ui, viewGroup, false);
        if (z) {
            // addView places the root after the parent's existing children and uses the
            // LayoutParams created during inflation.
            viewGroup.addView(inflate);
        }
        // bind runs after any attach. Its lookups search only beneath the new root, so views
        // already in viewGroup are not picked up even if they share IDs.
        return bind(inflate);
    }

    /**
     * Expects view to be a RelativeLayout that contains all 61 IDs below. Each lookup sits inside
     * the previous null check, so the first absent view skips every later lookup and falls through
     * to the throw. A partly filled binding is never returned.
     */
    public static MeUiBinding bind(View view) {
        // i is set to each ID just before that ID is looked up. When control reaches the throw, i
        // holds the ID of the first lookup that returned null. For example, if every view exists
        // except loginView, i was last set to R.id.loginView and the message names that resource.
        int i = R.id.achievementDotIv;
        // findViewById searches this view and its descendants and returns the first match, so a
        // repeated ID binds whichever view it reaches first. The cast is not checked, so a view of
        // the wrong class under the right ID raises ClassCastException here instead of the
        // missing-view message.
        ImageView imageView = (ImageView) view.findViewById(R.id.achievementDotIv);
        if (imageView != null) {
            i = R.id.avatarCiv;
            // Cast to the library class. A layout that uses a plain ImageView here gets past the
            // null check but fails on this cast.
            CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.avatarCiv);
            if (circleImageView != null) {
                i = R.id.bibleProcessContentCl;
                // First of the three ConstraintLayout casts. The nested null check that follows
                // guards only against absence, not against the wrong class.
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.bibleProcessContentCl);
                if (constraintLayout != null) {
                    i = R.id.bibleProcessEndLine;
                    // Space cast. Space draws nothing, but it still needs an ID in the layout or
                    // binding stops here.
                    Space space = (Space) view.findViewById(R.id.bibleProcessEndLine);
                    if (space != null) {
                        i = R.id.bibleProgressAreaView;
                        // Stored without a cast, so any View subclass satisfies this lookup. The
                        // same applies to the other lookups assigned to findViewById locals.
                        View findViewById = view.findViewById(R.id.bibleProgressAreaView);
                        if (findViewById != null) {
                            i = R.id.bibleReadingRv;
                            // RecyclerView cast. bind only finds the list; it does not configure
                            // it.
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.bibleReadingRv);
                            if (recyclerView != null) {
                                i = R.id.bibleThroughGroup;
                                // Group extends View, so findViewById finds it like any other view
                                // with an ID.
                                Group group = (Group) view.findViewById(R.id.bibleThroughGroup);
                                if (group != null) {
                                    i = R.id.bibleThroughIv;
                                    ImageView imageView2 = (ImageView) view.findViewById(R.id.bibleThroughIv);
                                    if (imageView2 != null) {
                                        i = R.id.bibleThroughTv;
                                        TextView textView = (TextView) view.findViewById(R.id.bibleThroughTv);
                                        if (textView != null) {
                                            i = R.id.bookmarkMiv;
                                            // The ID is bookmarkMiv while the field is
                                            // bookmarkMfiv. The value given to i and the
                                            // findViewById argument must stay equal, or a missing
                                            // view would be reported under the wrong name.
                                            MarksItemView marksItemView = (MarksItemView) view.findViewById(R.id.bookmarkMiv);
                                            if (marksItemView != null) {
                                                i = R.id.bottomSpace;
                                                Space space2 = (Space) view.findViewById(R.id.bottomSpace);
                                                if (space2 != null) {
                                                    i = R.id.clearCacheMfiv;
                                                    // First of nine MoreFeaturesItemView lookups. A
                                                    // layout element of another class under this ID
                                                    // fails on the cast, not on the null check.
                                                    MoreFeaturesItemView moreFeaturesItemView = (MoreFeaturesItemView) view.findViewById(R.id.clearCacheMfiv);
                                                    if (moreFeaturesItemView != null) {
                                                        i = R.id.darkMfiv;
                                                        MoreFeaturesItemView moreFeaturesItemView2 = (MoreFeaturesItemView) view.findViewById(R.id.darkMfiv);
                                                        if (moreFeaturesItemView2 != null) {
                                                            i = R.id.devotionMfiv;
                                                            MoreFeaturesItemView moreFeaturesItemView3 = (MoreFeaturesItemView) view.findViewById(R.id.devotionMfiv);
                                                            if (moreFeaturesItemView3 != null) {
                                                                i = R.id.emptyArrowIv;
                                                                ImageView imageView3 = (ImageView) view.findViewById(R.id.emptyArrowIv);
                                                                if (imageView3 != null) {
                                                                    i = R.id.emptyIv;
                                                                    ImageView imageView4 = (ImageView) view.findViewById(R.id.emptyIv);
                                                                    if (imageView4 != null) {
                                                                        i = R.id.emptyTitleTv;
                                                                        TextView textView2 = (TextView) view.findViewById(R.id.emptyTitleTv);
                                                                        if (textView2 != null) {
                                                                            i = R.id.faithAchievementCl;
                                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.faithAchievementCl);
                                                                            if (constraintLayout2 != null) {
                                                                                i = R.id.faithAchievementIv;
                                                                                ImageView imageView5 = (ImageView) view.findViewById(R.id.faithAchievementIv);
                                                                                if (imageView5 != null) {
                                                                                    i = R.id.faithAchievementTv;
                                                                                    TextView textView3 = (TextView) view.findViewById(R.id.faithAchievementTv);
                                                                                    if (textView3 != null) {
                                                                                        i = R.id.favMiv;
                                                                                        // Same ID and field suffix mismatch as bookmark:
                                                                                        // favMiv is stored as favMfiv.
                                                                                        MarksItemView marksItemView2 = (MarksItemView) view.findViewById(R.id.favMiv);
                                                                                        if (marksItemView2 != null) {
                                                                                            i = R.id.highlightMiv;
                                                                                            MarksItemView marksItemView3 = (MarksItemView) view.findViewById(R.id.highlightMiv);
                                                                                            if (marksItemView3 != null) {
                                                                                                i = R.id.horizontalLine;
                                                                                                View findViewById2 = view.findViewById(R.id.horizontalLine);
                                                                                                if (findViewById2 != null) {
                                                                                                    i = R.id.loginEndLine;
                                                                                                    // Second of the four Space lookups. A missing
                                                                                                    // end-line Space here stops the binding just as a
                                                                                                    // missing visible view would.
                                                                                                    Space space3 = (Space) view.findViewById(R.id.loginEndLine);
                                                                                                    if (space3 != null) {
                                                                                                        i = R.id.loginView;
                                                                                                        ImageView imageView6 = (ImageView) view.findViewById(R.id.loginView);
                                                                                                        if (imageView6 != null) {
                                                                                                            i = R.id.marksAreaView;
                                                                                                            // marksAreaView is cast to ConstraintLayout here,
                                                                                                            // even though its name ends like the View-typed area
                                                                                                            // fields.
                                                                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) view.findViewById(R.id.marksAreaView);
                                                                                                            if (constraintLayout3 != null) {
                                                                                                                i = R.id.marksTv;
                                                                                                                TextView textView4 = (TextView) view.findViewById(R.id.marksTv);
                                                                                                                if (textView4 != null) {
                                                                                                                    i = R.id.middleLine;
                                                                                                                    View findViewById3 = view.findViewById(R.id.middleLine);
                                                                                                                    if (findViewById3 != null) {
                                                                                                                        i = R.id.moreFeatureContentLl;
                                                                                                                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.moreFeatureContentLl);
                                                                                                                        if (linearLayout != null) {
                                                                                                                            i = R.id.moreFeaturesAreaView;
                                                                                                                            // Stored as plain View even though a LinearLayout
                                                                                                                            // with a similar name is looked up just before it.
                                                                                                                            View findViewById4 = view.findViewById(R.id.moreFeaturesAreaView);
                                                                                                                            if (findViewById4 != null) {
                                                                                                                                i = R.id.moreFeaturesTv;
                                                                                                                                TextView textView5 = (TextView) view.findViewById(R.id.moreFeaturesTv);
                                                                                                                                if (textView5 != null) {
                                                                                                                                    i = R.id.nameTv;
                                                                                                                                    TextView textView6 = (TextView) view.findViewById(R.id.nameTv);
                                                                                                                                    if (textView6 != null) {
                                                                                                                                        i = R.id.notesMiv;
                                                                                                                                        // Last of the four MarksItemView lookups, again from
                                                                                                                                        // an ID ending in Miv.
                                                                                                                                        MarksItemView marksItemView4 = (MarksItemView) view.findViewById(R.id.notesMiv);
                                                                                                                                        if (marksItemView4 != null) {
                                                                                                                                            i = R.id.planMfiv;
                                                                                                                                            MoreFeaturesItemView moreFeaturesItemView4 = (MoreFeaturesItemView) view.findViewById(R.id.planMfiv);
                                                                                                                                            if (moreFeaturesItemView4 != null) {
                                                                                                                                                i = R.id.podcastMfiv;
                                                                                                                                                MoreFeaturesItemView moreFeaturesItemView5 = (MoreFeaturesItemView) view.findViewById(R.id.podcastMfiv);
                                                                                                                                                if (moreFeaturesItemView5 != null) {
                                                                                                                                                    i = R.id.prayerContentView;
                                                                                                                                                    View findViewById5 = view.findViewById(R.id.prayerContentView);
                                                                                                                                                    if (findViewById5 != null) {
                                                                                                                                                        i = R.id.prayerCountIv;
                                                                                                                                                        TextView textView7 = (TextView) view.findViewById(R.id.prayerCountIv);
                                                                                                                                                        if (textView7 != null) {
                                                                                                                                                            i = R.id.prayerIv;
                                                                                                                                                            // prayerIv is an ImageView while prayerCountIv,
                                                                                                                                                            // looked up just before, is a TextView. The suffix
                                                                                                                                                            // does not tell the type apart.
                                                                                                                                                            ImageView imageView7 = (ImageView) view.findViewById(R.id.prayerIv);
                                                                                                                                                            if (imageView7 != null) {
                                                                                                                                                                i = R.id.prayerTitleTv;
                                                                                                                                                                TextView textView8 = (TextView) view.findViewById(R.id.prayerTitleTv);
                                                                                                                                                                if (textView8 != null) {
                                                                                                                                                                    i = R.id.progressArrowIv;
                                                                                                                                                                    ImageView imageView8 = (ImageView) view.findViewById(R.id.progressArrowIv);
                                                                                                                                                                    if (imageView8 != null) {
                                                                                                                                                                        i = R.id.progressEmptyGroup;
                                                                                                                                                                        // Second and last Group lookup.
                                                                                                                                                                        Group group2 = (Group) view.findViewById(R.id.progressEmptyGroup);
                                                                                                                                                                        if (group2 != null) {
                                                                                                                                                                            i = R.id.progressTv;
                                                                                                                                                                            TextView textView9 = (TextView) view.findViewById(R.id.progressTv);
                                                                                                                                                                            if (textView9 != null) {
                                                                                                                                                                                i = R.id.progressView;
                                                                                                                                                                                // progressView and progressTv are looked up
                                                                                                                                                                                // separately, so each one must be present on its
                                                                                                                                                                                // own.
                                                                                                                                                                                View findViewById6 = view.findViewById(R.id.progressView);
                                                                                                                                                                                if (findViewById6 != null) {
                                                                                                                                                                                    i = R.id.removeAdsMfiv;
                                                                                                                                                                                    MoreFeaturesItemView moreFeaturesItemView6 = (MoreFeaturesItemView) view.findViewById(R.id.removeAdsMfiv);
                                                                                                                                                                                    if (moreFeaturesItemView6 != null) {
                                                                                                                                                                                        // The root cast sits after 44 successful lookups
                                                                                                                                                                                        // instead of first. A root that is not a
                                                                                                                                                                                        // RelativeLayout is only detected after all of them
                                                                                                                                                                                        // and shows up as ClassCastException, not the
                                                                                                                                                                                        // NullPointerException below. i is not changed by
                                                                                                                                                                                        // this step.
                                                                                                                                                                                        RelativeLayout relativeLayout = (RelativeLayout) view;
                                                                                                                                                                                        i = R.id.settingMfiv;
                                                                                                                                                                                        // First lookup after the root cast. i moves on to
                                                                                                                                                                                        // settingMfiv, so a missing view here is reported
                                                                                                                                                                                        // under its own ID.
                                                                                                                                                                                        MoreFeaturesItemView moreFeaturesItemView7 = (MoreFeaturesItemView) view.findViewById(R.id.settingMfiv);
                                                                                                                                                                                        if (moreFeaturesItemView7 != null) {
                                                                                                                                                                                            i = R.id.startBibleTv;
                                                                                                                                                                                            TextView textView10 = (TextView) view.findViewById(R.id.startBibleTv);
                                                                                                                                                                                            if (textView10 != null) {
                                                                                                                                                                                                i = R.id.statusBarView;
                                                                                                                                                                                                // This local has the same name as the field and the
                                                                                                                                                                                                // constructor parameter. That shared name is why the
                                                                                                                                                                                                // constructor must qualify its assignment with this.
                                                                                                                                                                                                StatusBarView statusBarView = (StatusBarView) view.findViewById(R.id.statusBarView);
                                                                                                                                                                                                if (statusBarView != null) {
                                                                                                                                                                                                    i = R.id.studyTimeContentView;
                                                                                                                                                                                                    // Stored uncast like the other content and area
                                                                                                                                                                                                    // views.
                                                                                                                                                                                                    View findViewById7 = view.findViewById(R.id.studyTimeContentView);
                                                                                                                                                                                                    if (findViewById7 != null) {
                                                                                                                                                                                                        i = R.id.studyTimeIv;
                                                                                                                                                                                                        ImageView imageView9 = (ImageView) view.findViewById(R.id.studyTimeIv);
                                                                                                                                                                                                        if (imageView9 != null) {
                                                                                                                                                                                                            i = R.id.studyTimeTitleTv;
                                                                                                                                                                                                            TextView textView11 = (TextView) view.findViewById(R.id.studyTimeTitleTv);
                                                                                                                                                                                                            if (textView11 != null) {
                                                                                                                                                                                                                i = R.id.studyTimeTv;
                                                                                                                                                                                                                TextView textView12 = (TextView) view.findViewById(R.id.studyTimeTv);
                                                                                                                                                                                                                if (textView12 != null) {
                                                                                                                                                                                                                    i = R.id.studyTimeUnitTv;
                                                                                                                                                                                                                    TextView textView13 = (TextView) view.findViewById(R.id.studyTimeUnitTv);
                                                                                                                                                                                                                    if (textView13 != null) {
                                                                                                                                                                                                                        i = R.id.syncDataMfiv;
                                                                                                                                                                                                                        // Eighth MoreFeaturesItemView lookup. Only verseMfiv
                                                                                                                                                                                                                        // remains of that type.
                                                                                                                                                                                                                        MoreFeaturesItemView moreFeaturesItemView8 = (MoreFeaturesItemView) view.findViewById(R.id.syncDataMfiv);
                                                                                                                                                                                                                        if (moreFeaturesItemView8 != null) {
                                                                                                                                                                                                                            i = R.id.timeConnectAreaView;
                                                                                                                                                                                                                            View findViewById8 = view.findViewById(R.id.timeConnectAreaView);
                                                                                                                                                                                                                            if (findViewById8 != null) {
                                                                                                                                                                                                                                i = R.id.timeConnectArrowIv;
                                                                                                                                                                                                                                ImageView imageView10 = (ImageView) view.findViewById(R.id.timeConnectArrowIv);
                                                                                                                                                                                                                                if (imageView10 != null) {
                                                                                                                                                                                                                                    i = R.id.timeConnectEndLine;
                                                                                                                                                                                                                                    // Fourth and last Space lookup.
                                                                                                                                                                                                                                    Space space4 = (Space) view.findViewById(R.id.timeConnectEndLine);
                                                                                                                                                                                                                                    if (space4 != null) {
                                                                                                                                                                                                                                        i = R.id.timeConnectTv;
                                                                                                                                                                                                                                        TextView textView14 = (TextView) view.findViewById(R.id.timeConnectTv);
                                                                                                                                                                                                                                        if (textView14 != null) {
                                                                                                                                                                                                                                            i = R.id.userDataSyncTv;
                                                                                                                                                                                                                                            TextView textView15 = (TextView) view.findViewById(R.id.userDataSyncTv);
                                                                                                                                                                                                                                            if (textView15 != null) {
                                                                                                                                                                                                                                                i = R.id.verseMfiv;
                                                                                                                                                                                                                                                // Ninth MoreFeaturesItemView lookup.
                                                                                                                                                                                                                                                MoreFeaturesItemView moreFeaturesItemView9 = (MoreFeaturesItemView) view.findViewById(R.id.verseMfiv);
                                                                                                                                                                                                                                                if (moreFeaturesItemView9 != null) {
                                                                                                                                                                                                                                                    i = R.id.verticalLine;
                                                                                                                                                                                                                                                    View findViewById9 = view.findViewById(R.id.verticalLine);
                                                                                                                                                                                                                                                    if (findViewById9 != null) {
                                                                                                                                                                                                                                                        i = R.id.welcomeKjvTv;
                                                                                                                                                                                                                                                        // Last lookup. Once it succeeds, every reference
                                                                                                                                                                                                                                                        // passed to the constructor is non-null, so the
                                                                                                                                                                                                                                                        // fields need no later null checks.
                                                                                                                                                                                                                                                        TextView textView16 = (TextView) view.findViewById(R.id.welcomeKjvTv);
                                                                                                                                                                                                                                                        if (textView16 != null) {
                                                                                                                                                                                                                                                            // Arguments follow the constructor's parameter
                                                                                                                                                                                                                                                            // order. relativeLayout appears twice, first as the
                                                                                                                                                                                                                                                            // root and again in the settingRoot position, which
                                                                                                                                                                                                                                                            // makes those two fields the same object.
                                                                                                                                                                                                                                                            return new MeUiBinding(relativeLayout, imageView, circleImageView, constraintLayout, space, findViewById, recyclerView, group, imageView2, textView, marksItemView, space2, moreFeaturesItemView, moreFeaturesItemView2, moreFeaturesItemView3, imageView3, imageView4, textView2, constraintLayout2, imageView5, textView3, marksItemView2, marksItemView3, findViewById2, space3, imageView6, constraintLayout3, textView4, findViewById3, linearLayout, findViewById4, textView5, textView6, marksItemView4, moreFeaturesItemView4, moreFeaturesItemView5, findViewById5, textView7, imageView7, textView8, imageView8, group2, textView9, findViewById6, moreFeaturesItemView6, relativeLayout, moreFeaturesItemView7, textView10, statusBarView, findViewById7, imageView9, textView11, textView12, textView13, moreFeaturesItemView8, findViewById8, imageView10, space4, textView14, textView15, moreFeaturesItemView9, findViewById9, textView16);
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns i into the full
        // resource name (package, type and entry), so the message shows which layout element is
        // absent. The exception type is NullPointerException, so callers that want to handle a
        // broken layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

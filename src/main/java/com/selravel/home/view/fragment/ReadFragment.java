/*
 * Shows one chapter of Bible text for the ReadBook passed in as an argument, inside a
 * VersesRecyclerView. It keeps the shared static reading state in MarkerDbHelper (current version,
 * book and chapter) pointed at that passage. After the view is created, initViews reads the
 * argument, wires listeners and calls applyReadBook, which opens the main version, loads the
 * chapter and scrolls to the verse. Event-bus events and local broadcasts then drive refreshes,
 * auto-scroll, verse actions and highlighting. The three ReadBook events are acted on only when
 * their book, chapter and verse equal this fragment's own, so each instance reacts only to its own
 * passage.
 */
package com.selravel.home.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.library.base.HandlerUtil;
import com.selravel.activity.MainActivity;
import com.selravel.base.App;
import com.selravel.base.BaseFragment;
import com.selravel.bean.ReadBook;
import com.selravel.bean.repository.ReadProgressBiz;
import com.selravel.home.activity.ReadBookResultActivity;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.BibleVersion;
import com.selravel.bibleread.model.Book;
import com.selravel.bibleread.model.Chapter;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.eventbus.event.BooleanSourceEvent;
import com.selravel.eventbus.event.FlagEvent;
import com.selravel.eventbus.event.IntArrayListEvent;
import com.selravel.eventbus.event.ReadBookPositionEvent;
import com.selravel.eventbus.event.ReadBookSelectEvent;
import com.selravel.eventbus.event.ReadBookSourceEvent;
import com.selravel.eventbus.event.SimpleEvent;
import com.selravel.utils.BroadcastSender;
import com.selravel.utils.ViewUtils;
import com.selravel.yuku.alkitab.base.model.MVersion;
import com.selravel.yuku.alkitab.base.widget.verses.VersesRecyclerView;
import com.selravel.yuku.alkitab.base.widget.verses.listener.AttributeListener;
import com.selravel.yuku.alkitab.base.widget.verses.listener.SelectedVersesListener;

import app.study.stats.BibleBooks;
import lib.bible.bus.AttributeChangedEvent;
import app.event.EventBusManager;
import app.core.bible.data.state.MarkerDbHelper;
import app.verse.action.VerseAction;
import com.minovex.adsdk.common.util.Logger;
import app.analytics.AnalyticsHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashSet;

import kjv.bible.tik.en.R;

public class ReadFragment extends BaseFragment {

    /**
     * Passage this fragment shows, read from the "kjv_read" argument in initViews. It is null
     * until then, and the ReadBook event handlers return early while it is null.
     */
    private ReadBook readBook;
    public VersesRecyclerView versesView;
    /**
     * Reused by trackChapterEnd as the out-parameter of getGlobalVisibleRect, so no new Rect is
     * allocated on every scroll callback.
     */
    private final Rect visibleRect = new Rect();
    private View rootView;
    /**
     * Filled only by trackChapterEnd and never cleared, so its entries last as long as this
     * fragment object.
     */
    private final HashSet<String> markedChapters = new HashSet<>();


    /**
     * Auto-scroll loop: each run scrolls 10 px and reposts itself 120 ms later. It keeps going
     * until removeCallbacks is called, which happens in onPause and at the start of every
     * ReadBookSelectEvent.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            autoScroll();
            HandlerUtil.getMainHandler().postDelayed(scrollRunnable, 120);
        }
    };


    /**
     * Registered with the app's broadcast manager only between onResume and onPause. Either
     * attribute-map action reloads verse attributes, and the unchecked-verses action clears the
     * current selection.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "yuku.alkitab.action.ATTRIBUTE_MAP_CHANGED":
                case "yuku.alkitab.action.ATTRIBUTE_MAP_CHANGED_FROM_POPUP":
                    refreshVerses();
                    break;
                case "kjv.bible.action.unchecked.verses":
                    resetVerseChecks();
                    break;
            }
        }
    };

    /**
     * Turns selection changes in the verse list into bus events. It posts BooleanSourceEvent(true)
     * with a menu position when verses are selected and false when cleared, then the selected list
     * itself, and finally a FlagEvent saying whether the selection has a gap.
     */
    SelectedVersesListener selectedVersesListener = new SelectedVersesListener() {
        // Selection size seen on the previous callback. It is used only to tell growth from
        // shrinkage, so the analytics event fires when verses are added, not when they are
        // removed.
        private int lastCount = 0;

        @Override
        public void onSelectionCleared() {
            lastCount = 0;
            EventBusManager.getDefault().post(new BooleanSourceEvent(false));
        }

        @Override
        public void onSelectionChanged() {
            if (lastCount < versesView.getSelectedVerses().size()) {
                AnalyticsHelper.getInstance().trackPlayEvent("verse_select_dlg", "click", "bible_scr");
            }
            lastCount = versesView.getSelectedVerses().size();
            // Re-points the static currentBook and currentChapter at this fragment's passage
            // before they are used to build the ari below, because that state is shared and may
            // point at another passage.
            syncCurrentBook();

            if (versesView.getSelectedVerses().size() >= 1) {
                IntArrayList selectedVerses = versesView.getSelectedVerses();
                // Verse 0 encodes the chapter as a whole; the menu position is derived from that
                // chapter-level ari together with the selected verse list.
                int ari = BibleIndexUtils.encode(MarkerDbHelper.currentBook.bookId, MarkerDbHelper.currentChapter, 0);
                int readMenuPosition = MarkerDbHelper.getVersionHelper().getMenuPosition(ari, selectedVerses);
                BooleanSourceEvent booleanSourceEvent = new BooleanSourceEvent(true);
                booleanSourceEvent.position = readMenuPosition;
                EventBusManager.getDefault().post(booleanSourceEvent);
                EventBusManager.post(new IntArrayListEvent(selectedVerses));
                Logger.debug("showReadMenu");
            }

            // Walks the list expecting each entry to be the previous one plus one. For example,
            // [3,4,5] stays continuous, while [3,5] stops at 5 because 4 was expected. A single
            // selected verse skips the loop and counts as continuous.
            boolean isContinuousVerse = true;
            IntArrayList selectedVerses = versesView.getSelectedVerses();
            if (selectedVerses.size() != 1) {
                int lastVerse = selectedVerses.get(0);
                lastVerse++;
                for (int i = 1, len = selectedVerses.size(); i < len; i++) {
                    int verse_1 = selectedVerses.get(i);
                    if (lastVerse != verse_1) {
                        isContinuousVerse = false;
                        break;
                    }
                    lastVerse = verse_1 + 1;
                }
            }
            // FlagEvent carries false for a continuous selection and true when there is a gap.
            if (isContinuousVerse) {
                EventBusManager.getDefault().post(new FlagEvent(false));
            } else {
                EventBusManager.getDefault().post(new FlagEvent(true));
            }
        }

    };

    /**
     * Paired with unregisterActionReceiver in onPause, so the receiver is registered once per
     * resume.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("yuku.alkitab.action.ATTRIBUTE_MAP_CHANGED_FROM_POPUP");
        filter.addAction("yuku.alkitab.action.ATTRIBUTE_MAP_CHANGED");
        filter.addAction("kjv.bible.action.unchecked.verses");
        App.getBroadcastManager().registerReceiver(actionReceiver, filter);
    }

    /**
     * Reloads per-verse attributes without rebuilding the list. It does nothing before initViews
     * has found the view.
     */
    private void refreshVerses() {
        if (versesView != null) {
            versesView.reloadAttributes();
        }
    }

    /**
     * Registers for bus events as early as onCreate, with an isRegistered guard against double
     * registration, and stays registered until onDestroy. Events can therefore arrive while no
     * view exists, which is why handlers check versesView or readBook first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; rootView is kept so initViews can find the verse list
        // in it.
        rootView = inflater.inflate(R.layout.fragment_kjv_read, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    /**
     * Subscribes to every posted type and dispatches by instanceof. Each ReadBook event is ignored
     * when either book is null or when any of book id, chapter and verse differs from this
     * fragment's ReadBook.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof SimpleEvent) {
            refreshContent();
        } else if (object instanceof ReadBookSelectEvent) {
            ReadBookSelectEvent readBookSelectEvent = (ReadBookSelectEvent) object;
            // Every select event stops auto-scroll, even one for another passage, because this
            // runs before the match test. A matching event restarts scrolling after 200 ms only
            // when selected is true.
            HandlerUtil.getMainHandler().removeCallbacks(scrollRunnable);
            ReadBook readBook = readBookSelectEvent.book;
            if (readBook == null || this.readBook == null) return;
            if (readBook.getBookId() == this.readBook.getBookId() && readBook.getChapter() == this.readBook.getChapter()
                    && readBook.getVerse() == this.readBook.getVerse()) {
                if (readBookSelectEvent.selected) {
                    HandlerUtil.getMainHandler().postDelayed(scrollRunnable, 200);
                }
                // Order matters: the static current book must point at this passage before
                // updateActivityTitle reads currentBook to build the title.
                syncCurrentBook();
                updateActivityTitle();
                refreshVerses();
            }
        } else if (object instanceof ReadBookSourceEvent) {
            ReadBookSourceEvent sourceEvent = (ReadBookSourceEvent) object;
            if (sourceEvent.isFromBible()) {
                ReadBook readBook = sourceEvent.book;
                if (readBook == null || this.readBook == null) return;
                if (readBook.getBookId() == this.readBook.getBookId() && readBook.getChapter() == this.readBook.getChapter() && readBook.getVerse() == this.readBook.getVerse()) {
                    syncCurrentBook();
                    // The shared current book is synced first so VerseAction works against this
                    // passage's book and chapter.
                    VerseAction.dispatch(versesView, sourceEvent);
                }
            }
        } else if (object instanceof ReadBookPositionEvent) {
            ReadBookPositionEvent positionEvent = (ReadBookPositionEvent) object;
            ReadBook readBook = positionEvent.book;
            if (readBook == null || this.readBook == null) return;
            if (readBook.getBookId() == this.readBook.getBookId() && readBook.getChapter() == this.readBook.getChapter() && readBook.getVerse() == this.readBook.getVerse()) {
                // Scrolls using this fragment's own chapter and verse, then checks verses using
                // the chapter and verse carried by the event, which may differ.
                navigateToVerse(this.readBook.chapter, this.readBook.verse);
                highlightVerses(positionEvent.chapter, positionEvent.verse);
            }
        } else if (object instanceof AttributeChangedEvent) {
            if (versesView == null) return;
            refreshVerses();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the loop here keeps it from scrolling while the fragment is paused. Dropping
        // the receiver means broadcasts reach only a resumed fragment.
        HandlerUtil.getMainHandler().removeCallbacks(scrollRunnable);
        unregisterActionReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerActionReceiver();
        // Sent after the receiver is registered, so if the broadcast uses one of the filtered
        // actions, this fragment reloads its attributes on every resume.
        BroadcastSender.sendAttributeMapChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs rootView from onCreateView. Without arguments it returns before setting
        // up the list, and versesView stays null.
        initViews();
    }

    private void unregisterActionReceiver() {
        App.getBroadcastManager().unregisterReceiver(actionReceiver);
    }

    /**
     * notifyDataSetChanged rebinds every row. The 1 px scroll down followed by 1 px back nudges
     * the list with a net offset of zero.
     */
    private void redrawVerses() {
        if (versesView != null && versesView.getAdapter() != null) {
            versesView.getAdapter().notifyDataSetChanged();
            versesView.smoothScrollBy(0, 1);
            versesView.smoothScrollBy(0, -1);
        }
    }

    /**
     * Reloads MarkerDbHelper's data before the redraw, so the rebound rows see the reloaded state;
     * it does nothing before the view exists.
     */
    private void refreshContent() {
        if (versesView == null) return;
        MarkerDbHelper.reload();
        redrawVerses();
    }

    /**
     * Reached only through scrollRunnable, which is posted after a matching select event, and by
     * then initViews has set versesView.
     */
    private void autoScroll() {
        versesView.smoothScrollBy(0, 10);
    }

    /**
     * Adds offsets 0 to verse-1 to the chapter base from encodeBase. For example, verse 3 checks
     * base+0, base+1 and base+2, while verse 0 or less checks nothing.
     */
    private void highlightVerses(int chapter, int verse) {
        for (int i = 0; i < verse; i++) {
            int verse_1 = BibleIndexUtils.encodeBase(chapter) + i;
            highlightVerse(verse_1);
        }
    }

    private void highlightVerse(int verse_1) {
        if (versesView != null) {
            versesView.checkVerse(verse_1);

        }
    }

    /**
     * Stores the ReadBook as a Serializable argument under "kjv_read", the same key initViews
     * reads. Fragment arguments are restored when the system re-creates the fragment.
     */
    public static ReadFragment newInstance(ReadBook readBook) {
        ReadFragment readFragment = new ReadFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("kjv_read", readBook);
        readFragment.setArguments(bundle);
        return readFragment;
    }


    /**
     * Encodes the passage into an ari and decodes only the book id back out, then looks that book
     * up in the current version. If the version lacks the book, it logs and leaves both static
     * fields unchanged; otherwise currentChapter is copied straight from readBook.
     */
    private void syncCurrentBook() {
        int ari = BibleIndexUtils.encode(readBook.bookId, readBook.chapter, readBook.verse);
        int bookId = BibleIndexUtils.getBookId(ari);
        Book book = MarkerDbHelper.currentVersion.getBook(bookId);

        if (book == null) {
            Logger.warn("bookId=" + bookId + " not found for ari=" + ari);
            return;
        }
        MarkerDbHelper.currentBook = book;
        MarkerDbHelper.currentChapter = readBook.chapter;
    }

    /**
     * The steps must run in this order. openVersion sets currentVersion before getBook is called
     * on it, currentBook must be set before navigateToVerse reads its chapter and verse counts,
     * and refreshContent redraws after the chapter data is in the view.
     */
    private void applyReadBook() {
        versesView.setReadBook(readBook);
        int bookId = readBook.getBookId();
        int chapter = readBook.getChapter();
        int verse = readBook.getVerse();

        openVersion(MarkerDbHelper.getMainVersion());
        MarkerDbHelper.currentBook = MarkerDbHelper.currentVersion.getBook(bookId);
        navigateToVerse(chapter, verse);
        refreshContent();
    }

    /**
     * All listeners are attached before applyReadBook fills the list, so the first load already
     * reaches them.
     */
    private void initViews() {
        if (getArguments() == null) return;
        readBook = (ReadBook) getArguments().getSerializable("kjv_read");
        versesView = (VersesRecyclerView) ViewUtils.findView(rootView, R.id.lsSplit0);
        versesView.setIsShowMark(true);
        versesView.setAttributeListener(new VersesAttributeListener());
        versesView.setSelectedVersesListener(selectedVersesListener);
        versesView.setOnKeyListener((v, keyCode, event) -> onVerseKey(v, keyCode, event));
        versesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false when the list sits at its bottom. This analytics
                // event may fire on every scroll callback while the list stays at the end.
                if (!recyclerView.canScrollVertically(1)) {
                    Logger.info("onScrolled");
                    AnalyticsHelper.getInstance().trackBibleContentEnd(BibleBooks.getInstance().getBookName(readBook.bookId) + " " + readBook.chapter);
                }
                // Called on every scroll callback; the markedChapters check inside limits the work
                // it triggers to once per chapter.
                trackChapterEnd();
            }
        });
        applyReadBook();
    }

    /**
     * ACTION_DOWN and the repeating ACTION_MULTIPLE both go to handleKeyAction, whose result tells
     * the view whether the key was consumed. Other actions, such as ACTION_UP, return false and
     * are not consumed.
     */
    private boolean onVerseKey(View v, int keyCode, KeyEvent event) {
        final int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            return handleKeyAction(keyCode);
        } else if (action == KeyEvent.ACTION_MULTIPLE) { // holding down key
            return handleKeyAction(keyCode);
        }

        return false;
    }

    /**
     * Returns false for every key code, so key events fall through to the view's default handling.
     */
    public boolean handleKeyAction(int keyCode) {
        return false;
    }

    /**
     * Passed to setAttributeListener in initViews and declares no members of its own.
     */
    private class VersesAttributeListener implements AttributeListener {

    }

    /**
     * Move the scroll to the proper position after navigation based on ari.
     *
     * @param chapter target chapter, clamped to the book's chapter range
     * @param verse   target verse, clamped to the chapter's verse range
     * @return ari if ari successfully navigated to, 0 otherwise.
     */
    public int navigateToVerse(int chapter, int verse) {
        Logger.verbose("book = " + MarkerDbHelper.currentBook + " chapter: " + chapter + " verse: " + verse);
        // The chapter shown before this call, passed on to applyVerseMark.
        int old_chapter_1 = MarkerDbHelper.currentChapter;

        // check upper / lower bounds
        if (chapter < 1) {
            chapter = 1;
        }
        // For example, chapter 60 in a 50-chapter book becomes 50. The verse bound below indexes
        // verse_counts with chapter - 1 because that array is zero-based.
        if (chapter > MarkerDbHelper.currentBook.chapter_count) {
            chapter = MarkerDbHelper.currentBook.chapter_count;
        }
        if (verse < 1) {
            verse = 1;
        }
        if (verse > MarkerDbHelper.currentBook.verse_counts[chapter - 1]) {
            verse = MarkerDbHelper.currentBook.verse_counts[chapter - 1];
        }

        // When the view is missing or the chapter cannot be loaded, the shared currentChapter is
        // left untouched and no scroll happens.
        if (!applyVerseMark(versesView, MarkerDbHelper.currentVersion, MarkerDbHelper.currentBook, chapter, old_chapter_1)) {
            return 0; // chapter could not be shown
        }

        // Updated only after the chapter data has been set on the view.
        MarkerDbHelper.currentChapter = chapter;

        versesView.scrollToVerse(verse);
        // The returned ari uses the clamped chapter and verse, so it can differ from the arguments
        // passed in.
        return BibleIndexUtils.encode(MarkerDbHelper.currentBook.bookId, chapter, verse);
    }

    /**
     * The chapter is loaded from the version before the view is checked, so the load runs even
     * when the view is null. On success, the view receives the chapter with an ari whose verse
     * part is 0.
     */
    private static boolean applyVerseMark(VersesRecyclerView versesView, BibleVersion bibleVersion, Book book, int newChapter, int oldChapter) {
        Chapter chapter = bibleVersion.loadChapter(book, newChapter);
        if (versesView == null) {
            return false;
        }

        if (chapter == null) { // requested chapter_1 not found
            return false;
        }

        versesView.setData(false, BibleIndexUtils.encode(book.bookId, newChapter, 0), chapter);
        return true;
    }

    /**
     * Switches the static current version to the given one. It keeps the same book when the new
     * version has it and falls back to that version's first book otherwise. Any Throwable in the
     * block is caught, logged and reported in a dialog naming the version, and the static fields
     * assigned before the failure keep their new values.
     */
    private void openVersion(MVersion version) {
        try {
            final BibleVersion bibleVersion = version.getVersion();
            if (MarkerDbHelper.currentBook != null) {
                final int lastBookId = MarkerDbHelper.currentBook.bookId;
                if (bibleVersion != null) {
                    Book newBookWithSameBookId = bibleVersion.getBook(lastBookId);
                    if (newBookWithSameBookId != null) {
                        MarkerDbHelper.currentBook = newBookWithSameBookId;
                    } else { // The book which has been opened is missing
                        MarkerDbHelper.currentBook = bibleVersion.getFirstBook();
                    }
                }
            } else {
                MarkerDbHelper.currentBook = MarkerDbHelper.currentVersion.getFirstBook();
            }
            MarkerDbHelper.currentVersion = bibleVersion;
            MarkerDbHelper.currentVersionId = version.getVersionId();
        } catch (Throwable e) {
            Logger.info("Error opening main version " + e);
            new androidx.appcompat.app.AlertDialog.Builder(getHostActivity()).setMessage
                    (getString(R.string.version_error_opening, version.longName))
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    /**
     * Unchecks all verses, then rebinds every row so none of them is still drawn as checked.
     */
    public void resetVerseChecks() {
        if (versesView != null && versesView.getAdapter() != null) {
            versesView.uncheckAllVerses(true);
            versesView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Acts only when hosted by MainActivity. The title comes from the shared currentBook, so it
     * names this passage's book only if syncCurrentBook has run first.
     */
    public void updateActivityTitle() {
        if (getActivity() == null||!(getActivity() instanceof MainActivity)) return;
        String title = MarkerDbHelper.currentBook.reference(readBook.chapter);
        ((MainActivity) getActivity()).setToolbarTitle(title);
    }

    /**
     * The completion-mark view is searched inside the list and is found only while its row is
     * bound. getGlobalVisibleRect returns true when any part of it is on screen.
     */
    private void trackChapterEnd() {
        View markView = versesView.findViewById(R.id.markCompleteLineView);
        if(markView != null) {
            boolean visible = markView.getGlobalVisibleRect(visibleRect);
            // The key has the form "bookId:chapter", for example "43:3". The set belongs to this
            // instance, so each chapter is recorded as read, reported and its result screen shown
            // once per fragment.
            String key =  readBook.bookId + ":" + readBook.chapter;
            if(visible && !markedChapters.contains(key)) {
                markedChapters.add(key);
                ReadProgressBiz.saveReadChapter(readBook.bookId, readBook.chapter);
                AnalyticsHelper.getInstance().trackPlanEvent("chapter_end", BibleBooks.getInstance().getBookName(readBook.bookId) + " " + readBook.chapter);
                ReadBookResultActivity.start(getContext(), readBook.bookId, readBook.chapter);
            }
        }
    }
}

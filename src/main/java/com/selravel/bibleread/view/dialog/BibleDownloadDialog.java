/*
 * Shows a dialog that lists the downloaded audio chapters, grouped as testament, then book, then
 * chapter, and deletes the chapters marked for removal. At construction, buildTestAments reads
 * book and chapter data from an asset and keeps only the chapters whose audio file exists under
 * the music directory. It then hands the resulting tree to BibleChapterAdapter. A
 * ChapterStateEvent from the event bus makes the dialog rescan chapter states and enable the
 * delete button. Pressing that button runs startDelete on the main thread, deleteChapterFiles on a
 * pool thread, and then onDeleteFinished back on the main thread, all working on the shared
 * testAments list.
 */
package com.selravel.bibleread.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.selravel.utils.ThreadPoolUtils;
import com.minovex.library.base.CollectionUtils;
import com.minovex.library.base.GsonUtil;
import com.selravel.yuku.alkitab.base.util.MainThreadHandler;
import com.selravel.utils.ToastUtil;
import com.selravel.activity.widget.BaseDialog;
import com.selravel.base.App;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bibleread.entity.Book;
import com.selravel.bibleread.entity.Chapter;
import com.selravel.bibleread.entity.TestAment;
import com.selravel.utils.FileUtils;
import com.selravel.utils.LogUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.core.event.ChapterStateEvent;
import app.core.event.DeleteSucceedEvent;
import app.event.EventBusManager;
import app.core.bible.view.adapter.BibleChapterAdapter;

import app.bible.audio.BibleAudioManager;
import app.study.stats.BibleBooks;
import app.study.stats.NightModeHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import kjv.bible.tik.en.R;

import ui.view.layout.binding.BibleDownloadBinding;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import rx.subscriptions.CompositeSubscription;

/**
 * Registered on the event bus only while attached to a window, so ChapterStateEvent reaches it
 * only during that time.
 */
public class BibleDownloadDialog extends BaseDialog {

    private final ThemeHelper themeManager = ThemeHelper.getInstance();
    /**
     * Field initializers run after the BaseDialog constructor returns, so getLayoutInflater is
     * usable here and the view tree is inflated once per dialog.
     */
    private final BibleDownloadBinding binding = BibleDownloadBinding.inflate(getLayoutInflater());
    private CompositeSubscription disposables;
    private BibleChapterAdapter adapter;
    /**
     * Set lazily by isChapterDownloaded and again by startDelete. deleteChapterFiles reads it on a
     * worker thread, which relies on startDelete having set it before submitting the task.
     */
    private String storageRoot;
    /**
     * Roots of the tree shown in the list: each TestAment holds Books and each Book holds
     * Chapters. The adapter is given this same list, so state changes made elsewhere appear once
     * the adapter is notified.
     */
    private ArrayList<MultiItemEntity> testAments;

    public BibleDownloadDialog(Context context) {
        super(context, 0, -1, -1);
        setContentView(binding.getRoot());
        if (disposables == null) disposables = new CompositeSubscription();
        // Any exception while building the list is only logged, so the dialog still shows,
        // possibly without an adapter or click listeners.
        try {
            testAments = buildTestAments();
            if (!CollectionUtils.isEmpty(testAments)) {
                binding.emptyView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            }
            adapter = new BibleChapterAdapter(context, testAments);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // The button starts disabled and is enabled only when onEvent finds a chapter in state
            // 1.
            updateDeleteButton(false);
            binding.cancelButton.setOnClickListener(this::onCancelClick);
            binding.deleteButton.setOnClickListener(this::onDeleteClick);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Picks the largest unit the size reaches, using 1024 steps. For example, 1536 bytes gives
     * "1.50 KB" and 3 * 1048576 bytes gives "3.00 MB".
     */
    public static String formatSize(long size) {
        if (size >= 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2f GB", (float) size / 1024 / 1024 / 1024);
        } else if (size >= 1024 * 1024) {
            float value = (float) size / 1024 / 1024;
            // Values above 100 drop the decimals: 150 MB prints as "150 MB", while 2.5 MB prints
            // as "2.50 MB".
            String sizeFormat = value > 100 ? "%.0f MB" : "%.2f MB";
            return String.format(Locale.US, sizeFormat, value);
        } else if (size >= 1024) {
            float value = (float) size / 1024;
            String sizeFormat = value > 100 ? "%.0f KB" : "%.2f KB";
            return String.format(Locale.US, sizeFormat, value);
        } else {
            // Sizes below 1024, including 0, are printed as whole bytes, such as "500 B" or "0 B".
            return String.format(Locale.US, "%d B", size);
        }
    }

    /**
     * Reports whether the audio file for this book and chapter exists on disk. Any exception
     * returns false, so that chapter is left out of the list.
     */
    private boolean isChapterDownloaded(String bookId, String chapterId) {
        try {
            if (storageRoot == null) {
                storageRoot = FileUtils.getMusicDir();
            }
            String fileName = BibleAudioManager.audioFileNameFor(bookId, chapterId);
            // deleteChapterFiles builds the same root/bible/kjv/fileName layout, so a file found
            // here is the one it will later try to remove.
            String filePath = String.format("%s/%s/%s", storageRoot, "bible/kjv", fileName);
            File file = new File(filePath);
            return file.exists();
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
    }

    private ArrayList<MultiItemEntity> buildTestAments() {
        ArrayList<MultiItemEntity> testAments = new ArrayList<>();
        Context context = App.context;
        // The asset supplies the books in order, each with its chapters and their sizes. The loop
        // below depends on that order to split the two testaments.
        String json = GsonUtil.readAsset(context, "read/bookAudioInfo.json");
        Type type = new TypeToken<ArrayList<Book>>() {
        }.getType();
        ArrayList<Book> books = GsonUtil.fromJson(json, type);

        TestAment oldTestament = new TestAment();
        oldTestament.testAmentType = "OLD TESTAMENT";
        // These fixed totals are replaced by computed ones at the end of this method for any
        // testament that is kept.
        oldTestament.totalSize = "956MB";
        oldTestament.testAmentId = 0;

        TestAment newTestament = new TestAment();
        newTestament.testAmentType = "NEW TESTAMENT";
        newTestament.totalSize = "289MB";
        newTestament.testAmentId = 1;

        String lastNotDownloadOldBookName = "";
        String lastNotDownloadNewBookName = "";

        // oldBookId and newBookId count the books kept so far in each testament. Each chapter
        // takes the count current at that time, which is the position its book will get if kept.
        for (int i = 0, oldBookId = 0, newBookId = 0; i < books.size(); i++) {
            Book book = books.get(i);
            String lastNotDownloadChapterName = "";
            for (int j = 0; j < book.chapters.size(); j++) {
                Chapter chapter = book.chapters.get(j);
                // Chapter numbers are 1-based positions within the book's chapter list, not values
                // from the asset.
                chapter.chapterId = String.valueOf(j + 1);
                // The first 39 entries of the asset list go to the old testament group and all
                // later entries go to the new testament group.
                if (i < 39) {
                    chapter.bookId = oldBookId;
                    chapter.testMentId = oldTestament.testAmentId;
                } else {
                    chapter.bookId = newBookId;
                    chapter.testMentId = newTestament.testAmentId;
                }

                // Display names come from BibleBooks, indexed by the asset's book.bookId rather
                // than the running per-testament count.
                chapter.chapterName = BibleBooks.getInstance().getBooks()[book.bookId].shortName + " " + chapter.chapterId;
                chapter.bookName = BibleBooks.getInstance().getBooks()[book.bookId].shortName;

                boolean isDownloaded = isChapterDownloaded(String.valueOf(book.bookId), String.valueOf(j + 1));
                // Only chapters whose file exists are added as sub-items, and their state is reset
                // to 0. Missing chapters are dropped, so lastNotDownloadChapterName ends up
                // holding the name of the last chapter that was kept.
                chapter.state = isDownloaded ? 2 : 0;
                if (chapter.state == 2) {
                    chapter.state = 0;
                    lastNotDownloadChapterName = chapter.chapterName;
                    book.addSubItem(chapter);
                }
            }

            book.lastChapterNotDownload = lastNotDownloadChapterName;
            // A book with no kept chapters is not added, and the testament's running count
            // advances only when a book is added.
            if (i < 39) {
                book.testMentId = oldTestament.testAmentId;
                if (!CollectionUtils.isEmpty(book.getSubItems())) {
                    lastNotDownloadOldBookName = BibleBooks.getInstance().getBooks()[book.bookId].shortName;
                    oldTestament.addSubItem(book);
                    oldBookId++;
                }
            } else {
                book.testMentId = newTestament.testAmentId;
                if (!CollectionUtils.isEmpty(book.getSubItems())) {
                    lastNotDownloadNewBookName = BibleBooks.getInstance().getBooks()[book.bookId].shortName;
                    newTestament.addSubItem(book);
                    newBookId++;
                }
            }
        }
        // A testament with no kept books is left out entirely. If both are left out, the list is
        // empty and the constructor shows the empty view.
        if (!CollectionUtils.isEmpty(oldTestament.getSubItems())) {
            oldTestament.lastBookNotDownload = lastNotDownloadOldBookName;
            testAments.add(oldTestament);
        }
        if (!CollectionUtils.isEmpty(newTestament.getSubItems())) {
            newTestament.lastBookNotDownload = lastNotDownloadNewBookName;
            testAments.add(newTestament);
        }
        // Book sizes are the sum of their kept chapters and testament totals are the sum of their
        // books. For example, chapters of 2 MB and 1 MB give a book size of "3.00 MB".
        for (MultiItemEntity item : testAments) {
            if (item instanceof TestAment) {
                TestAment parentItem = (TestAment) item;
                long totalDown = 0;
                for (Book book : parentItem.getSubItems()) {
                    long totalSize = 0;
                    for (int j = 0; j < book.getSubItems().size(); j++) {
                        Chapter chapter = book.getSubItem(j);
                        totalSize += chapter.size;
                    }
                    book.size = totalSize;
                    book.sizeStr = formatSize(totalSize);
                    totalDown += book.size;
                }
                parentItem.totalSize = formatSize(totalDown);
            }
        }
        return testAments;
    }

    private void onCancelClick(View view) {
        closeDialog();
    }

    private void onDeleteClick(View view) {
        startDelete();
    }

    /**
     * Runs on the main thread after deleteChapterFiles. notifyDataSetChanged redraws the rows from
     * the states that the worker changed in place.
     */
    private void onDeleteFinished(boolean isDeleteAll) {
        if (adapter != null) {
            adapter.setDeleteMode(true);
            adapter.notifyDataSetChanged();
        }
        updateDeleteButton(false);
        if (isDeleteAll) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        // Other subscribers learn that a delete finished, and the toast is shown whatever the
        // outcome of the individual files.
        EventBusManager.post(new DeleteSucceedEvent());
        ToastUtil.showShortText("Delete succeed");
    }

    /**
     * Runs on a background thread, so the result is handed back to the main thread for the views.
     * Only chapters in state 1 are deleted. A chapter moves to state 2 only when its file was
     * found and removed, so a chapter whose file is already gone or cannot be removed stays in
     * state 1.
     */
    private void deleteChapterFiles() {
        for (MultiItemEntity item : testAments) {
            if (item instanceof TestAment) {
                TestAment parentItem = (TestAment) item;
                for (Book book : parentItem.getSubItems()) {
                    for (int j = 0; j < book.getSubItems().size(); j++) {
                        Chapter chapter = book.getSubItems().get(j);
                        if (chapter.state == 1) {
                            // Uses book.bookId as the key, the same key isChapterDownloaded used
                            // when the chapter was found, so the path matches the file found at
                            // build time.
                            String fileName = BibleAudioManager.audioFileNameFor(book.bookId + "", chapter.chapterId);
                            String filePath = String.format("%s/%s/%s", storageRoot, "bible/kjv", fileName);
                            File file = new File(filePath);
                            if (file.exists()) {
                                if (file.delete()) {
                                    chapter.state = 2;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The second pass recomputes sizes and names, counting only chapters not in state 2, so
        // deleted chapters stop counting toward any size.
        boolean isDeleteAll = true;
        for (MultiItemEntity item : testAments) {
            if (item instanceof TestAment) {
                TestAment parentItem = (TestAment) item;
                long totalDown = 0;
                for (Book book : parentItem.getSubItems()) {
                    long totalSize = 0;
                    String lastDownChapterName = "";
                    boolean isDeleteAllChapter = true;
                    for (int j = 0; j < book.getSubItems().size(); j++) {
                        Chapter chapter = book.getSubItem(j);
                        // For example, a book with chapters of 5 MB and 3 MB whose first chapter
                        // was deleted ends up with size "3.00 MB", its second chapter's name, and
                        // state 0.
                        if (chapter.state != 2) {
                            isDeleteAllChapter = false;
                            totalSize += chapter.size;
                            lastDownChapterName = BibleBooks.getInstance().getBooks()[book.bookId].shortName + " " + chapter.chapterId;
                        }
                    }
                    // A book becomes state 2 only when every chapter in it reached state 2.
                    book.state = isDeleteAllChapter ? 2 : 0;
                    book.lastChapterNotDownload = lastDownChapterName;
                    book.size = totalSize;
                    book.sizeStr = formatSize(totalSize);
                    totalDown += book.size;
                }
                parentItem.totalSize = formatSize(totalDown);


                // At testament level, state 2 means every book is in state 2. isDeleteAll stays
                // true only if every testament ends in state 2.
                String lastDownBookName = "";
                boolean isDeleteAllBook = true;
                for (Book book : parentItem.getSubItems()) {
                    book.testMentId = parentItem.testAmentId;
                    if (book.state != 2) {
                        book.state = 0;
                        isDeleteAllBook = false;
                        lastDownBookName = BibleBooks.getInstance().getBooks()[book.bookId].shortName;
                    }
                }
                parentItem.state = isDeleteAllBook ? 2 : 0;
                parentItem.lastBookNotDownload = lastDownBookName;
                if (parentItem.state != 2) {
                    isDeleteAll = false;
                }
            }
        }
        // The lambda needs an effectively final copy of the flag that the loop above changed.
        boolean finalIsDeleteAll = isDeleteAll;
        MainThreadHandler.runOnMain(() -> onDeleteFinished(finalIsDeleteAll));
    }

    /**
     * Also the sole place that sets the enabled flag, so the colors and the enabled state always
     * change together.
     */
    private void updateDeleteButton(boolean enable) {
        if (enable) {
            binding.deleteButton.setBackgroundColor(themeManager.getColor(R.attr.commonSolidBtnGreenNormal));
            binding.deleteButton.setTextColor(themeManager.getColor(R.attr.commonTextAntiWhite1));
        } else {
            // In night mode, the disabled button uses a different text color attribute from day
            // mode.
            if (NightModeHelper.getInstance().isNightMode()) {
                binding.deleteButton.setTextColor(themeManager.getColor(R.attr.commonTextAntiWhite3));
            } else {
                binding.deleteButton.setTextColor(themeManager.getColor(R.attr.commonTextAntiWhite1));
            }
            binding.deleteButton.setBackgroundColor(themeManager.getColor(R.attr.commonSolidBtnGrayDisabled));
        }
        binding.deleteButton.setEnabled(enable);
    }

    /**
     * Colors are read from the current theme each time the dialog is shown, so a theme change
     * between showings is picked up.
     */
    private void applyTheme() {
        binding.navBar.setBackgroundColor(themeManager.getColor(R.attr.commonNavbarBackgroundWhite));
        binding.recyclerView.setBackgroundColor(themeManager.getColor(R.attr.commonBackgroundWhite));
        binding.divider.setBackgroundColor(themeManager.getColor(R.attr.commonDivideLine));
        binding.titleText.setTextColor(themeManager.getColor(R.attr.commonTextTitle));
        binding.emptyView.setTextColor(themeManager.getColor(R.attr.commonTextInstructionDark));
    }

    public void closeDialog() {
        this.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps a repeated attach from registering the dialog a second
        // time, and detach removes it only if registered.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. It ignores the event's contents and rescans every chapter, enabling
     * Delete when any chapter is in state 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterStateEvent event) {
        if (!CollectionUtils.isEmpty(testAments)) {
            boolean hasDownLoad = false;
            for (MultiItemEntity item : testAments) {
                if (item instanceof TestAment) {
                    TestAment parentItem = (TestAment) item;
                    for (Book book : parentItem.getSubItems()) {
                        for (Chapter chapter : book.getSubItems()) {
                            if (chapter.state == 1) {
                                hasDownLoad = true;
                                break;
                            }
                        }
                    }
                }
            }
            updateDeleteButton(hasDownLoad);
        }
    }

    /**
     * Does nothing when the list is empty. It refreshes storageRoot and creates the audio
     * directory if it is missing before the worker reads that path.
     */
    public void startDelete() {
        try {
            if (!CollectionUtils.isEmpty(testAments)) {
                storageRoot = FileUtils.getMusicDir();
                String finalPath = String.format("%s/%s", storageRoot, "bible/kjv");
                File finalDir = new File(finalPath);
                if (!finalDir.exists()) {
                    finalDir.mkdirs();
                }
                if (adapter != null) {
                    // Delete mode is turned off and the button disabled before the work starts, so
                    // the button cannot be pressed again while files are removed.
                    adapter.setDeleteMode(false);
                }
                updateDeleteButton(false);
                // File removal runs off the main thread, and deleteChapterFiles posts its own
                // result back to the main thread.
                ThreadPoolUtils.getThreadPool().execute(this::deleteChapterFiles);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void show() {
        // The theme is applied after super.show so the views are colored each time the dialog
        // appears.
        super.show();
        applyTheme();
    }

    @Override
    public boolean cancelableByBack() {
        // Both overrides return true, telling BaseDialog that the back key and a touch outside may
        // close the dialog.
        return true;
    }

    @Override
    public boolean cancelableOnTouchOutside() {
        return true;
    }
}

/*
 * Shows a full-screen dialog that lists the audio chapters grouped by testament and book, and
 * downloads the chapters marked with state 1. buildItems reads the asset list into a testament →
 * book → chapter tree, and that shared tree drives every other step. startDownload puts one key
 * per chapter into queue and adds its subscription to subscriptions. Each finished or failed
 * download removes its key, and once queue is empty refreshDownloadStatus checks the files on disk
 * and rewrites every state and size. calculateTotalSize runs on each ChapterStateEvent and sizes
 * the current selection, and the stop dialog cancels everything through onCancelConfirmed.
 */
package com.selravel.bibleread.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.minovex.library.base.CollectionUtils;
import com.minovex.library.base.GsonUtil;
import com.selravel.utils.NetworkUtils;
import com.selravel.yuku.alkitab.base.util.MainThreadHandler;
import com.selravel.utils.ToastUtil;
import com.selravel.base.App;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.activity.widget.BaseDialog;
import com.selravel.bibleread.entity.Book;
import com.selravel.bibleread.entity.Chapter;
import com.selravel.bibleread.entity.TestAment;
import com.selravel.network.bean.DownloadResult;
import com.selravel.utils.FileUtils;
import com.selravel.utils.LogUtils;
import com.selravel.widget.CommonDialog;

import app.bible.audio.BibleAudioManager;
import app.core.audio.ui.adapter.AudioDownloadAdapter;
import app.core.download.AudioDownloader;
import app.core.event.ChapterStateEvent;
import app.core.event.DownloadStateEvent;
import app.event.EventBusManager;
import app.study.stats.BibleBooks;
import app.study.stats.NightModeHelper;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.log.debug.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import ui.bible.audio.databinding.AudioDownloadBinding;

import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

public class AudioDownloadDialog extends BaseDialog {
    /**
     * Keys of the form "bookId/chapter" (book 1, chapter 3 gives "1/3") for downloads that are
     * still running. refreshDownloadStatus only rescans the tree when this set is empty, unless
     * forced.
     */
    public HashSet<String> queue = new HashSet<>();
    /**
     * Sum in bytes of the chapter sizes with state 1, computed by calculateTotalSize and used as
     * the denominator of the progress bar.
     */
    long totalSize;
    /**
     * Bytes finished in the current run. startDownload resets it to 0, and only onCompleted adds
     * to it, so failed chapters never count.
     */
    long downloadedSize;
    private ThemeHelper themeHelper = ThemeHelper.getInstance();
    private AudioDownloadBinding binding;
    /**
     * Top-level rows: exactly two TestAment groups, whose sub-items are Books and whose sub-items
     * are Chapters. The adapter shows this same list, so changes to a state take effect after
     * notifyDataSetChanged.
     */
    private ArrayList<MultiItemEntity> items;
    private AudioDownloadAdapter adapter;
    /**
     * Cached music directory. isDownloaded fills it lazily, and startDownload always fetches it
     * again.
     */
    String bibleDir;


    private CommonDialog stopDialog;

    public AudioDownloadDialog(Context context) {
        super(context, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding = AudioDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The field has no initializer, so it is still null here and is created once per dialog.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        // Any failure while building the list is only logged, which can leave items and adapter
        // null. Later code checks for that before using them.
        try {
            items = buildItems();
            adapter = new AudioDownloadAdapter(context, items);

            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            binding.closeImage.setOnClickListener(this::onCloseClick);
            binding.infoImage.setOnClickListener(this::onInfoClick);
            binding.downloadButton.setOnClickListener(this::onDownloadClick);
            binding.stopButton.setOnClickListener(this::onStopClick);

            themeHelper.setBackgroundLayerColors(binding.stopButton, new int[]{
                    themeHelper.getColor(R.attr.bibleAudioDownloadBtnBg),
                    themeHelper.getColor(R.attr.bibleAudioDownloadBtnFill)
            });

        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    //重置下载按钮和进度
    private void resetButtons() {
        // Puts the action area back to its idle look: download button visible but greyed and
        // disabled, progress row hidden, bar at 0. calculateTotalSize enables the button again
        // once a selection has a size.
        binding.sizeText.setVisibility(View.GONE);
        binding.downloadButton.setBackgroundColor(themeHelper.getColor(R.attr.commonSolidBtnGrayDisabled));
        //设置背景按钮时，根据白天/黑夜模式，设置不同的文字颜色
        if (NightModeHelper.getInstance().isNightMode()){
            binding.downloadText.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite3));
        }else {
            binding.downloadText.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite1));
        }

        binding.downloadButton.setEnabled(false);
        binding.downloadButton.setVisibility(View.VISIBLE);
        binding.downloadingLayout.setVisibility(View.GONE);
        binding.progressBar.setProgress(0);
    }

    private void applyTheme() {
        // Runs from show(), so colors follow the theme in effect each time the dialog opens, not
        // only at construction.
        binding.navBar.setBackgroundColor(themeHelper.getColor(R.attr.commonNavbarBackgroundWhite));
        binding.contentLayout.setBackgroundColor(themeHelper.getColor(R.attr.commonBackgroundGray));
        binding.recyclerView.setBackgroundColor(themeHelper.getColor(R.attr.commonBackgroundWhite));
        binding.divider.setBackgroundColor(themeHelper.getColor(R.attr.commonDivideLine));
        binding.actionLayout.setBackgroundColor(themeHelper.getColor(R.attr.commonBackgroundWhite));
        binding.downloadButton.setBackgroundColor(themeHelper.getColor(R.attr.commonThemeGreen));

        themeHelper.setProgressColors(binding.progressBar, new int[]{
                themeHelper.getColor(R.attr.commonThemeGreen),
                themeHelper.getColor(R.attr.bibleAudioDownloadProgress)
        });
        themeHelper.tintImagesSrcIn(new ImageView[]{binding.closeImage, binding.infoImage}, R.attr.imageColor666, true);

        binding.titleText.setTextColor(themeHelper.getColor(R.attr.commonTextTitle));
        binding.completedText.setTextColor(themeHelper.getColor(R.attr.commonTextInstructionDark));
    }

    //计算总大小 xx M
    private void calculateTotalSize() {
        // Counts only chapters whose state is exactly 1. States 0 and 2 are the only values
        // refreshDownloadStatus writes, so a fresh rescan drops the selection back to nothing
        // until new ChapterStateEvents arrive.
        totalSize = 0;
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        //计算待下载（state == 1）的文件大小
        for (MultiItemEntity item : items) {
            if (item instanceof TestAment) {
                for (Book book : ((TestAment) item).getSubItems()) {
                    for (Chapter chapter : book.getSubItems()) {
                        if (chapter.state == 1) {
                            totalSize += chapter.size;
                        }
                    }
                }
            }
        }

        // An empty selection (or an empty or null item list, which returns earlier with size 0 but
        // leaves the button untouched) keeps the button disabled and the size label hidden.
        if (totalSize == 0) {
            binding.sizeText.setVisibility(View.GONE);
            binding.downloadButton.setEnabled(false);
            binding.downloadButton.setBackgroundColor(themeHelper.getColor(R.attr.commonSolidBtnGrayDisabled));
            //设置背景按钮时，根据白天/黑夜模式，设置不同的文字颜色
            binding.downloadText.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite3));
            if (NightModeHelper.getInstance().isNightMode()){
                binding.downloadText.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite3));
            }else {
                binding.downloadText.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite1));
            }
        } else {
            binding.downloadButton.setEnabled(true);
            binding.downloadButton.setBackgroundColor(themeHelper.getColor(R.attr.commonSolidBtnGreenNormal));
            binding.sizeText.setVisibility(View.VISIBLE);
            // Shows the selection size next to the button, for example 150 MiB as "(150 MB)".
            binding.sizeText.setText(String.format(Locale.US, "(%s)", formatSize(totalSize)));
            //设置背景按钮时，根据白天/黑夜模式，设置不同的文字颜色
            binding.downloadText.setTextColor(themeHelper.getColor(R.attr.commonTextAntiWhite1));
        }
    }

    /**
     * Picks the largest binary unit the value reaches. 1536 gives "1.50 KB" and 500 gives "500 B".
     * Above 100 of a unit the decimals are dropped, so 157286400 bytes (150 MiB) gives "150 MB".
     * GB values always keep two decimals.
     */
    public static String formatSize(long size) {
        final long GB = 1024 * 1024 * 1024;
        final long MB = 1024 * 1024;
        final long KB = 1024;
        if (size >= GB) {
            return String.format(Locale.US, "%.2f GB", ((float) size / GB));
        } else if (size >= MB) {
            float f = ((float) size / MB);
            return String.format(Locale.US, f > 100 ? "%.0f MB" : "%.2f MB", f);
        } else if (size >= KB) {
            float f = ((float) size / KB);
            return String.format(Locale.US, f > 100 ? "%.0f KB" : "%.2f KB", f);
        } else {
            return String.format(Locale.US, "%d B", size);
        }
    }

    /**
     * A chapter counts as downloaded only when its file exists at "<music dir>/bible/kjv/<name>".
     * The name comes from BibleAudioManager, and chapterId is 1-based. Any exception is logged and
     * treated as not downloaded.
     */
    private boolean isDownloaded(String bookId, String chapterId) {
        try {
            if (bibleDir == null) {

                bibleDir = FileUtils.getMusicDir();
            }
            String fileName = BibleAudioManager.audioFileNameFor(bookId, chapterId);
            String path = String.format("%s/%s/%s", bibleDir, "bible/kjv", fileName);
            File file = new File(path);
            return file.exists();

        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    /**
     * Reads the book list from the bundled JSON asset and links every chapter to its book and
     * testament. The group titles are set here, and the totalSize strings are replaced by
     * refreshDownloadStatus with sizes computed from disk.
     */
    private ArrayList<MultiItemEntity> buildItems() {
        ArrayList<MultiItemEntity> testaments = new ArrayList<>();
        ArrayList<Book> books = GsonUtil.fromJson(GsonUtil.readAsset(App.context, "read/bookAudioInfo.json"), new TypeToken<ArrayList<Book>>() {
        }.getType());

        TestAment testamentOld = new TestAment();
        testamentOld.testAmentType = "OLD TESTAMENT";
        testamentOld.totalSize = "956MB";
        testamentOld.testAmentId = 0;


        TestAment testamentNew = new TestAment();
        testamentNew.testAmentType = "NEW TESTAMENT";
        testamentNew.totalSize = "289MB";
        testamentNew.testAmentId = 1;

        for (int i = 0; i < books.size(); i++) {
            Book book = books.get(i);
            for (int j = 0; j < book.chapters.size(); j++) {
                Chapter chapter = book.chapters.get(j);
                chapter.bookId = book.bookId;
                // Position in the asset list decides the group: indices 0 to 38 go to testamentOld
                // and the rest to testamentNew, so the asset must keep its book order.
                if (i < 39) {
                    chapter.testMentId = testamentOld.testAmentId;
                } else {
                    chapter.testMentId = testamentNew.testAmentId;
                }
                // The label is the book's short name plus the 1-based chapter number, for example
                // index j = 0 gives "<shortName> 1". book.bookId is used directly as an index into
                // BibleBooks' array.
                chapter.chapterName = BibleBooks.getInstance().getBooks()[book.bookId].shortName + " " + (j + 1);
                book.addSubItem(chapter);
            }
            if (i < 39) {
                book.testMentId = testamentOld.testAmentId;
                testamentOld.addSubItem(book);
            } else {
                book.testMentId = testamentNew.testAmentId;
                testamentNew.addSubItem(book);
            }
        }

        testaments.add(testamentOld);
        testaments.add(testamentNew);

        return testaments;
    }

    /**
     * Skips the update until at least one chapter has finished, which keeps the "0KB" text set by
     * startDownload. Example: 50 MiB done of 200 MiB gives 0.25 * 100, so the bar is set to 25.
     */
    private void updateProgress() {
        if (totalSize != 0 && downloadedSize != 0) {

            binding.progressText.setText(String.format(Locale.US, "(%s/%s)", formatSize(downloadedSize), formatSize(totalSize)));
        }
        if (totalSize != 0 && downloadedSize != 0) {
            binding.progressBar.setProgress((int) ((downloadedSize / (float) totalSize) * 100));
        }
    }

    private CompositeSubscription subscriptions;


    /**
     * Switches between the "completed" text and the action area, then resets the buttons and
     * allows selection again. Also closes the stop dialog in case it is still open when the
     * downloads end.
     */
    private void setDownloadingState(boolean isDownloadCompleted) {
        if (isDownloadCompleted) {
            binding.actionLayout.setVisibility(View.GONE);
            binding.completedText.setVisibility(View.VISIBLE);
        } else {
            binding.actionLayout.setVisibility(View.VISIBLE);
            binding.completedText.setVisibility(View.GONE);
        }
        resetButtons();
        if (adapter != null) {
            adapter.setSelectEnabled(true);
            adapter.notifyDataSetChanged();
        }

        if (stopDialog != null) {
            stopDialog.dismiss();
        }

    }

    private void onCloseClick(View view) {
        close();
    }

    private void onInfoClick(View view) {
        showInfoDialog();
    }

    private void onDownloadClick(View view) {
        startDownload();
    }

    private void onStopClick(View view) {
        showStopDialog();
    }


    //停止下载，取消所有下载的请求，清除队列中的请求,
    Unit onCancelConfirmed(Dialog dialog) {
        // clear() unsubscribes every pending download, so none of their callbacks will remove keys
        // or add sizes after this point.
        if (subscriptions != null) {
            subscriptions.clear();
        }

        if (queue != null) {
            queue.clear();
        }
        // Passes force = true so the rescan runs even if callbacks never emptied the queue.
        refreshDownloadStatus(true);
        // Returns null to satisfy the Unit return type of the callback. Nothing reads the value.
        return null;
    }

    /**
     * 下载完成以后，确认哪些没有下载完
     * 直接去文件夹里面查找章节文件是否存在
     *
     * @param force 为 true 时不等待队列清空，直接刷新
     */
    private void refreshDownloadStatus(boolean force) {
        // Can run from download callbacks as well as from the UI, so every view change is posted
        // through MainThreadHandler.
        try {
            DebugLog.d("当前添加到队列的个数: " + queue.size());
            MainThreadHandler.runOnMain(() -> updateProgress());
            //队列为空或强制刷新时，重新检查下载状态
            if ((queue.size() == 0 || force) && !CollectionUtils.isEmpty(items)) {
                long testamentSize;
                long bookSize;
                boolean isBookDownloadCompleted = true; // true 说明下载完成
                //遍历全部的大分类
                for (MultiItemEntity item : items) {
                    if (item instanceof TestAment) {
                        TestAment testAment = (TestAment) item;
                        String fullLastBook = "";
                        testamentSize = 0;
                        //遍历一个大分类中的全部的bookItem.
                        for (Book book : testAment.getSubItems()) {
                            bookSize = 0;
                            String allLastBook = "";
                            boolean bookAllChapterExitFlag = true; //true:默认 这本书（book）的所有章节都存在 false:只要存在1章节不存在，就说明这本书不存在
                            //遍历每本书的所有章节
                            for (int i = 0; i < book.getSubItems().size(); i++) {
                                Chapter chapter = book.getSubItem(i);
                                // Chapter numbers on disk are 1-based (i + 1). This rewrites each
                                // state to 2 or 0, which also clears any state 1 selection.
                                chapter.state = isDownloaded(String.valueOf(book.bookId), String.valueOf(i + 1)) ? 2 : 0;
                                //这一小节没有下载.
                                if (chapter.state != 2) {
                                    bookSize += chapter.size;
                                    bookAllChapterExitFlag = false;
                                    // This is overwritten on every missing chapter, so it ends up
                                    // naming the last missing chapter of the book, or stays empty
                                    // when the book is complete.
                                    allLastBook = BibleBooks.getInstance().getBooks()[book.bookId].shortName + " " + (i + 1);
                                }
                            }
                            if (bookAllChapterExitFlag) {
                                book.state = 2;
                            } else {
                                book.state = 0;
                                // Only books that are missing chapters add to the testament size.
                                // A complete book would add 0 anyway.
                                testamentSize += bookSize;
                            }

                            book.lastChapterNotDownload = allLastBook;
                            book.sizeStr = formatSize(bookSize);
                            book.size = bookSize;

                        }

                        boolean isAllBookExist = true;//存在

                        for (Book book : testAment.getSubItems()) {
                            book.testMentId = testAment.testAmentId;
                            if (book.state != 2) {
                                book.state = 0;
                                // As with chapters, this keeps the short name of the last
                                // incomplete book in the testament.
                                fullLastBook = BibleBooks.getInstance().getBooks()[book.bookId].shortName;
                                isAllBookExist = false;
                            }
                        }
                        if (isAllBookExist) {
                            testAment.state = 2;
                        } else {
                            testAment.state = 0;
                        }
                        testAment.lastBookNotDownload = fullLastBook;
                        testAment.totalSize = formatSize(testamentSize);
                        if (testAment.state != 2) {
                            // One incomplete testament is enough to keep the action area visible.
                            // The "completed" text appears only when both groups are fully on
                            // disk.
                            isBookDownloadCompleted = false; // 说明下载没有完成
                        }
                    }
                }
                // 刷新下载按钮上的状态，重新设置提示的文字 比如：点击开始 -> 下载中
                boolean finalIsBookDownloadCompleted = isBookDownloadCompleted;
                MainThreadHandler.runOnMain(() -> setDownloadingState(finalIsBookDownloadCompleted));
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    public void showInfoDialog() {
        BibleDownloadDialog bibleDownloadDialog = new BibleDownloadDialog(context);
        bibleDownloadDialog.show();
    }

    public void showStopDialog() {
        // The stop dialog is built once and reused. Its positive action is wired to this dialog,
        // and stopping ends in onCancelConfirmed.
        if (stopDialog == null) {
            stopDialog = new CommonDialog(context);
            stopDialog.setMessageResId(R.string.stop_download_audio);
            stopDialog.setPositiveButton(R.string.stop, new DialogCallbackAction(this));
            stopDialog.setNegativeButton(R.string.continue_t, DismissDialogAction.INSTANCE);
        }
        stopDialog.show();
    }

    /**
     * 开始下载所有待下载（state == 1）的章节，每一章完成或失败后刷新下载状态
     */
    public void startDownload() {
        try {
            // Without a network the method shows a toast and does nothing else, so the dialog
            // stays in its idle state.
            if (!NetworkUtils.isNetworkAvailable(App.context)) {
                ToastUtil.showShortText("Network error , please try again later");
                return;
            }

            if (CollectionUtils.isEmpty(items)) {
                return;
            }
            // Creates "<music dir>/bible/kjv" if it is missing, the same folder that isDownloaded
            // looks in.
            bibleDir = FileUtils.getMusicDir();

            String kjvDir = String.format("%s/%s", bibleDir, "bible/kjv");

            File file = new File(kjvDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            binding.downloadButton.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.VISIBLE);
            // The denominator is the totalSize last computed by calculateTotalSize for the current
            // selection.
            binding.progressText.setText(String.format(Locale.US, "(%s/%s)", "0KB", formatSize(totalSize)));
            downloadedSize = 0;
            binding.downloadingLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                // Selection is locked while downloads run, so the set of chapters with state 1
                // cannot change under the loop below.
                adapter.setSelectEnabled(false);
            }

            // Clearing first makes the queue hold only this run's keys. Each key is added before
            // subscribing, so a callback that fires right away still finds its own key to remove.
            queue.clear();
            for (MultiItemEntity item :
                    items) {
                if (item instanceof TestAment) {
                    for (Book book : ((TestAment) item).getSubItems()) {
                        for (int i = 0; i < book.getSubItems().size(); i++) {
                            if (book.getSubItems().get(i).state == 1) {

                                queue.add(book.bookId + "/" + (i + 1));

                                // Copies i into a variable the anonymous subscriber can capture.
                                // Its callbacks use it to rebuild the key and look up the size.
                                int chapterIndex = i;
                                Subscription subscription = AudioDownloader.download(book.bookId, i + 1).subscribe(new Subscriber<DownloadResult>() {
                                    @Override
                                    public void onCompleted() {
                                        // On success, the key is removed and the chapter size is
                                        // added before the refresh, so the last callback sees an
                                        // empty queue and the full byte count.
                                        queue.remove(book.bookId + "/" + (chapterIndex + 1));
                                        downloadedSize += book.getSubItems().get(chapterIndex).size;
                                        refreshDownloadStatus(false);
                                        DebugLog.d(book.bookId + "/" + (chapterIndex + 1) + " download complete");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On failure, the key is removed but no bytes are added.
                                        // The final rescan then finds the file missing and marks
                                        // the chapter 0.
                                        queue.remove(book.bookId + "/" + (chapterIndex + 1));
                                        refreshDownloadStatus(false);
                                        DebugLog.d(book.bookId + "/" + (chapterIndex + 1) + " download error :" + e.getMessage());
                                    }

                                    @Override
                                    public void onNext(DownloadResult downloadResult) {

                                    }
                                });

                                // Keeping the subscription here is what lets onCancelConfirmed
                                // stop it later.
                                if (subscriptions != null) {
                                    subscriptions.add(subscription);
                                }
                            }
                        }

                    }
                }
            }
            DebugLog.d("当前添加到队列的个数: " + queue.size());


        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The dialog listens only while attached to a window. The isRegistered checks prevent
        // registering twice or unregistering when not registered, either of which EventBus
        // rejects.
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
     * Every change to a chapter's state recomputes the selection size and updates the download
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterStateEvent event) {
        calculateTotalSize();
    }


    @Override
    public void show() {
        super.show();

        try {
            // When no download is running, every group is collapsed. Going from the last index to
            // the first means collapsing one group only shifts rows after it, so the indices still
            // to visit stay valid.
            if (queue != null && queue.size() == 0 && !CollectionUtils.isEmpty(items)) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (adapter != null) {
                        adapter.collapse(i, false);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Re-checks the disk on every show, so files added or removed while the dialog was closed
        // are reflected.
        refreshDownloadStatus(false);
        applyTheme();

    }

    public void close() {
        dismiss();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStateEvent event) {
        refreshDownloadStatus(false);
    }

    @Override
    public boolean cancelableByBack() {
        return true;
    }

    @Override
    public boolean cancelableOnTouchOutside() {
        return true;
    }

}

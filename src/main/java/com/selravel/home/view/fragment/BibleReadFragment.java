/*
 * Shows the Bible reading screen as a ViewPager with one page per chapter, and adds chapter
 * navigation, bottom sheets for tools, font and the verse action bar, audio playback control,
 * timed tips and reading-time records. Fragment lifecycle order (onCreate, onCreateView,
 * onViewCreated, onResume) matters: initViews builds the viewCreator and pagerAdapter before
 * onResume calls loadBible. loadBible fills `books` on an io thread and then selects the restored
 * chapter on the main thread. From there each page selection goes through onPageSelected, which
 * updates audio, saves the last position and posts events. Most outside commands arrive through
 * the single onEvent subscriber, which changes the shared `books`, `audioInfo`, `pageDragging` and
 * `readStartTime` state.
 */
package com.selravel.home.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.minovex.library.base.HandlerUtil;
import com.minovex.library.base.TextUtil;
import com.selravel.activity.MainActivity;
import com.selravel.activity.widget.SelectFontView;
import com.selravel.activity.widget.ToolsView;
import com.selravel.base.App;
import com.selravel.base.BaseFragment;
import com.selravel.base.LanguageUtils;
import com.selravel.base.SimpleSubscriber;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.ReadBook;
import com.selravel.bean.repository.UserRecordRepository;
import com.selravel.bibleread.model.BibleAudioInfo;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.view.activity.ReadSearchActivity;
import com.selravel.bibleread.view.widget.AudioControlView;
import com.selravel.eventbus.event.ClearEvent;
import com.selravel.eventbus.event.BooleanSourceEvent;
import com.selravel.eventbus.event.CountEvent;
import com.selravel.eventbus.event.FlagEvent;
import com.selravel.eventbus.event.IndexEvent;
import com.selravel.eventbus.event.ReadBookJumpEvent;
import com.selravel.eventbus.event.ReadBookPositionEvent;
import com.selravel.eventbus.event.ReadBookSelectEvent;
import com.selravel.eventbus.event.ReadBookSourceEvent;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.eventbus.event.RefreshEvent;
import com.selravel.eventbus.event.ResetEvent;
import com.selravel.eventbus.event.SimpleEvent;
import com.selravel.utils.DateUtils;
import com.selravel.utils.EventTracker;
import com.selravel.utils.LogUtils;
import com.selravel.utils.ViewAnimUtils;
import com.selravel.utils.BroadcastSender;
import com.selravel.utils.ToastUtil;
import com.selravel.widget.ReadBottomBar;
import com.selravel.yuku.alkitab.base.activity.SearchBibleActivity;
import com.selravel.yuku.alkitab.base.storage.Prefkey;

import app.analytics.AnalyticsHelper;
import app.bible.adapter.BibleReadPagerAdapter;
import app.bible.audio.AudioDownloader;
import app.study.stats.BibleBooks;
import app.study.stats.NightModeHelper;
import app.bible.event.ChapterEndEvent;
import app.event.EventBusManager;
import app.bible.event.NavigationEvent;
import app.bible.event.PageSelectEvent;
import app.bible.event.PopupBackEvent;
import app.bible.event.ScrollResetEvent;
import app.bible.event.SaveResultEvent;
import app.bible.event.ThemeChangeEvent;
import app.bible.event.TimerBackEvent;
import app.bible.event.ToolsRefreshEvent;
import app.prefs.Prefs;
import app.bible.ui.sheet.BottomSheetHelper;
import app.bible.ui.sheet.ViewCreator;
import app.core.bible.data.state.MarkerDbHelper;
import com.minovex.adsdk.common.util.Logger;
import ui.app.layout.databinding.BibleReadBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;

import rx.schedulers.Schedulers;

/**
 * BibleReadFragment：阅读Fragment
 * 用于展示圣经阅读
 */
public class BibleReadFragment extends BaseFragment {

    /**
     * Created lazily by the ensure* methods through viewCreator and null until first needed, so
     * applyTheme and handleBackKey check viewCreator.isCreated before touching it.
     */
    private ToolsView toolsView;
    private SelectFontView selectFontView;
    private ReadBottomBar bottomBar;
    /**
     * Time of the last handled back key, or 0 if none yet. handleBackKey passes through any press
     * that comes within 300 ms of it.
     */
    private long lastBackPressTime;
    /**
     * Position last reported by onPageSelected. updateAudio uses it to give the audio view the
     * following chapter.
     */
    private int currentPosition;
    private BibleReadPagerAdapter pagerAdapter;
    private ViewCreator viewCreator;
    /**
     * Set true when the user starts dragging a page. It is reset to false before every
     * programmatic page change and on each page selection.
     */
    private boolean pageDragging;
    /**
     * Static, so it is shared by all instances: true after onViewCreated and false after
     * onDestroy.
     */
    public static boolean isActive = false;
    BibleReadBinding binding;
    private AudioControlView audioControlView;
    /**
     * Chapters in pager order, so books.get(viewPager.getCurrentItem()) is the chapter on screen.
     * The list is handed to the adapter in initViews and stays empty until loadBible fills it.
     */
    private final List<ReadBook> books = new ArrayList<>();
    /**
     * The one audio target that is reused throughout: setBibleInfo points it at a chapter, and
     * updateAudioBook compares its book and chapter ids with the selected page.
     */
    private final BibleAudioInfo audioInfo = new BibleAudioInfo();
    /**
     * Set by a NavigationEvent so the next page selection starts audio even when nothing is
     * playing; updateAudioBook then clears it.
     */
    private boolean audioPending = false;
    /**
     * The host activity's bottom tab view, found only when the host is MainActivity; every use is
     * null-checked.
     */
    private View bottomView;
    /**
     * Handle for the loadBible work. onPause unsubscribes it so the main-thread completion doesn't
     * run after the pause.
     */
    private rx.Subscription loadSubscription;

    /**
     * Logs the tap and then moves back one chapter; at the first chapter nothing happens.
     */
    private void onPreClick(View v) {
        AnalyticsHelper.getInstance().trackNoteEvent("pre_btn", "bible_scr");
        goPreChapter();
    }

    private void onNextClick(View v) {
        AnalyticsHelper.getInstance().trackNoteEvent("next_btn", "bible_scr");

        goNextChapter();
    }

    /**
     * Tapping the activity's bottom view stops audio, but only once the audio view exists.
     */
    private void onAudioBarClick(View v) {
        if (audioControlView != null) {
            audioControlView.stopAudio();
        }
    }

    /**
     * Opens the locate screen for the chapter on screen; it does nothing until the books are
     * loaded.
     */
    private void onLocateClick(View v) {
        AnalyticsHelper.getInstance().trackNoteEvent("locate_btn", "bible_scr");

        if (books.isEmpty()) return;
        ReadBook book = books.get(binding.viewPager.getCurrentItem());
        ReadSearchActivity.start(getActivity(), book);
    }

    /**
     * Broadcasts the unchecked-verses change before showing the tools sheet, and hides any tip
     * that is showing.
     */
    private void onMoreClick(View v) {
        AnalyticsHelper.getInstance().trackNoteEvent("more_btn", "bible_scr");

        ensureToolsView();
        BroadcastSender.sendUncheckedVersesChanged();
        BottomSheetHelper.getInstance().show(viewCreator, toolsView);
        binding.tipView.setVisibility(View.GONE);
    }

    private void onAudioButtonClick(View v) {
        playAudio();
    }

    /**
     * Returns without starting search when there is no context or no loaded books; otherwise the
     * current chapter's bookId goes along as "openedBookId".
     */
    private void onSearchClick(View v) {
        AnalyticsHelper.getInstance().trackNoteEvent("search_btn", "bible_scr");

        if (getContext() == null) return;
        Intent intent = new Intent(getContext(), SearchBibleActivity.class);
        if (books.isEmpty()) return;
        intent.putExtra("openedBookId", books.get(binding.viewPager.getCurrentItem()).bookId);
        getContext().startActivity(intent);
    }

    /**
     * The Runnables are kept in fields because HandlerUtil.removeCallbacks can only cancel the
     * same instance that was posted; a new method reference each time would never match.
     */
    private final Runnable eyesProtectTipTask = this::showEyesProtectTip;
    private final Runnable nightModeTipTask = this::showNightModeTip;

    private final Runnable hideTipTask = this::hideTip;

    private void hideTip() {
        binding.tipView.setVisibility(View.GONE);
    }

    /**
     * Posted 3000 ms after loading and after each page selection, and cancelled on every new
     * selection. As a result only a chapter that stays on screen for 3 s gets reported.
     */
    private final Runnable hideBottomTipTask = this::reportBibleTime;

    private void reportBibleTime() {
        if (!books.isEmpty()) {
            ReadBook book = books.get(binding.viewPager.getCurrentItem());
            AnalyticsHelper.getInstance().trackPlanEvent("bible_3s", book.getBookName() + " " + book.chapter);
        }
    }

    /**
     * Clears the guide flag first so scheduleTips never queues this tip again, then skips it if
     * the user has already tapped the yellow mode.
     */
    private void showEyesProtectTip() {
        Prefs.putBoolean("key_guide_eyes_protect", false);
        if (Prefs.getBoolean2("key_record_click_yellow", false)) return;
        showTip(R.string.sore_eyes);
    }

    /**
     * Same once-only pattern as the eyes tip, but for night mode.
     */
    private void showNightModeTip() {
        Prefs.putBoolean("key_guide_night_mode", false);
        if (Prefs.getBoolean2("key_record_click_night_mode", false)) return;
        showTip(R.string.protect_your_eyes);
    }

    /**
     * If audio is playing, hides the audio bar and brings back the bottom tab. Otherwise it gives
     * the audio view the next chapter and starts playback of the current one. In both cases the
     * audio settings popup is shown.
     */
    private void updateAudio() {
        if (books.isEmpty()) return;
        ReadBook book = books.get(binding.viewPager.getCurrentItem());
        audioInfo.setBibleInfo(book);//更新音频信息
        if (audioControlView != null) {
            if (audioControlView.isPlaying()) {
                binding.audioBar.setVisibility(View.GONE);
                if (bottomView != null) {
                    bottomView.setVisibility(View.VISIBLE);
                    ViewAnimUtils.showView(bottomView);//显示主页底部Tab
                }

            } else {
                // The guard keeps the last chapter from reading past the end of `books`.
                if (currentPosition + 1 < books.size()) {
                    audioControlView.readBook = books.get(currentPosition + 1);//取到下一个
                }
                audioControlView.playAudio(audioInfo, true);
            }
            audioControlView.showPopup();//显示音频设置
        }
    }

    /**
     * Start of the current reading span in milliseconds, where 0 means no timing is running. It is
     * set in onResume and by IndexEvent 4 and 5, and consumed by saveReadDuration.
     */
    public long readStartTime = 0;

    /**
     * Saves now minus readStartTime to both records for today; for example, a start of 10000 and a
     * now of 70000 records 60000 ms. Time is saved only for non-pro users. The start is reset to 0
     * in every case, so a second call before timing restarts records nothing.
     */
    private void saveReadDuration() {
        if (!App.isPro() && readStartTime != 0) {
            String today = DateUtils.getTodayString();
            long op = System.currentTimeMillis() - readStartTime;
            UserRecordRepository.saveVodDodBibleTime(today, op);
            UserRecordRepository.saveBibleTime(today, op);
        }
        readStartTime = 0;
    }

    /**
     * Linear search for the first page with a matching book and chapter. It stores the verse on
     * that ReadBook and selects the page. When nothing matches, neither the pager nor any verse
     * changes.
     */
    private void jumpToVerse(int jumpBookId, int jumpChapter, int jumpVerse) {
        for (int i = 0; i < books.size(); i++) {
            if (jumpBookId == books.get(i).bookId && jumpChapter == books.get(i).chapter) {
                books.get(i).verse = jumpVerse;
                //拖动翻页, 设置当前位置,
                pageDragging = false;
                binding.viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Picks the backgrounds and icons for texture, white, yellow or default mode. It then
     * refreshes only the sheets already created and posts a SimpleEvent last so other views can
     * update too.
     */
    private void applyTheme() {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        if (NightModeHelper.getInstance().isTextureMode()) {
            binding.viewPager.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            binding.viewPager.setBackgroundResource(R.drawable.bg_texture);
        } else {
            // Resource 0 clears any texture drawable before the plain color is set.
            binding.viewPager.setBackgroundResource(0);
            binding.viewPager.setBackgroundColor(themeHelper.getColor(R.attr.bibleContentBg));
        }

        binding.divider.setBackgroundColor(themeHelper.getColor(R.attr.bibleNavbarDivideLine));
        if (NightModeHelper.getInstance().isWhiteMode()) {
            binding.topBar.setBackgroundColor(themeHelper.getColor(R.attr.bibleNavbarBackgroundWhite));
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.topBar.setBackgroundResource(R.color.common_statues_bar_1);
            binding.divider.setVisibility(View.VISIBLE);
        }
        binding.audioButton.setImageDrawable(themeHelper.resolveDrawable(context, R.attr.bibleAudio));
        binding.titleView.setTextColor(themeHelper.getColor(R.attr.commonTextTitle));
        themeHelper.tintImage(binding.moreButton, R.attr.imageColor666, true);
        themeHelper.tintImage(binding.searchButton, R.attr.imageColor666, true);
        themeHelper.tintImage(binding.infoIcon, R.attr.imageColor666, true);

        // The bottom bar container follows the texture mode separately from the pager background
        // above.
        if (NightModeHelper.getInstance().isTextureMode()) {
            binding.bottomBarContainer.setBackgroundResource(R.drawable.bg_texture);
        } else {
            binding.bottomBarContainer.setBackgroundColor(themeHelper.getColor(R.attr.bibleNavbarBackgroundWhite));
        }

        // White and yellow modes get their own arrow icons, and every other mode uses the default
        // pair.
        if (NightModeHelper.getInstance().isWhiteMode()) {
            binding.preButton.setImageResource(R.drawable.icon_read_pre_black);
            binding.nextButton.setImageResource(R.drawable.icon_read_next_black);
        } else if (NightModeHelper.getInstance().isYellowMode()) {
            binding.preButton.setImageResource(R.drawable.icon_yellow_read_pre_page);
            binding.nextButton.setImageResource(R.drawable.icon_yellow_read_next_page);
        } else {
            binding.preButton.setImageResource(R.drawable.read_pre_page);
            binding.nextButton.setImageResource(R.drawable.read_next_page);
        }

        if (viewCreator.isCreated(bottomBar)) {
            bottomBar.setUIStyle(NightModeHelper.getInstance().isWhiteMode());
        }

        if (viewCreator.isCreated(toolsView)) {
            toolsView.refreshTheme();
        }

        EventBusManager.getDefault().post(new SimpleEvent());
    }

    /**
     * 显示提示
     */
    private void showTip(int textRes) {
        // Resets the app bar offset before showing the tip, then hides the tip after 5000 ms
        // through hideTipTask.
        resetAppBarScroll();
        binding.tipView.setText(textRes);
        binding.tipView.setVisibility(View.VISIBLE);
        HandlerUtil.postDelayed(hideTipTask, 5000);
    }

    /**
     * Nothing is scheduled on the install day. From 22:00 the night tip shows at once. Between
     * 21:50 and 21:59 it is delayed until 22:00: at 21:55:30 the delay is (3600 - 3300 - 30) *
     * 1000 = 270000 ms. At any other time, or when the night flag is already false, the eyes tip
     * is queued after 600000 ms (10 min).
     */
    private void scheduleTips() {
        if (DateUtils.getDaysSinceInstall() == 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        if (hour >= 22 && Prefs.getBoolean2("key_guide_night_mode", true)) {
            HandlerUtil.post(nightModeTipTask);
            return;
        }
        if (hour == 21 && minute >= 50 && Prefs.getBoolean2("key_guide_night_mode", true)) {
            HandlerUtil.postDelayed(nightModeTipTask, (3600 - minute * 60 - second) * 1000L);
            return;
        }
        if (Prefs.getBoolean2("key_guide_eyes_protect", true)) {
            HandlerUtil.postDelayed(eyesProtectTipTask, 600000);
        }
    }

    /**
     * Sets the app bar behavior offset to 0 and feeds it a 1-pixel nested pre-scroll. Any
     * exception, such as a failed cast when the layout params or behavior are of other types, is
     * logged and ignored.
     */
    private void resetAppBarScroll() {
        try {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
            if (behavior != null) {
                behavior.setTopAndBottomOffset(0);
                behavior.onNestedPreScroll(binding.coordinatorLayout, binding.appBarLayout,
                        null, 0, 1, new int[2], 0);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    /**
     * Created only once; its onShown callback makes the activity's bottom tab visible again
     * whenever the audio view appears.
     */
    private void ensureAudioControlView() {
        if (audioControlView == null) {
            audioControlView = viewCreator.createAudioControlView(this);

            audioControlView.setCallBack(new AudioControlView.AudioControlCallback() {
                @Override
                public void onShown() {
                    //控制页面的Tab
                    if (bottomView != null && bottomView.getVisibility() != View.VISIBLE) {
                        bottomView.setVisibility(View.VISIBLE);
                        ViewAnimUtils.showView(bottomView);
                    }
                }
            });
        }
    }

    /**
     * BibleBooks.init runs on the io thread. The completion then restores the saved book, chapter
     * and verse on the main thread. A negative result from loadVersion shows an error dialog;
     * otherwise the pages are filled and selected. The title and audio bar are set in either case,
     * so after a failure the title comes from whatever audioInfo already holds.
     */
    private void loadBible() {
        Logger.debug("BibleReadFragment", "initBible: ");
        loadSubscription = rx.Observable.<Void>create(subscriber -> {
            BibleBooks.getInstance().init();
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onCompleted() {
                int lastBookId = Prefs.getInt(Prefkey.lastBookId, 0);
                int lastChapter = Prefs.getInt(Prefkey.lastChapter, 0);
                int lastVerse = Prefs.getInt(Prefkey.lastVerse, 0);
                int index = BibleIndexUtils.toIndex(lastBookId, lastChapter, lastVerse);

                // The result is used as a pager index into `books`, and a negative value means the
                // version failed to open.
                int loadBookIndex = BibleBooks.getInstance().loadVersion(MarkerDbHelper.getCurrentVersion(), index);
                if (loadBookIndex < 0) {
                    new androidx.appcompat.app.AlertDialog.Builder(context)
                            .setMessage(getString(R.string.version_error_opening, MarkerDbHelper.getCurrentVersion().longName))
                            .setPositiveButton(R.string.ok, null)
                            .show();
                } else {
                    try {
                        // Appends to the list, which stays safe because onResume only calls
                        // loadBible while `books` is empty.
                        books.addAll(BibleBooks.getInstance().getReadBooks());
                        pagerAdapter.notifyDataSetChanged();

                        pageDragging = false;
                        audioInfo.setBibleInfo(books.get(loadBookIndex));

                        ViewPager viewPager = binding.viewPager;

                        // When the stored status equals "Organic" (case ignored), or is absent
                        // since that is the default, the pager opens at item 1 instead of the
                        // restored index.
                        boolean isOrganic = "Organic".equalsIgnoreCase(Prefs.getString("key_af_status", "Organic"));
                        if (!isOrganic) {
                            viewPager.setCurrentItem(loadBookIndex, false);
                        }
                        if (isOrganic) {
                            viewPager.setCurrentItem(1, false);
                        }

                        // The jump event is delivered to this fragment's own onEvent, where
                        // jumpToVerse moves to the saved chapter if it is loaded. This also
                        // overrides the item-1 choice above when the verse is greater than 1.
                        if (lastVerse > 1) {
                            EventBusManager.post(new ReadBookJumpEvent(lastBookId, lastChapter, lastVerse));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                String title = audioInfo.mBookName + " " + audioInfo.mAudioChapterId;
                setTitleText(title);
                binding.infoIcon.setVisibility(View.VISIBLE);
                binding.audioBar.setVisibility(View.VISIBLE);//一开始就显示根部状态栏
                // Starts the 3 s timer for the first chapter's "bible_3s" report.
                HandlerUtil.postDelayed(hideBottomTipTask, 3000);
            }
        });
    }

    /**
     * The verse action bar: each button posts a ReadBookSourceEvent for the current chapter with
     * an action code (5 share, 4 copy, 1 bookmark, 3 note, 2 highlight). Highlight also carries
     * its flags and index.
     */
    private void ensureBottomBar() {
        if (bottomBar == null) {
            bottomBar = viewCreator.createBottomBar(this);

            bottomBar.setUIStyle(NightModeHelper.getInstance().isWhiteMode());//设置主题

            bottomBar.setBottomClickListener(new ReadBottomBar.BottomClickListener() {
                @Override
                public void onShareClick(View view) {
                    AnalyticsHelper.getInstance().trackNoteEvent("share_btn", "verse_select_dlg");

                    //点击分享
                    EventBusManager.getDefault().post(new ReadBookSourceEvent(books.get(binding.viewPager.getCurrentItem()), 5));
                }

                //点击复制
                @Override
                public void onCopyClick(View view) {
                    AnalyticsHelper.getInstance().trackNoteEvent("copy_btn", "verse_select_dlg");

                    //复制
                    EventBusManager.getDefault().post(new ReadBookSourceEvent(books.get(binding.viewPager.getCurrentItem()), 4));
                }

                @Override
                public void onBookmarkClick(View view) {
                    AnalyticsHelper.getInstance().trackNoteEvent("bookmark_btn", "verse_select_dlg");

                    //标签收藏
                    EventBusManager.getDefault().post(new ReadBookSourceEvent(books.get(binding.viewPager.getCurrentItem()), 1));
                }

                @Override
                public void onNoteClick(View view) {
                    AnalyticsHelper.getInstance().trackNoteEvent("note_btn", "verse_select_dlg");

                    //记录笔记埋点
                    AnalyticsHelper.getInstance().trackPlayEvent("bible_note_dlg", "click", "verse_select_dlg");

                    //笔记
                    EventBusManager.getDefault().post(new ReadBookSourceEvent(books.get(binding.viewPager.getCurrentItem()), 3));
                }

                //高亮操作
                @Override
                public void onHighlightClick(int flags, int index) {
                    ReadBookSourceEvent event = new ReadBookSourceEvent(books.get(binding.viewPager.getCurrentItem()), 2);
                    event.flags = flags;
                    event.index = index;
                    //高亮
                    EventBusManager.getDefault().post(event);
                }

                @Override
                public void onDismiss(View view) {
                    // Dismissing hides the bar and broadcasts both changes so the verse selection
                    // and attributes are redrawn.
                    ViewAnimUtils.hideView(bottomBar);
                    BroadcastSender.sendUncheckedVersesChanged();
                    BroadcastSender.sendAttributeMapChanged();
                }
            });
        }
    }

    private void ensureSelectFontView() {
        if (selectFontView == null) {
            selectFontView = viewCreator.createSelectFontView(this);
        }
    }

    private void ensureToolsView() {
        if (toolsView == null) {
            toolsView = viewCreator.createToolsView(this);

        }
    }

    /**
     * viewCreator must exist before anything else because the ensure* methods, applyTheme and
     * handleBackKey all rely on it.
     */
    private void initViews() {
        viewCreator = new ViewCreator();

        binding.preButton.setOnClickListener(view -> onPreClick(view));

        binding.nextButton.setOnClickListener(view -> onNextClick(view));

        // bottomView is looked up only when the host is MainActivity; in any other host it stays
        // null.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            bottomView = getActivity().findViewById(R.id.rl_bottom);
            bottomView.setOnClickListener(v -> onAudioBarClick(v));
        }

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so only a user drag sets the flag.
                if (state == 1) {

                    pageDragging = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    currentPosition = position;
                    if (currentPosition + 1 < books.size() && audioControlView != null) {
                        audioControlView.readBook = books.get(currentPosition + 1);
                    }

                    // Cancelling before re-posting restarts the 3 s count, and nothing is posted
                    // while the fragment is not visible.
                    HandlerUtil.removeCallbacks(hideBottomTipTask);//取消延时事件
                    if (isFragmentVisible) {
                        HandlerUtil.postDelayed(hideBottomTipTask, 3000);//大于3s
                    }

                    if (pageDragging) {
                        pageDragging = false;
                    }

                    ReadBook book = books.get(position);
                    BroadcastSender.sendUncheckedVersesChanged();
                    // The auto-scroll preference travels with the selected chapter so the page can
                    // decide whether to scroll.
                    EventBusManager.getDefault().post(new ReadBookSelectEvent(Prefs.getBoolean2("key_is_bible_auto_scroll", false), book));//滑动
                    updateAudioBook(book);

                    //记录最后阅读的书籍章节
                    BibleBooks.saveLastPosition(books.get(binding.viewPager.getCurrentItem()).bookId, books.get(binding.viewPager.getCurrentItem()).chapter, books.get(binding.viewPager.getCurrentItem()).verse);
                    // A stored timer value of 0 is reset to -1 on every page change.
                    if (Prefs.getInt("key_record_select_timer", -1) == 0) {
                        Prefs.putInt("key_record_select_timer", -1);
                    }
                    // The source tag lets onEvent ignore this fragment's own PageSelectEvent and
                    // not react to its own page changes.
                    EventBusManager.getDefault().post(new PageSelectEvent("fromKjvMainActivity", position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The adapter receives the same `books` list; loadBible notifies it once the list is
        // filled.
        pagerAdapter = new BibleReadPagerAdapter(getChildFragmentManager(), books);

        binding.viewPager.setAdapter(pagerAdapter);

        binding.locateButton.setOnClickListener(view -> onLocateClick(view));

        binding.moreButton.setOnClickListener(view -> onMoreClick(view));

        // Only the button's visibility depends on the language group; the click listener is
        // attached in every case.
        if (LanguageUtils.isTargetLanguageGroup()) {
            binding.audioButton.setVisibility(View.GONE);
        }
        binding.audioButton.setOnClickListener(view -> onAudioButtonClick(view));

        binding.searchButton.setOnClickListener(view -> onSearchClick(view));

        applyTheme();
    }

    /**
     * 跳转下一个章节
     */
    public void goNextChapter() {
        // Changes page without animation; at the last chapter it shows a toast instead.
        if (binding.viewPager.getCurrentItem() + 1 < books.size()) {
            pageDragging = false;
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, false);
        } else {
            ToastUtil.showShortResource(R.string.this_is_the_last_chapter);
        }
    }

    /**
     * 播放音频
     */
    public void playAudio() {
        AnalyticsHelper.getInstance().trackNoteEvent("audio_btn", "bible_scr");

        ensureAudioControlView();
        updateAudio();
    }

    /**
     * 跳转到上一个章节
     */
    public void goPreChapter() {
        // At the first chapter it returns silently.
        if (binding.viewPager.getCurrentItem() > 0) {
            pageDragging = false;
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, false);
        }
    }

    /**
     * 处理返回键，优先级处理其他页面的出现（软返回键或者物理返回键）
     *
     * @return true：表示已经拦截掉事件
     */
    public boolean handleBackKey(int keyCode) {
        // Closes the topmost layer in this order: verse bar, font sheet, tools sheet, audio speed
        // popup, timer popup, then the audio view. It returns true once one is closed. Presses
        // within 300 ms are passed through without updating the stored time: with presses at 1000,
        // 1200 and 1350, the second returns false and the third (350 ms after 1000) is handled.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (lastBackPressTime == 0) {
            lastBackPressTime = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime < 300) {
                return false;
            }
            lastBackPressTime = now;
        }
        // Before initViews runs there are no views to close, so the key is left to the caller.
        if (viewCreator == null) return false;
        if (viewCreator.isCreated(bottomBar) && bottomBar.getVisibility() == View.VISIBLE) {
            BroadcastSender.sendUncheckedVersesChanged();
            ViewAnimUtils.hideView(bottomBar);
            return true;
        }
        if (viewCreator.isCreated(selectFontView) && selectFontView.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideView(selectFontView);
            // Posting ClearEvent makes onEvent reopen the tools sheet, so backing out of the font
            // sheet returns to the tools.
            EventBusManager.post(new ClearEvent());
            return true;
        }
        if (viewCreator.isCreated(toolsView) && toolsView.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideView(toolsView);
            return true;
        }

        if (audioControlView != null) {
            if (audioControlView.speedView != null && audioControlView.speedView.getVisibility() == View.VISIBLE) {
                EventBusManager.post(new PopupBackEvent("action_back"));
                return true;
            }
            if (audioControlView.timerView != null && audioControlView.timerView.getVisibility() == View.VISIBLE) {
                EventBusManager.post(new TimerBackEvent("action_back"));
                return true;
            }
            if (audioControlView.getVisibility() == View.VISIBLE) {
                // IndexEvent 5 is handled in onEvent as closing the audio view.
                EventBusManager.getDefault().post(new IndexEvent(5));
                return true;
            }
        }

        return false;
    }

    public void setTitleText(String text) {
        // Null or empty text shows as an empty title.
        binding.titleView.setText(TextUtil.isEmpty(text) ? "" : text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events are received across view recreation;
        // the isRegistered checks prevent a double registration.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BibleReadBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
        isActive = false;
        // Cancels every pending timed task so none runs after destruction, then releases the
        // shared bottom-sheet helper.
        HandlerUtil.removeCallbacks(hideTipTask);
        HandlerUtil.removeCallbacks(hideBottomTipTask);
        HandlerUtil.removeCallbacks(nightModeTipTask);
        HandlerUtil.removeCallbacks(eyesProtectTipTask);
        BottomSheetHelper.getInstance().release();
    }

    @Subscribe
    public void onEvent(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof IndexEvent) {
            // IndexEvent is ignored until the audio view has been created.
            if (audioControlView == null) return;
            int position = ((IndexEvent) object).index;
            switch (position) {
                // Codes: 1 saves the read time, 2 goes to the next chapter, 3 goes to the previous
                // one, 4 restarts timing, and 5 closes audio.
                case 1:
                    saveReadDuration();
                    break;
                case 2://下一章
                    goNextChapter();
                    break;
                case 3://上一章
                    goPreChapter();
                    break;
                case 4:
                    readStartTime = System.currentTimeMillis();
                    break;
                case 5://关闭音频
                    // Closing audio restarts timing, unregisters the popup, shows the audio bar
                    // again and fades out the bottom tab.
                    readStartTime = System.currentTimeMillis();
                    audioControlView.unregisterPopup();
                    binding.audioBar.setVisibility(View.VISIBLE);
                    if (bottomView != null) {
                        ViewAnimUtils.fadeOutView(bottomView);//隐藏主页底部Tab
                    }
                    break;
            }
        } else if (object instanceof ReadBookTextEvent) {
            ReadBook book = ((ReadBookTextEvent) object).book;
            if (book == null) {
                return;
            }
            if (books.isEmpty()) {
                return;
            }
            // When no loaded chapter matches, the pager stays put and the position event carries
            // the chapter on screen.
            jumpToVerse(book.bookId, book.chapter, book.verse);
            int index = BibleIndexUtils.toIndex(book.bookId, book.chapter, book.verse);
            EventBusManager.getDefault().post(new ReadBookPositionEvent(books.get(binding.viewPager.getCurrentItem()), index, 1));
        } else if (object instanceof ReadBookJumpEvent) {
            ReadBookJumpEvent event = (ReadBookJumpEvent) object;
            jumpToVerse(event.book, event.chapter, event.verse);
            // A negative index stops the event before the position event is posted.
            int index = BibleIndexUtils.toIndex(event.book, event.chapter, event.verse);
            if (index < 0) {
                return;
            }
            EventBusManager.getDefault().post(new ReadBookPositionEvent(books.get(binding.viewPager.getCurrentItem()), index, 1));
        } else if (object instanceof BooleanSourceEvent) {
            BooleanSourceEvent event = (BooleanSourceEvent) object;
            // Only events from the Bible screen are handled. A true flag shows the verse bar if it
            // is not already shown, and a false flag hides it.
            if (!event.isFromBible()) {
                return;
            }
            ensureBottomBar();
            if (event.flag) {
                if (!bottomBar.isShown()) {
                    BottomSheetHelper.getInstance().show(viewCreator, bottomBar);
                }
            } else {
                BottomSheetHelper.getInstance().hide(viewCreator, bottomBar);
            }
        } else if (object instanceof RefreshEvent) {
            // Moves to the next chapter, resets the app bar, then tells pages to reset their
            // scroll.
            goNextChapter();//停止拖动之后移动到下一页
            resetAppBarScroll();//重置appBar的滚动距离
            EventBusManager.post(new ScrollResetEvent());
        } else if (object instanceof FlagEvent) {
            FlagEvent event = (FlagEvent) object;
            bottomBar.setDisableMarkNote(event.enabled);
        } else if (object instanceof CountEvent) {
            int count = ((CountEvent) object).count;
            // Count 1 goes forward and 2 goes back; any other count is ignored.
            switch (count) {
                case 1:
                    goNextChapter();//下一章
                    break;
                case 2:
                    goPreChapter();//上一章
                    break;
            }
        } else if (object instanceof ChapterEndEvent) {
            // At the last chapter, playing audio is stopped; goNextChapter then only shows the
            // last-chapter toast.
            if (binding.viewPager.getCurrentItem() + 1 >= books.size()) {
                if (audioControlView != null && audioControlView.isPlaying()) {
                    audioControlView.stopAudio();
                }
            }
            goNextChapter();
        } else if (object instanceof PageSelectEvent) {
            PageSelectEvent event = (PageSelectEvent) object;
            if ("fromKjvMainActivity".equals(event.source)) return;
            // Events from other sources are ignored if the position is out of the adapter's range;
            // otherwise the pager moves with the default smooth scroll.
            if (binding.viewPager.getAdapter() == null || event.position >= binding.viewPager.getAdapter().getCount())
                return;
            //拖动翻页, 设置当前位置,
            pageDragging = false;
            binding.viewPager.setCurrentItem(event.position);
        } else if (object instanceof NavigationEvent) {//章节切换
            NavigationEvent event = (NavigationEvent) object;
            // Set before the page change so that updateAudioBook starts audio for the new chapter.
            // When the move is blocked at either end, the flag stays set until the next selection.
            audioPending = true;
            if ("pre".equals(event.direction)) {
                goPreChapter();
            } else if ("next".equals(event.direction)) {
                goNextChapter();
            }
        } else if (object instanceof ResetEvent) {
            // Shows the font sheet, creating it on first use.
            ensureSelectFontView();
            BottomSheetHelper.getInstance().show(viewCreator, selectFontView);
            selectFontView.show();
        } else if (object instanceof ClearEvent) {
            // Shows the tools sheet and refreshes its contents.
            ensureToolsView();
            BottomSheetHelper.getInstance().show(viewCreator, toolsView);
            toolsView.refreshView();
        } else if (object instanceof ThemeChangeEvent) {
            // Reapplies the theme here and in the audio view if it exists.
            applyTheme();
            if (audioControlView != null) {
                audioControlView.updateTheme();
            }
        } else if (object instanceof SaveResultEvent) {
            // Results are ignored until the verse bar exists. A "BM" type shows the bookmark
            // toast, and any other type shows the note toast.
            if (!viewCreator.isCreated(bottomBar)) {
                return;
            }
            BroadcastSender.sendAttributeMapChanged();
            if ("BM".equals(((SaveResultEvent) object).type)) {
                ToastUtil.showCenteredShortRes(R.string.bookmark_succeed);
            } else {
                ToastUtil.showCenteredShortRes(R.string.note_succeed);
            }
        } else if (object instanceof ToolsRefreshEvent) {
            if (toolsView != null) {
                toolsView.refreshData();
            }
        }
    }

    @Override
    public void onPause() {
        // Saves the reading span, cancels the report and tip timers and stops a load in progress;
        // hideTipTask is left to run.
        super.onPause();
        EventTracker.INSTANCE.saveLastSource("bible_scr");
        Logger.info("BibleReadFragment", "onPause: ");
        saveReadDuration();
        HandlerUtil.removeCallbacks(hideBottomTipTask);
        HandlerUtil.removeCallbacks(eyesProtectTipTask);
        HandlerUtil.removeCallbacks(nightModeTipTask);
        if (loadSubscription != null) loadSubscription.unsubscribe();
    }

    @Override
    public void onResume() {
        // Starts timing and schedules tips; the Bible is loaded only the first time, while `books`
        // is empty.
        super.onResume();
        AnalyticsHelper.getInstance().trackPageEvent("bible_scr", EventTracker.INSTANCE.getLastSource());
        readStartTime = System.currentTimeMillis();//记录初始阅读时间
        scheduleTips();
        if (books.isEmpty()) {
            loadBible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews has to run here, after the binding exists and before onResume.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        isActive = true;
    }

    /**
     * While audio is playing, a change of book or chapter restarts playback on the new chapter.
     * When it is not playing, a pending navigation starts playback. Otherwise the chapter is still
     * recorded, and audio is played only if a download is in progress, or stopped, which hides the
     * bar.
     */
    public void updateAudioBook(ReadBook book) {
        //在播放页面点击了下一章，当前章节需要切换到下一章节
        if (audioControlView != null) {
            if (audioControlView.isPlaying()) {
                if (book.bookId != audioInfo.mAudioBookId || book.chapter != audioInfo.mAudioChapterId) {
                    //正在播放中，切换章节及重新播放音频
                    audioInfo.setBibleInfo(book);
                    audioControlView.playAudio(audioInfo, false);
                }
            } else {
                //点击播放音频
                if (audioPending) {
                    audioPending = false;
                    audioInfo.setBibleInfo(book);
                    audioControlView.playAudio(audioInfo, false);
                } else {
                    audioInfo.setBibleInfo(book);
                    if (AudioDownloader.getInstance().isDownloading()) {
                        audioControlView.playAudio(audioInfo, false);
                    } else {
                        //隐藏音频条
                        audioControlView.stopAudio();
                    }
                }

            }
        }
    }
}

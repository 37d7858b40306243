/*
 * Binds the rows of a plan's progress list: one header row with the title and a percentage, and
 * day rows that are either verse days or book days. A day row's layout position serves as its day
 * number. Comparing the plan's completed count with position minus one puts each row in one of
 * three states: done, current (the next day to do) or locked. Drawables are prepared once in the
 * constructor, tinted for night mode, and shared by all rows. Tapping a locked day shows a toast.
 * Tapping any other day logs a read or unread event and opens BookPlanDetailActivity at that day.
 */
package app.plan.progress.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minovex.library.base.CollectionUtils;
import com.selravel.utils.ToastUtil;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.daily.VodManager;
import com.selravel.plan.activity.BookPlanDetailActivity;
import com.selravel.plan.entity.PlanBook;
import com.selravel.plan.entity.PlanProgressMulti;
import com.selravel.plan.entity.PlanVerse;
import com.selravel.plan.widget.WaveLoadingView;
import com.selravel.widget.StrokeTextView;

import app.analytics.AnalyticsHelper;
import app.study.stats.NightModeHelper;
import app.plan.data.PlanDataLoader;
import app.plan.data.TopicPlanRepository;
import androidx.core.content.ContextCompat;
import ui.background.ButtonBackgrounds;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kjv.bible.tik.en.R;

public class PlanProgressAdapter extends BaseMultiItemQuickAdapter<PlanProgressMulti, BaseViewHolder> {
    /**
     * Built once and reused by every bound row, so any change to one of these drawables shows on
     * all rows.
     */
    private final Drawable completeIcon;
    private final Drawable notCompleteIcon;
    private final Drawable currentIcon;
    private final Drawable titleBackground;
    private final Context context;
    private final Drawable cycleBackground;

    /**
     * Registers item types 1 (header), 2 (verse day) and 3 (book day) with their layouts;
     * PlanProgressMulti.type picks the one each row uses.
     */
    public PlanProgressAdapter(List<PlanProgressMulti> data, Context context) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_plan_progress_header);
        addItemType(2, R.layout.item_plan_progress);
        addItemType(3, R.layout.item_book_plan_progress);
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        titleBackground = ContextCompat.getDrawable(context, R.drawable.bg_plan_progress_title);
        notCompleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_plan_progress_not_complete);
        // currentIcon comes from the same resource as notCompleteIcon. Only in night mode does it
        // get its own green gradient, against the grey one of notCompleteIcon.
        currentIcon = ContextCompat.getDrawable(context, R.drawable.ic_plan_progress_not_complete);
        if (NightModeHelper.getInstance().isNightMode()) {
            if (titleBackground != null)
                titleBackground.setColorFilter(new PorterDuffColorFilter(themeHelper.getColor(R.attr.multiplyBlend), PorterDuff.Mode.MULTIPLY));
            if (notCompleteIcon != null)
                themeHelper.setLayerGradientColors(notCompleteIcon, new int[]{themeHelper.getColor(R.attr.mePlanProgressOutCircleGray), themeHelper.getColor(R.attr.mePlanProgressInCircleGray)});
            if (currentIcon != null)
                themeHelper.setLayerGradientColors(currentIcon, new int[]{themeHelper.getColor(R.attr.mePlanProgressOutCircleGreen), themeHelper.getColor(R.attr.commonThemeGreen)});
        }
        // The circle behind the verse image is filled with the theme's child background colour,
        // and completeIcon is resolved from a theme attribute rather than a fixed resource.
        cycleBackground = ButtonBackgrounds.setGradientColor(context, R.drawable.bg_plan_progress_cyc, themeHelper.getColor(R.attr.commonChildBackgroundWhite));
        completeIcon = themeHelper.resolveDrawable(context, R.attr.mePlanProgressComplete);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlanProgressMulti item) {
        if (item == null) {
            return;
        }
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        switch (item.type) {
            // a day of a verse plan
            case 2:
                PlanVerse verse = item.verse;
                // Without a verse or a plan the row is left unbound.
                if (verse == null || item.myPlan == null) {
                    return;
                }
                holder.setText(R.id.tv_ref, verse.reference);
                // The layout position is shown as the day number and is the same value compared
                // with progress below.
                holder.setText(R.id.tv_day_number, "DAY-" + holder.getLayoutPosition());
                // The first day row drops its top connector, and the row whose position equals
                // totalDays hides its bottom one, so the timeline stops at both ends.
                holder.setGone(R.id.v_top, holder.getLayoutPosition() != 1);
                if (holder.getLayoutPosition() == item.myPlan.totalDays)
                    holder.setVisible(R.id.v_bottom, false);
                else
                    holder.setGone(R.id.v_bottom, true);
                ImageView img = holder.getView(R.id.iv_is_complete);
                // progress counts completed days, so position p is done when p - 1 < progress.
                // With progress 2, positions 1 and 2 show completeIcon, position 3 is current, and
                // 4 onward are locked.
                if (item.myPlan.progress > holder.getLayoutPosition() - 1) {
                    img.setImageDrawable(completeIcon);
                } else {
                    img.setImageDrawable(notCompleteIcon);
                }
                // Done rows and the current row use the normal text colours; only locked rows are
                // dimmed.
                if (item.myPlan.progress >= holder.getLayoutPosition() - 1) {
                    holder.setTextColor(R.id.tv_day_number, themeHelper.getColor(R.attr.commonTextTitle));
                    holder.setTextColor(R.id.tv_ref, themeHelper.getColor(R.attr.commonTextContentLight));
                } else {
                    holder.setTextColor(R.id.tv_day_number, themeHelper.getColor(R.attr.commonTextInstructionDark));
                    holder.setTextColor(R.id.tv_ref, themeHelper.getColor(R.attr.commonTextInstructionDark));
                }

                View llImg = holder.getView(R.id.ll_img);

                // Only the current day shows its verse image inside a green ring and the go
                // button, and it hides the completion icon. Other rows hide the image area and the
                // button but keep the icon.
                if (item.myPlan.progress == holder.getLayoutPosition() - 1) {
                    themeHelper.tintBackground(llImg, R.attr.mePlanProgressOutCircleGreen, true);
                    holder.setVisible(R.id.iv_verse_img, true);
                    holder.setVisible(R.id.ll_img, true);
                    holder.setGone(R.id.tv_go, true);
                    holder.setGone(R.id.iv_is_complete, false);
                    ButtonBackgrounds.setSolidGreenButton((TextView) holder.getView(R.id.tv_go));
                    ImageView imgVerse = holder.getView(R.id.iv_verse_img);
                    Glide.with(context).load(VodManager.getInstance().getGlideUrl(verse.img)).centerCrop()
                            .placeholder(ButtonBackgrounds.getPlaceholderDrawable(context, R.drawable.bg_plan_progress_loading))
                            .into(imgVerse);
                    imgVerse.setBackground(cycleBackground);
                } else {
                    holder.setVisible(R.id.iv_verse_img, false);
                    holder.setVisible(R.id.ll_img, false);
                    holder.setVisible(R.id.tv_go, false);
                    holder.setGone(R.id.iv_is_complete, true);
                }
                // The listener reads the layout position when tapped, not when bound, so it
                // follows the row if positions shift.
                holder.getView(R.id.rl_container).setOnClickListener(v -> onVerseClick(item, holder, verse, v));
                break;
            // header with the plan title and overall progress
            case 1:
                if (item.myPlan == null) {
                    return;
                }
                holder.getView(R.id.headAreaBg).setBackground(titleBackground);
                themeHelper.setBackgroundStroke(holder.getView(R.id.planProgressBgView), (int) holder.itemView.getContext().getResources().getDimension(R.dimen.qb_px_3), themeHelper.getColor(R.attr.mePlanWaterProgressBorder));
                holder.setText(R.id.tv_plan_title, String.valueOf(item.myPlan.title));
                // progressRatio gives 0 when totalDays is 0. The fraction is scaled and truncated
                // to a whole percent, so 3 of 7 shows 42%, and Locale.US keeps the digits ASCII
                // whatever the device locale.
                int progress = (int) (PlanDataLoader.progressRatio(item.myPlan.progress, item.myPlan.totalDays) * 100);
                String text = String.format(Locale.US, "%d%%", progress);

                StrokeTextView progressTv = holder.getView(R.id.progressTv);
                progressTv.setText(text);
                // The same text goes to both the fill and the outline layer of the StrokeTextView
                // so they line up.
                progressTv.setOutlineText(text);

                WaveLoadingView wlv_Loading = holder.getView(R.id.wlv_Loading);
                wlv_Loading.setAnimDuration(2000);
                wlv_Loading.setVisibility(View.VISIBLE);
                // The wave fill uses the same truncated percentage as the label.
                wlv_Loading.setProgressValue((int) (PlanDataLoader.progressRatio(item.myPlan.progress, item.myPlan.totalDays) * 100));
                break;
            // a day of a book plan
            case 3:
                // A book day with no books is left unbound.
                if (CollectionUtils.isEmpty(item.bookArrayList)) {
                    return;
                }
                // Shows at most two titles, as built by buildBookTitles.
                holder.setText(R.id.tv_ref, buildBookTitles(item.bookArrayList));
                holder.setText(R.id.tv_day_number, "DAY-" + holder.getLayoutPosition());
                holder.setGone(R.id.v_top, holder.getLayoutPosition() != 1);
                if (holder.getLayoutPosition() == item.myPlan.totalDays)
                    holder.setVisible(R.id.v_bottom, false);
                else
                    holder.setGone(R.id.v_bottom, true);
                ImageView view = holder.getView(R.id.iv_is_complete);
                // Unlike verse rows, book rows always keep the status icon, using currentIcon for
                // the current day, so there are three icons for done, current and locked.
                if (item.myPlan.progress > holder.getLayoutPosition() - 1) {
                    view.setImageDrawable(completeIcon);
                    holder.setTextColor(R.id.tv_day_number, themeHelper.getColor(R.attr.commonTextTitle));
                    holder.setTextColor(R.id.tv_ref, themeHelper.getColor(R.attr.commonTextContentLight));
                } else if (item.myPlan.progress == holder.getLayoutPosition() - 1) {
                    view.setImageDrawable(currentIcon);
                    holder.setTextColor(R.id.tv_day_number, themeHelper.getColor(R.attr.commonTextTitle));
                    holder.setTextColor(R.id.tv_ref, themeHelper.getColor(R.attr.commonTextContentLight));
                } else {
                    holder.setTextColor(R.id.tv_day_number, themeHelper.getColor(R.attr.commonTextInstructionDark));
                    holder.setTextColor(R.id.tv_ref, themeHelper.getColor(R.attr.commonTextInstructionDark));
                    view.setImageDrawable(notCompleteIcon);
                }

                // Only the current day shows the go button; on the other rows it is made
                // invisible.
                if (item.myPlan.progress == holder.getLayoutPosition() - 1) {
                    ButtonBackgrounds.setSolidGreenButton((TextView) holder.getView(R.id.tv_go));
                    holder.setGone(R.id.tv_go, true);
                } else {
                    holder.setVisible(R.id.tv_go, false);
                }
                holder.getView(R.id.rl_container).setOnClickListener(v -> onBookClick(item, holder, v));
                break;
        }
    }

    /**
     * Keeps the first two titles, each followed by a line break, and adds "..." when there are
     * more. Three books A, B and C give "A\nB\n...". With two or fewer books the given list is
     * read directly.
     */
    private String buildBookTitles(ArrayList<PlanBook> bookArrayList) {
        ArrayList<PlanBook> titleList = bookArrayList.size() > 2 ? new ArrayList<>(bookArrayList.subList(0, 2)) : bookArrayList;
        StringBuilder sb = new StringBuilder();
        for (PlanBook planBook : titleList) {
            sb.append(planBook.title).append("\n");
        }
        if (bookArrayList.size() > 2) {
            sb.append("...");
        }
        return sb.toString();
    }

    private void onVerseClick(PlanProgressMulti item, BaseViewHolder holder, PlanVerse verse, View v) {
        // A locked day, where position - 1 is above progress, only shows a toast.
        if (item.myPlan.progress < holder.getLayoutPosition() - 1) {
            ToastUtil.showShortRes(R.string.please_finish_previous_day);
        } else {
            // Looks up the verse at day index position - 1 for analytics: it is logged as read
            // when that day is done and as unread when it is current. The detail screen opens at
            // the row's position whether or not the lookup found a verse.
            PlanVerse prevPlanVerse = TopicPlanRepository.getVerseByDay(verse.planId, holder.getLayoutPosition() - 1);
            if (item.myPlan.progress > holder.getLayoutPosition() - 1) {
                if (prevPlanVerse != null) {
                    AnalyticsHelper.getInstance().trackReadEvent("plan_journay_scr", prevPlanVerse.id, "read");
                }
            } else if (item.myPlan.progress == holder.getLayoutPosition() - 1) {
                if (prevPlanVerse != null) {
                    AnalyticsHelper.getInstance().trackReadEvent("plan_journay_scr", prevPlanVerse.id, "unread");
                }
            }
            BookPlanDetailActivity.start(context, verse.planId, holder.getLayoutPosition());
        }
    }

    /**
     * Follows the same rules as onVerseClick, but the analytics id is the first book's id for the
     * day. No event is logged when the day has no books.
     */
    private void onBookClick(PlanProgressMulti item, BaseViewHolder holder, View v) {
        if (item.myPlan.progress < holder.getLayoutPosition() - 1) {
            ToastUtil.showShortRes(R.string.please_finish_previous_day);
        } else {
            ArrayList<PlanBook> books = TopicPlanRepository.getBooksByDay(item.myPlan.id, holder.getLayoutPosition() - 1);
            if (item.myPlan.progress > holder.getLayoutPosition() - 1) {
                if (books.size() > 0) {
                    AnalyticsHelper.getInstance().trackReadEvent("plan_journay_scr", books.get(0).id, "read");
                }
            } else if (item.myPlan.progress == holder.getLayoutPosition() - 1) {
                if (books.size() > 0) {
                    AnalyticsHelper.getInstance().trackReadEvent("plan_journay_scr", books.get(0).id, "unread");
                }
            }
            BookPlanDetailActivity.start(context, item.myPlan.id, holder.getLayoutPosition());
        }
    }
}

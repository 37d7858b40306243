package app.plan.progress.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selravel.plan.activity.JoinPlanActivity;
import com.selravel.plan.entity.Plan;

import java.util.List;
import java.util.Locale;

import kjv.bible.tik.en.R;

/**
 * Plan cards (cover, title, days); a tap opens the plan's join screen.
 */
public class PlanAdapter extends BaseQuickAdapter<Plan, BaseViewHolder> {

    private final Context context;
    private String searchKeyword;

    /**
     * A horizontal row of cards.
     */
    public PlanAdapter(List<Plan> data, Context context, int from) {
        this(false, data, context, from);
    }

    /**
     * grid: the cards fill the width of a grid column instead of a fixed width. from tells where
     * the list is shown (1 a topic or related list, -1 search results); the cards look the same.
     */
    public PlanAdapter(boolean grid, List<Plan> data, Context context, int from) {
        super(grid ? R.layout.item_plan_grid : R.layout.item_plan, data);
        this.context = context;
        setOnItemClickListener((adapter, view, position) -> JoinPlanActivity.start(context, getItem(position).id));
    }

    /**
     * The keyword is marked in the titles bound after this call.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, Plan item) {
        helper.setText(R.id.planTitle, highlight(String.valueOf(item.title)));
        helper.setText(R.id.planDays, context.getString(R.string.days_plan, "" + item.totalDays));
        Glide.with(context).load(item.figure)
                .placeholder(R.drawable.icon_plan_recommend_loading)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into((ImageView) helper.getView(R.id.planCover));
    }

    private CharSequence highlight(String title) {
        if (TextUtils.isEmpty(searchKeyword)) {
            return title;
        }
        int start = title.toLowerCase(Locale.ROOT).indexOf(searchKeyword.trim().toLowerCase(Locale.ROOT));
        if (start < 0) {
            return title;
        }
        SpannableString span = new SpannableString(title);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#54C18E")), start,
                start + searchKeyword.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}

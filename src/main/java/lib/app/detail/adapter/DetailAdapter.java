/*
 * Feeds a RecyclerView from a list of DetailItem, choosing the row view by each item's type and
 * handing the item's data to that view on bind. Rows are built in code, not inflated, and get
 * full-width, wrap-content params. A type with no case becomes a blank spacer tinted with the day
 * or night background. Content and amen rows are also kept in lists, so onListScrolled can ask
 * each of them to refresh; this happens only when the owner calls it.
 */
package lib.app.detail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.ads.AdConfig;
import com.selravel.detail.bean.DetailItem;
import com.selravel.detail.view.widget.DetailAdView;
import com.selravel.detail.view.widget.DodView;
import com.selravel.home.model.DodInfo;
import com.selravel.home.model.VodInfo;
import com.selravel.newhome.vodview.content.VodBottomAmenView;
import com.selravel.newhome.vodview.content.VodContentView;
import com.selravel.newhome.vodview.head.VodHeadView;

import java.util.ArrayList;
import java.util.List;

import lib.app.detail.theme.color.BackgroundHelper;

/**
 * The rows of a vod or dod detail list, by DetailItem type: 21 the vod head (image, date, like
 * and share), 1 the vod content, 17 the vod amen, 3 the dod, 7 a native ad, 8 the bottom space.
 * detailType is the page the list is on; it goes to the rows as their source.
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.Holder> {

    private final Activity activity;
    private final List<DetailItem> items;
    private final String detailType;
    private final boolean isNight;
    /**
     * Holds every content row onCreateViewHolder has made, on screen or waiting for reuse, so
     * onListScrolled reaches each one.
     */
    private final List<VodContentView> contentViews = new ArrayList<>();
    private final List<VodBottomAmenView> amenViews = new ArrayList<>();

    public DetailAdapter(Activity activity, List<DetailItem> items, String detailType, boolean isNight) {
        this.activity = activity;
        // The list is held, not copied, so changes to it reach the RecyclerView only through this
        // adapter's notify calls.
        this.items = items;
        this.detailType = detailType;
        this.isNight = isNight;
    }

    /**
     * Lets the content rows report which sections came into view and the amen rows check whether
     * their button is shown.
     */
    public void onListScrolled() {
        for (VodContentView view : contentViews) {
            view.refreshState();
        }
        for (VodBottomAmenView view : amenViews) {
            view.refreshVisibility();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is the view type unchanged, so onCreateViewHolder and onBindViewHolder
        // switch on the same numbers.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 21:
                view = new VodHeadView(activity, null);
                break;
            case 1:
                VodContentView contentView = new VodContentView(activity, null);
                // Registered at creation because a holder is created once and then rebound many
                // times.
                contentViews.add(contentView);
                view = contentView;
                break;
            case 17:
                VodBottomAmenView amenView = new VodBottomAmenView(activity, null);
                amenViews.add(amenView);
                view = amenView;
                break;
            case 3:
                view = new DodView(activity, null);
                break;
            case 7:
                view = new DetailAdView(activity, null);
                break;
            default:
                // Type 8 and any type without a case: a plain spacer at least 60 dp tall. At
                // density 2.625 that is 157.5, truncated by the int cast to 157 px.
                view = new View(activity);
                view.setMinimumHeight((int) (60 * activity.getResources().getDisplayMetrics().density));
                break;
        }
        // Views built in code have no layout params. Full width makes each row span the list, and
        // wrap content lets it size to its own content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each case casts item.data to what its view expects: VodInfo for 21, 1 and 17, DodInfo
        // for 3, AdConfig for 7. Other data throws ClassCastException.
        DetailItem item = items.get(position);
        View view = holder.itemView;
        switch (item.type) {
            case 21:
                ((VodHeadView) view).bind(activity, (VodInfo) item.data, detailType, false);
                break;
            case 1:
                ((VodContentView) view).bindVodInfo((VodInfo) item.data, detailType);
                break;
            case 17:
                ((VodBottomAmenView) view).bindVodInfo((VodInfo) item.data, detailType, false);
                break;
            case 3:
                ((DodView) view).bind(activity, (DodInfo) item.data, detailType, false);
                break;
            case 7:
                ((DetailAdView) view).setData((AdConfig) item.data);
                break;
            default:
                // The spacer's only binding is its color, the night or day background attribute
                // chosen by isNight.
                view.setBackgroundColor(BackgroundHelper.getBackgroundColor(isNight));
                break;
        }
    }

    /**
     * Holds only the row view; onBindViewHolder reaches it through itemView and casts it by type.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}

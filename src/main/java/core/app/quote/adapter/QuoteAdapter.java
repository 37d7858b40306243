/*
 * Shows the mood page as a list of typed rows and turns taps on them into bus events or like
 * changes. Callers fill it with addItem or empty it with clearItems. Each ValueHolder's item type
 * picks both the layout inflated in onCreateViewHolder and the branch taken in onBindViewHolder.
 * Mood choice rows post a QuoteSelectEvent. Function rows post a QuoteFunctionEvent. Quote rows
 * flip their like flag in place and write it through QuoteRepository.
 */
package core.app.quote.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.bean.db.model.QuoteLikeData;
import com.selravel.bean.repository.QuoteRepository;
import com.selravel.quote.entity.ValueHolder;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusManager;
import app.quote.mood.QuoteMoodManager;
import core.app.event.QuoteFunctionEvent;
import core.app.event.QuoteSelectEvent;
import kjv.bible.tik.en.R;

/**
 * The mood page's list, by item type: 1 the heading, 5 the mood choices, 2 the mood picked,
 * 3 a quote card with its verse and like, 4 the "more verses" and "change mood" buttons.
 */
public class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Order matters: a view's index here is the mood string sent on tap, so moodHappy sends "0"
     * and moodLook sends "4".
     */
    private static final int[] MOOD_VIEWS = {R.id.moodHappy, R.id.moodSad, R.id.moodLife, R.id.moodFaith, R.id.moodLook};

    private final List<ValueHolder<Object>> items = new ArrayList<>();

    public void addItem(ValueHolder<Object> item) {
        items.add(item);
        // Only the new last position is notified, so existing rows are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    public List<ValueHolder<Object>> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored item type is used unchanged as the RecyclerView view type.
        return items.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case 2:
                layout = R.layout.item_quote_mood;
                break;
            case 3:
                layout = R.layout.item_quote_card;
                break;
            case 4:
                layout = R.layout.item_quote_function;
                break;
            case 5:
                layout = R.layout.item_quote_mood_select;
                break;
            default:
                layout = R.layout.item_quote_header;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Only type 1 gets a HeaderHolder, so code that tells the header apart by holder class can
        // find it. Other types get a plain anonymous holder, because binding looks its views up on
        // itemView.
        return viewType == 1 ? new HeaderHolder(view) : new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The header at the top of the list, which TranslateItemAnimator shows without sliding it in.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ValueHolder<Object> item = items.get(position);
        View view = holder.itemView;
        switch (item.getItemType()) {
            case 2: {
                // The data is read through String.valueOf, so an Integer 2 and the string "2" give
                // the same icon and title.
                String mood = String.valueOf(item.getData());
                ((ImageView) view.findViewById(R.id.moodIcon)).setImageResource(QuoteMoodManager.INSTANCE.getMoodIcon(mood));
                ((TextView) view.findViewById(R.id.moodTitle)).setText(QuoteMoodManager.INSTANCE.getMoodTitle(mood));
                break;
            }
            case 3:
                bindQuote(holder, (QuoteLikeData) item.getData());
                break;
            case 4:
                // Listeners are set again on every bind, replacing those of a recycled row. Code
                // 200 comes from the more button and 300 from the change-mood button.
                view.findViewById(R.id.quoteMore).setOnClickListener(v -> postFunction(200));
                view.findViewById(R.id.quoteChangeMood).setOnClickListener(v -> postFunction(300));
                break;
            case 5:
                for (int i = 0; i < MOOD_VIEWS.length; i++) {
                    // Copied per iteration so each lambda captures its own index; the loop
                    // variable i is not effectively final.
                    String mood = String.valueOf(i);
                    view.findViewById(MOOD_VIEWS[i]).setOnClickListener(v -> {
                        QuoteSelectEvent event = new QuoteSelectEvent();
                        event.selectType = mood;
                        EventBusManager.post(event);
                    });
                }
                break;
            default:
        }
    }

    private void bindQuote(RecyclerView.ViewHolder holder, QuoteLikeData quote) {
        View view = holder.itemView;
        ((ImageView) view.findViewById(R.id.quoteBackground)).setImageResource(QuoteMoodManager.INSTANCE.getMoodDrawable(quote.imgBgIndex));
        ((TextView) view.findViewById(R.id.quoteTitle)).setText(quote.getQuoteTitle());
        ((TextView) view.findViewById(R.id.quoteVerse)).setText(QuoteMoodManager.INSTANCE.getVerseText(quote.ref, QuoteMoodManager.INSTANCE.refToAri(quote.ref)));
        ((TextView) view.findViewById(R.id.quoteRef)).setText(quote.ref);
        TextView like = view.findViewById(R.id.quoteLike);
        // like 0 is liked, 1 not liked (QuoteRepository.getQuoteLikeStatus).
        like.setText(quote.like == 0 ? R.string.quote_liked : R.string.quote_like);
        like.setOnClickListener(v -> {
            // The flag is read at tap time. If the quote is liked, it is marked 1 and its stored
            // like is removed. Otherwise it is marked 0 and stored with the ari taken from ref.
            if (quote.like == 0) {
                quote.like = 1;
                QuoteRepository.removeQuoteLike(quote);
            } else {
                quote.like = 0;
                QuoteRepository.addQuoteLike(quote, QuoteMoodManager.INSTANCE.refToAri(quote.ref));
            }
            // Rebinds this row at its current position, so the label switches between the liked
            // and like texts.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    private static void postFunction(int type) {
        QuoteFunctionEvent event = new QuoteFunctionEvent();
        event.type = type;
        EventBusManager.post(event);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Binds a list of QuoteRecordData to inflated rows and finds each child view by id on every bind,
 * since the holder caches nothing. setData only swaps the list reference, so the rows change only
 * once the caller notifies the adapter.
 */
package app.core.quote.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.base.MonthNames;
import com.selravel.bean.db.model.QuoteRecordData;

import java.util.ArrayList;
import java.util.List;

import app.quote.mood.QuoteMoodManager;
import kjv.bible.tik.en.R;

/**
 * The moods picked in a month, one row each: the date over the first row of a day, the time, the
 * mood's icon and name.
 */
public class QuoteRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows before setData.
     */
    private List<QuoteRecordData> records = new ArrayList<>();

    public void setData(List<QuoteRecordData> records) {
        // The caller's list is kept as given, not copied.
        this.records = records;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_record, parent, false);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuoteRecordData record = records.get(position);
        // moodStatus becomes the string key that QuoteMoodManager's icon and title lookups take.
        String mood = String.valueOf(record.moodStatus);
        TextView monthDay = holder.itemView.findViewById(R.id.recordMonthDay);
        monthDay.setVisibility(record.isShowMonthDay ? View.VISIBLE : View.GONE);
        // month is 1-based and MonthNames is 0-based: "03" parses to 3 and reads name 2. parseInt
        // also drops leading zeros, so day "07" shows as 7.
        monthDay.setText(MonthNames.getMonthName(Integer.parseInt(record.month) - 1) + " " + Integer.parseInt(record.day));
        ((TextView) holder.itemView.findViewById(R.id.recordTime)).setText(record.hourMinute);
        ((ImageView) holder.itemView.findViewById(R.id.recordMoodIcon)).setImageResource(QuoteMoodManager.INSTANCE.getMoodIcon(mood));
        ((TextView) holder.itemView.findViewById(R.id.recordMoodTitle)).setText(QuoteMoodManager.INSTANCE.getMoodTitle(mood));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}

/*
 * Shows a three-level tree (testament, book, chapter) as a flat list of rows, which is the
 * caller's own list, edited in place. Clicking a testament or book row inserts its children after
 * it or removes them again, and the expanded set tracks which rows are open. Ticking a box sets
 * the chosen state on the chapters under that row, then recomputes the state of books and
 * testaments from their chapters. All rows are then rebound, and ChapterStateEvent is posted.
 * Subclasses decide which states are listed.
 */
package app.core.audio.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selravel.bibleread.entity.Book;
import com.selravel.bibleread.entity.Chapter;
import com.selravel.bibleread.entity.TestAment;
import com.selravel.utils.DimenUtils;

import app.core.event.ChapterStateEvent;
import app.study.stats.BibleBooks;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The testament / book / chapter tree of the audio download lists, on the caller's list: expanding
 * a row inserts its children after it in that list, collapsing removes them. A row's box chooses
 * it (state 1) with everything under it that is not in state 2, and ChapterStateEvent is posted.
 */
public abstract class AudioTreeAdapter extends RecyclerView.Adapter<AudioTreeAdapter.RowHolder> {
    protected final Context context;
    /**
     * The caller's list is used, not a copy: expand and collapse insert and remove rows in it,
     * including rows of other entity types.
     */
    private final List<MultiItemEntity> data;
    /**
     * Rows whose children are currently in data; lookups rely on the items' equals and hashCode.
     */
    private final Set<MultiItemEntity> expanded = new HashSet<>();
    private boolean selectEnabled = true;

    @SuppressWarnings("unchecked")
    protected AudioTreeAdapter(Context context, List<? extends MultiItemEntity> data) {
        this.context = context;
        this.data = (List<MultiItemEntity>) data;
    }

    /**
     * Whether a row of that state is listed (rows not listed take no room).
     */
    protected abstract boolean isListed(int state);

    protected void setSelectEnabledInternal(boolean enabled) {
        selectEnabled = enabled;
        notifyDataSetChanged();
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;
        final CheckBox check;

        RowHolder(LinearLayout row, TextView name, TextView size, CheckBox check) {
            super(row);
            this.name = name;
            this.size = size;
            this.check = check;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DimenUtils.dpToPx(context, 16);
        // Indent grows with viewType: left padding is pad × (1 + viewType), so a viewType of 2
        // gives 48dp at a 16dp pad.
        row.setPadding(pad + viewType * pad, 0, pad, 0);
        TextView name = new TextView(context);
        name.setTextSize(viewType == TestAment.TYPE ? 16 : 14);
        // Width 0 with weight 1 gives the name all the room left over, which pushes the size and
        // the box to the right.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView size = new TextView(context);
        size.setTextSize(12);
        row.addView(size);
        CheckBox check = new CheckBox(context);
        row.addView(check);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 48)));
        return new RowHolder(row, name, size, check);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        MultiItemEntity item = data.get(position);
        int state;
        if (item instanceof TestAment) {
            TestAment testAment = (TestAment) item;
            state = testAment.state;
            holder.name.setText(testAment.testAmentType);
            holder.size.setText(testAment.totalSize);
        } else if (item instanceof Book) {
            Book book = (Book) item;
            state = book.state;
            // bookId is used directly as the index into the books array.
            holder.name.setText(BibleBooks.getInstance().getBooks()[book.bookId].shortName);
            holder.size.setText(book.sizeStr);
        } else {
            Chapter chapter = (Chapter) item;
            state = chapter.state;
            holder.name.setText(chapter.chapterName);
            holder.size.setText(Formatter.formatShortFileSize(context, chapter.size));
        }
        // A row that is not listed stays in data but is GONE with height 0. The height is set back
        // to 48dp on each bind, because holders are recycled.
        boolean listed = isListed(state);
        holder.itemView.setVisibility(listed ? View.VISIBLE : View.GONE);
        holder.itemView.getLayoutParams().height = listed ? DimenUtils.dpToPx(context, 48) : 0;
        // The listener is removed before setChecked, so the programmatic tick neither calls choose
        // nor posts an event; it is put back afterwards.
        holder.check.setOnCheckedChangeListener(null);
        // States 1 and 2 both show ticked; only state 0 is unticked.
        holder.check.setChecked(state != 0);
        holder.check.setEnabled(selectEnabled && state != 2);
        // Ticking passes 1 and unticking passes 0, and setState leaves any chapter in state 2 as
        // it is.
        holder.check.setOnCheckedChangeListener((button, checked) -> choose(item, checked ? 1 : 0));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because inserting and removing rows shifts them
            // after binding. Chapters are leaves, so clicking one does nothing.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION || item instanceof Chapter) {
                return;
            }
            if (expanded.contains(item)) {
                collapse(at, true);
            } else {
                expand(at);
            }
        });
    }

    private void expand(int position) {
        MultiItemEntity item = data.get(position);
        // A row that is not a testament is cast to Book; chapters never get here, because the
        // click handler returns for them.
        List<MultiItemEntity> children = new ArrayList<>(item instanceof TestAment
                ? ((TestAment) item).getSubItems() : ((Book) item).getSubItems());
        expanded.add(item);
        // Children go right after their parent. A book under a testament that was collapsed comes
        // back closed, since collapse removed it from expanded.
        data.addAll(position + 1, children);
        notifyItemRangeInserted(position + 1, children.size());
    }

    /**
     * Removes the rows under the row at position, if it is open.
     */
    public void collapse(int position, boolean animate) {
        MultiItemEntity item = data.get(position);
        // A row that is not open is left untouched.
        if (!expanded.remove(item)) {
            return;
        }
        int end = position + 1;
        // This relies on chapter types being above book types, and book types above testament
        // types. The scan stops at the next row of equal or lower type, such as the following
        // testament, so every open descendant goes too.
        while (end < data.size() && data.get(end).getItemType() > item.getItemType()) {
            expanded.remove(data.get(end));
            end++;
        }
        // Clearing the sublist removes the rows from the caller's list itself.
        data.subList(position + 1, end).clear();
        if (animate) {
            // The count is end − position − 1: for a row at 3 with end 7, rows 4 to 6 are removed.
            notifyItemRangeRemoved(position + 1, end - position - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    private void choose(MultiItemEntity item, int state) {
        if (item instanceof Chapter) {
            setState((Chapter) item, state);
        } else if (item instanceof Book) {
            for (Chapter chapter : ((Book) item).getSubItems()) {
                setState(chapter, state);
            }
        } else {
            for (Book book : ((TestAment) item).getSubItems()) {
                for (Chapter chapter : book.getSubItems()) {
                    setState(chapter, state);
                }
            }
        }
        // Parent states are recomputed from the chapters before any row is rebound, so the boxes
        // show the new totals.
        refreshParents();
        notifyDataSetChanged();
        EventBus.getDefault().post(new ChapterStateEvent());
    }

    private static void setState(Chapter chapter, int state) {
        // State 2 is never overwritten, whichever row was ticked.
        if (chapter.state != 2) {
            chapter.state = state;
        }
    }

    /**
     * A book or testament is chosen when everything under it not in state 2 is, and in state 2
     * when all of it is.
     */
    private void refreshParents() {
        // Books are updated only through a testament row that is in data; a book whose testament
        // row is absent keeps its old state.
        for (MultiItemEntity item : data) {
            if (item instanceof TestAment) {
                TestAment testAment = (TestAment) item;
                // The start value is 2 because 2 is neutral in merge: a book whose chapters are
                // all in state 2 stays 2.
                int all = 2;
                for (Book book : testAment.getSubItems()) {
                    int bookState = 2;
                    for (Chapter chapter : book.getSubItems()) {
                        bookState = merge(bookState, chapter.state);
                    }
                    book.state = bookState;
                    all = merge(all, bookState);
                }
                testAment.state = all;
            }
        }
    }

    /**
     * State 2 is skipped; otherwise the lowest state wins. Chapters 2, 1, 0 give 2, then 1, then
     * min(1, 0) = 0, so the book is not chosen. Chapters 2 and 1 give 1, so it is chosen.
     */
    private static int merge(int sum, int state) {
        if (state == 2) {
            return sum;
        }
        return sum == 2 ? state : Math.min(sum, state);
    }
}

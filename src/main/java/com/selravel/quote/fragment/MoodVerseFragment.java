/*
 * Lists the quotes the current user liked, read once from QuoteRepository in onViewCreated. When
 * there are none, it loads the empty-state icon through Glide, hides the list and shows the empty
 * layout without its action button. Otherwise a small adapter shows each like as a two-line row,
 * with the title on top and the ref below.
 */
package com.selravel.quote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selravel.base.BaseFragment;
import com.selravel.bean.db.model.QuoteLikeData;
import com.selravel.bean.repository.QuoteRepository;

import java.util.List;

import app.ui.binding.FragmentFavoriteListBinding;
import kjv.bible.tik.en.R;

/**
 * The mood tab of the favourites: the quotes the current user liked, oldest first, each with its
 * title and verse ref. With none, the empty layout is shown.
 */
public class MoodVerseFragment extends BaseFragment {
    /**
     * Set in onCreateView and used in onViewCreated.
     */
    private FragmentFavoriteListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavoriteListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<QuoteLikeData> quoteLikes = QuoteRepository.queryUserQuoteLikes();
        // This branch returns before any adapter is set, so the hidden RecyclerView stays empty.
        if (quoteLikes.isEmpty()) {
            Glide.with(this).load(R.drawable.icon_empty_favourite).into(binding.emptyLayout.icon);
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.container.setVisibility(View.VISIBLE);
            binding.emptyLayout.action.setVisibility(View.GONE);
            return;
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new QuoteLikeAdapter(quoteLikes));
    }

    /**
     * Uses the platform's two-line list row, so no custom ViewHolder fields are needed. Binding
     * looks up text1 and text2 on each call.
     */
    private static class QuoteLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<QuoteLikeData> quoteLikes;

        QuoteLikeAdapter(List<QuoteLikeData> quoteLikes) {
            this.quoteLikes = quoteLikes;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            QuoteLikeData quoteLike = quoteLikes.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(quoteLike.getQuoteTitle());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(quoteLike.getRef());
        }

        @Override
        public int getItemCount() {
            return quoteLikes.size();
        }
    }
}

/*
 * Base for the favourites tabs. onCreateView inflates the shared binding, and onViewCreated loads
 * the subclass's favourites once. It then either passes a non-empty list to showFavourites or
 * shows an empty-state panel whose button text comes from getEmptyMessageRes. Tapping that button
 * calls openMore and then finishes the hosting activity.
 */
package com.selravel.favorite.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.minovex.library.base.CollectionUtils;
import com.selravel.base.BaseFragment;
import com.selravel.bean.db.model.Favourite;

import java.util.List;

import kjv.bible.tik.en.R;

import app.ui.binding.FragmentFavoriteListBinding;

abstract class FavoriteListFragment extends BaseFragment {
    /**
     * Set in onCreateView; subclasses use it in showFavourites, which runs only from
     * onViewCreated, after the view exists.
     */
    protected FragmentFavoriteListBinding binding;

    abstract void openMore();

    abstract List<Favourite> loadFavourites();

    abstract void showFavourites(List<Favourite> favourites);

    abstract int getEmptyMessageRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavoriteListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager is set before showFavourites attaches any adapter, so rows are laid
        // out in a vertical list.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Favourites are read once per view creation; a later change shows up only when the view
        // is created again.
        List<Favourite> favouriteList = loadFavourites();

        // showFavourites gets the list only when CollectionUtils.isEmpty reports it non-empty;
        // otherwise the list is hidden and the empty panel with its icon and action is shown.
        if (CollectionUtils.isEmpty(favouriteList)) {
            Glide.with(this).load(R.drawable.icon_empty_favourite).into(binding.emptyLayout.icon);
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.container.setVisibility(View.VISIBLE);
            binding.emptyLayout.action.setText(getEmptyMessageRes());
            binding.emptyLayout.action.setOnClickListener(this::onEmptyButtonClick);
        } else {
            showFavourites(favouriteList);
        }
    }

    /**
     * openMore starts the target screen first. The host is then finished only if the activity
     * reference is set and not already finishing, so the favourites screen closes behind the new
     * one.
     */
    private void onEmptyButtonClick(View v) {
        openMore();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

}

/*
 * Night-verse tab of the favourites screen: it loads night verse favourites and keeps only those
 * with eight-character titles as VodInfo rows of view type 1. They go into a VodAdapter built with
 * true, and the empty-state action opens VodListActivity.
 */
package com.selravel.favorite.view.fragment;

import com.minovex.library.base.TextUtil;
import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.repository.FavouriteRepository;
import com.selravel.bean.daily.DayContent;
import com.selravel.home.model.TypedItem;
import com.selravel.home.model.VodInfo;
import com.selravel.vod.activity.VodListActivity;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.VodAdapter;
import kjv.bible.tik.en.R;

public class FavoriteVodNightListFragment extends FavoriteListFragment {

    @Override
    void openMore() {
        VodListActivity.start(getActivity());
    }

    @Override
    List<Favourite> loadFavourites() {
        return FavouriteRepository.getNightVodFavourites();
    }

    @Override
    void showFavourites(List<Favourite> favourites) {
        // Titles that fail the check below are skipped, so an empty or seven-character title adds
        // no row, and result can hold fewer items than favourites.
        ArrayList result = new ArrayList<>();
        for (int i = 0; i < favourites.size(); i++) {
            DayContent item = new VodInfo();
            item.date = favourites.get(i).title;
            // Only entries whose title is an eight-character date are shown.
            if (!TextUtil.isEmpty(item.date) && item.date.length() == 8) {
                result.add(new TypedItem<>(item, 1));
            }
        }
        // Passing true is the only point where this tab's adapter differs from the morning tab's,
        // which passes false.
        VodAdapter adapter = new VodAdapter(result, true);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    int getEmptyMessageRes() {
        return R.string.you_have_not_collection_any_verse;
    }
}

/*
 * Morning-verse tab of the favourites screen: it loads active verse favourites and shows those
 * with valid titles as VodInfo rows of view type 1 in a VodAdapter built with false. Its
 * empty-state action opens VodListActivity.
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

public class FavoriteVodListFragment extends FavoriteListFragment {

    @Override
    void openMore() {
        VodListActivity.start(getActivity());
    }

    @Override
    List<Favourite> loadFavourites() {
        return FavouriteRepository.getActiveVodFavourites();
    }

    @Override
    void showFavourites(List<Favourite> favourites) {
        // The loop filters as it goes, so result can be shorter than favourites; for example, a
        // null or nine-character title is dropped.
        ArrayList result = new ArrayList<>();
        for (int i = 0; i < favourites.size(); i++) {
            DayContent item = new VodInfo();
            item.date = favourites.get(i).title;
            // Only entries whose title is an eight-character date are shown.
            if (!TextUtil.isEmpty(item.date) && item.date.length() == 8) {
                // View type 1 marks these VodInfo rows, while the devotion tab uses type 3.
                result.add(new TypedItem<>(item, 1));
            }
        }
        // The false argument is what sets this tab apart from the night tab, which builds the same
        // adapter with true.
        VodAdapter adapter = new VodAdapter(result, false);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    int getEmptyMessageRes() {
        return R.string.you_have_not_collection_any_verse;
    }
}

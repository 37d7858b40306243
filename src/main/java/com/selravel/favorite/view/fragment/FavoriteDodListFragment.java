/*
 * Devotion tab of the favourites screen: it loads active devotion favourites and shows each one's
 * title as a DodInfo date with view type 3. Its empty-state action opens DodListActivity tagged
 * "from_favorite_dod_list".
 */
package com.selravel.favorite.view.fragment;

import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.repository.FavouriteRepository;
import com.selravel.bean.daily.DayContent;
import com.selravel.devotion.activity.DodListActivity;
import com.selravel.home.model.DodInfo;
import com.selravel.home.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.DodInfoAdapter;
import kjv.bible.tik.en.R;

public class FavoriteDodListFragment extends FavoriteListFragment {

    @Override
    void openMore() {
        DodListActivity.start(getActivity(), "from_favorite_dod_list");
    }

    @Override
    List<Favourite> loadFavourites() {
        return FavouriteRepository.getActiveDodFavourites();
    }

    @Override
    void showFavourites(List<Favourite> favourites) {
        // Unlike the verse tabs, this keeps every favourite and uses its title as the date
        // unchanged, with no length check, so the row count equals the number of favourites.
        ArrayList result = new ArrayList<>();
        for (int i = 0; i < favourites.size(); i++) {
            DayContent item = new DodInfo();
            item.date = favourites.get(i).title;
            result.add(new TypedItem<>(item, 3));
        }
        // A new adapter is built on each call and replaces any adapter the list already had.
        DodInfoAdapter adapter = new DodInfoAdapter(result);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    int getEmptyMessageRes() {
        return R.string.you_have_not_collection_any_devotion;
    }
}

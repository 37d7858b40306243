package com.selravel.bean;

import java.util.List;

/**
 * One page of favourites from the sync server. total is the number of records in this page; 0 ends
 * the paging.
 */
public class FavoriteInfoData {
    public int total;
    public List<KjvFavoriteBean> favoriteList;
}

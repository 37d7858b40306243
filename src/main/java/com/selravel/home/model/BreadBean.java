package com.selravel.home.model;

/**
 * The server counts of one daily devotion (a VOD or DOD of one date).
 */
public class BreadBean {
    public int likeCount;
    public int shareCount;
}

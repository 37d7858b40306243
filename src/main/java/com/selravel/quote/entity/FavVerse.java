package com.selravel.quote.entity;

/**
 * A verse of the old favourite verse list kept in Prefs as JSON, named by its ref.
 */
public class FavVerse {
    public String ref;
}

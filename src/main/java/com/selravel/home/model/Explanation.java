package com.selravel.home.model;

/**
 * One meaning of a looked-up word: its part of speech and its definition.
 */
public class Explanation {
    public String type;
    public String definition;
}

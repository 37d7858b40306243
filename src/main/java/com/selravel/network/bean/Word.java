package com.selravel.network.bean;

import com.google.gson.JsonArray;

import java.util.List;

/**
 * One answer of the word lookup. Each meaning is an object from a part of speech to its list of
 * definitions, e.g. {"noun":[{"definition":"..."}]}.
 */
public class Word {
    public String word;
    public List<Phonetic> phonetics;
    public JsonArray meanings;

    public static class Phonetic {
        public String text;
    }
}

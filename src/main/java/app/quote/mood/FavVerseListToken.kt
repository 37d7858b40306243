/*
 * Gives Gson the generic type of a list of nullable FavVerse.
 */
package app.quote.mood

import com.google.gson.reflect.TypeToken
import com.selravel.quote.entity.FavVerse

/**
 * Gives Gson the generic type of an ArrayList of Quotes for parsing.
 */
internal class FavVerseListToken : TypeToken<List<FavVerse?>>()

/*
 * Gives Gson the generic type of an ArrayList of Quotes for parsing.
 */
package app.quote.mood

import com.google.gson.reflect.TypeToken
import com.selravel.quote.entity.Quotes

internal class QuotesListToken : TypeToken<ArrayList<Quotes>>()

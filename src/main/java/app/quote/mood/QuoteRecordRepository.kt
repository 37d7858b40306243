/*
 * Loads a month's quote records and fills each record's display fields from its date string. Only
 * the first record seen for each month and day is marked to show that date, so the query's order
 * decides which record carries it.
 */
package app.quote.mood

import com.selravel.bean.db.model.QuoteRecordData
import com.selravel.bean.repository.QuoteRepository

object QuoteRecordRepository {
    
    fun getRecordsByMonth(dateMonth: String): List<QuoteRecordData> {
        val records = QuoteRepository.queryQuoteRecordsByDate(dateMonth)
        val monthDays = mutableSetOf<String>()
        for(quoteRecord in records) {
            // Month is taken from characters 4–5 of date, day from 6–7 and hourMinute from 9–13; a
            // shorter string throws.
            quoteRecord.month = quoteRecord.date.substring(4,6)
            quoteRecord.day = quoteRecord.date.substring(6,8)
            quoteRecord.hourMinute = quoteRecord.date.substring(9,14)

            if(monthDays.contains("${quoteRecord.month}${quoteRecord.day}"))
                quoteRecord.isShowMonthDay = false
            else {
                quoteRecord.isShowMonthDay = true
                monthDays.add("${quoteRecord.month}${quoteRecord.day}")
            }
        }
        return records
    }
}

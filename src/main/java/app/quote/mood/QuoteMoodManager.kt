/*
 * Builds and serves the mood quote entries, along with helpers for mood titles, icons, background
 * images and verse text. loadQuotes reads the quotes asset and turns every reference into a
 * QuoteLikeData. Its id joins the mood, group and reference ids with underscores, and its like
 * status comes from the repository. The mood getters filter that in-memory list by the id's first
 * character, and each one loads it first while quotes is empty, so callers need no set-up order.
 * transferFavoriteData is a one-time migration that matches stored likes and old favorites against
 * the same list.
 */
package app.quote.mood

import android.text.TextUtils
import com.minovex.library.base.GsonUtil
import com.selravel.base.App
import com.selravel.bean.db.model.QuoteLikeData
import com.selravel.bean.repository.QuoteRepository
import com.selravel.bibleread.model.BibleIndexUtils
import com.selravel.quote.entity.FavVerse
import com.selravel.quote.entity.Quotes
import com.selravel.utils.DateUtils
import com.selravel.utils.LogUtils
import app.analytics.AnalyticsHelper
import app.plan.data.MyPlanRepository
import app.prefs.Prefs
import app.study.stats.BibleBooks
import app.core.bible.data.state.MarkerDbHelper
import com.minovex.adsdk.common.util.Logger
import kjv.bible.tik.en.R
import java.util.Random

object QuoteMoodManager {

    private val tag = QuoteMoodManager::class.java.simpleName

    /**
     * The parsed asset marks whether loadQuotes has run; quoteLikes holds the flattened entries
     * built from it.
     */
    private var quotes: ArrayList<Quotes> = arrayListOf()
    private val quoteLikes: MutableList<QuoteLikeData> = mutableListOf()
    private var quoteCopies: MutableList<QuoteLikeData> = mutableListOf()

    private val refTexts = HashMap<String,String>()

    private val random = Random()

    /**
     * imgBgIndex and randomMoodDrawable hold indexes into this list of ten, not drawable ids.
     */
    private val moodDrawables = listOf(
        R.drawable.pic_mood_1,
        R.drawable.pic_mood_2,
        R.drawable.pic_mood_3,
        R.drawable.pic_mood_4,
        R.drawable.pic_mood_5,
        R.drawable.pic_mood_6,
        R.drawable.pic_mood_7,
        R.drawable.pic_mood_8,
        R.drawable.pic_mood_9,
        R.drawable.pic_mood_10,
    )

    // Runs once: updates the ids of stored quote likes and moves the old favorite verse list into the quote likes
    fun transferFavoriteData() {
        try {
            // The flag is set only at the end, so an exception anywhere above leaves it unset and
            // the whole migration runs again on the next call.
            if(!Prefs.getBoolean2("transfer_mood_favorite_data_v3", false)) {
                if (quotes.isEmpty()) loadQuotes()
                val allDbQuoteLikes = QuoteRepository.queryAllQuoteLikes()
                if(allDbQuoteLikes.isNotEmpty()) {
                    for(dbQuoteLike in allDbQuoteLikes) {
                        var quoteLike: QuoteLikeData? = null
                        for(quoteLikeTemp in quoteLikes) {
                            // A stored row matches when the refs agree and the in-memory id
                            // without underscores equals the stored id. For example, 3_5_2 matches
                            // 352, and the stored row then takes the id 3_5_2.
                            if(quoteLikeTemp.ref == dbQuoteLike.ref
                                && quoteLikeTemp.quoteId.replace("_", "").equals(dbQuoteLike.quoteId)) {
                                quoteLike = quoteLikeTemp
                                break
                            }
                        }
                        quoteLike?.let {
                            dbQuoteLike.quoteId = it.quoteId
                        }
                    }
                    // Every row is saved back, and rows with no match keep their old id.
                    QuoteRepository.saveQuoteLikeList(allDbQuoteLikes)
                }

                // The default "[]" parses to an empty list, so nothing is migrated when no old
                // list exists for this user.
                val oldFavorites: List<FavVerse> = GsonUtil.fromJson(
                    Prefs.getString(getFavoriteListKey(), "[]"),
                    FavVerseListToken().type
                )
                // Each migrated favorite gets a time one less than the previous one, starting from
                // the first-day-of-year value: the first gets that value minus 1 and the second
                // minus 2, so the old order is kept.
                var time = DateUtils.getFirstDayOfYearMillis()
                for(verse in oldFavorites) {
                    var quoteLike: QuoteLikeData? = null
                    for(quote in quoteLikes) {
                        // Only the first entry with the same ref is used, and favorites whose ref
                        // is in no asset quote are dropped.
                        if(quote.ref == verse.ref) {
                            quoteLike = quote
                            break
                        }
                    }
                    quoteLike?.let {
                        Logger.debug(tag, "ref = ${verse.ref}")
                        time -= 1
                        QuoteRepository.addQuoteLikeAt(it, refToAri(verse.ref), time)
                    }
                }
                Prefs.putBoolean("transfer_mood_favorite_data_v3", true)
            }

        } catch (e: Exception) {
            LogUtils.logException(e)
        }
    }

    fun getQuoteCopies(): List<QuoteLikeData> {
        if (quotes.isEmpty()) loadQuotes()
        // The copies are built once and reused, so each copy keeps the like value it had on the
        // first call.
        if (quoteCopies.isEmpty()) {
            for (like in quoteLikes) {
                val quoteLike = QuoteLikeData().apply {
                    quoteId = like.quoteId
                    this.like = like.like
                    // Every copy gets mood 4, which getMoodTitle maps to just_take_a_look.
                    moodStatus = "4".toInt()
                    imgBgIndex = like.imgBgIndex
                    quoteTitle = like.quoteTitle
                    ref = like.ref
                }
                quoteCopies.add(quoteLike)
            }
        }
        return quoteCopies
    }

    fun getFaithQuotes(): List<QuoteLikeData> {
        if (quotes.isEmpty()) loadQuotes()
        val quoteLikeList = mutableListOf<QuoteLikeData>()
        for(like in quoteLikes) {
            // The first character of the id comes from the mood's quote id; "3" matches
            // getMoodTitle's faith entry, as 0, 1 and 2 do in the other getters.
            if (like.quoteId.startsWith("3"))
                quoteLikeList.add(like)
        }

        return quoteLikeList
    }

    fun getHappyQuotes(): List<QuoteLikeData> {
        if (quotes.isEmpty()) loadQuotes()
        val quoteLikeList = mutableListOf<QuoteLikeData>()
        for(like in quoteLikes) {
            if (like.quoteId.startsWith("0"))
                quoteLikeList.add(like)
        }

        return quoteLikeList
    }

    fun getFavoriteListKey(): String {
        // Appending the current user id keeps a separate old favorite list for each user.
        return "check_xinqing_list${MyPlanRepository.getCurrentUserId()}"
    }

    fun getLifeQuotes(): List<QuoteLikeData> {
        if (quotes.isEmpty()) loadQuotes()
        val quoteLikeList = mutableListOf<QuoteLikeData>()
        for(like in quoteLikes) {
            if (like.quoteId.startsWith("2"))
                quoteLikeList.add(like)
        }

        return quoteLikeList
    }

    fun findQuoteLike(quoteId: String): QuoteLikeData? {
        // This also loads when quoteLikes is empty, and it returns null unless some entry has
        // exactly this underscored id.
        if (quotes.isEmpty() or quoteLikes.isEmpty()) loadQuotes()
        return quoteLikes.firstOrNull { it.quoteId == quoteId }
    }

    fun getMoodTitle(mood: String): String {
        // An unknown mood falls back to the happy title, just as getMoodIcon falls back to the
        // happy icon.
        return when (mood) {
            "0" -> {
                App.mContext.getString(R.string.happy)
            }
            "1" -> {
                App.mContext.getString(R.string.sad)
            }
            "2" -> {
                App.mContext.getString(R.string.life)
            }
            "3" -> {
                App.mContext.getString(R.string.faith)
            }
            "4" -> {
                App.mContext.getString(R.string.just_take_a_look)
            }
            else -> App.mContext.getString(R.string.happy)
        }
    }

    fun getMoodIcon(mood: String): Int {
        return when (mood) {
            "0" -> {
                R.drawable.icon_mood_happy
            }
            "1" -> {
                R.drawable.icon_mood_sad
            }
            "2" -> {
                R.drawable.icon_mood_life
            }
            "3" -> {
                R.drawable.icon_mood_faith
            }
            "4" -> {
                R.drawable.icon_mood_smile
            }
            else -> R.drawable.icon_mood_happy
        }

    }

    fun getMoodDrawable(index: Int): Int {
        // An index outside 0..9 throws; pass imgBgIndex or a value from randomMoodDrawable.
        return moodDrawables[index]
    }

    fun randomMoodDrawable(): Int {
        return random.nextInt(moodDrawables.size)
    }

    fun getSadQuotes(): List<QuoteLikeData> {
        if (quotes.isEmpty()) loadQuotes()
        val quoteLikeList = mutableListOf<QuoteLikeData>()
        for(like in quoteLikes) {
            if (like.quoteId.startsWith("1"))
                quoteLikeList.add(like)
        }

        return quoteLikeList
    }

    fun getVerseText(ref: String, ari: Int): String {
        Logger.debug(tag, "ref = $ref , ari = $ari")
        // The cached text for ref wins, and otherwise the text is read through ari; this method
        // does not add the result to refTexts.
        if(refTexts.containsKey(ref)) {
            if(refTexts[ref]!=null) {
                return refTexts[ref] ?: ""
            }
        }
        return loadVerseText(ari)
    }

    fun refToAri(ref: String): Int {
        return BibleIndexUtils.refToAri(ref)
    }

    fun loadVerseText(ari: Int): String {
        // BibleIndexUtils extracts book, chapter and verse indexes from ari, and the book index
        // selects the book used for the chapter lookup.
        var bookIndex = BibleIndexUtils.getBookIndex(ari)
        val bibleBook = BibleBooks.getInstance().books[bookIndex]
        val chapterVerses = MarkerDbHelper.findChapter(bibleBook, BibleIndexUtils.getChapterIndex(ari))

        if(chapterVerses == null) {
            LogUtils.logException(NullPointerException("chapterVerses is null, ari is $ari"))
            return ""
        }

        var verseIndex = BibleIndexUtils.getVerseIndex(ari)

        // Verse index 1 reads position 0, 2 reads 1, and so on, while an index of 0 also reads
        // position 0.
        val verse = if(verseIndex - 1 >= 0) {
            chapterVerses.getVerse(verseIndex - 1)
        } else {
            chapterVerses.getVerse(verseIndex)
        }

        // A missing chapter or an empty verse is logged as an exception and returns an empty
        // string instead of throwing.
        if(TextUtils.isEmpty(verse)) {
            LogUtils.logException(NullPointerException("verse is null, ari is $ari"))
            return ""
        }

        // Every @ and every run of digits is removed, so 12@word becomes word.
        return verse
            .replace("@","")
            .replace("\\d+".toRegex(), "")
    }

    fun loadQuotes() {
        val quotesJson = GsonUtil.readAsset(App.mContext, "home/qutoes.json")
        val quoteList : ArrayList<Quotes> = GsonUtil.fromJson(quotesJson, QuotesListToken().type)
        // quotes is replaced, but quoteLikes is only appended to, so each further call adds
        // another full set of entries.
        quotes = quoteList
        for (quote in quoteList) {
            for (quoteRef in quote.data) {
                for (refsBean in quoteRef.refs) {
                    val quoteLike = QuoteLikeData()
                    // Quote id 3, group id 5 and reference id 2 give 3_5_2, the form that
                    // transferFavoriteData matches against.
                    quoteLike.quoteId = "${quote.id}_${quoteRef.id}_" +
                            "${refsBean.id}"
                    val status = QuoteRepository.getQuoteLikeStatus(quoteLike.quoteId)
                    quoteLike.like = status
                    quoteLike.moodStatus = quote.id
                    // The background index is drawn at random each time an entry is built.
                    quoteLike.imgBgIndex = random.nextInt(moodDrawables.size)
                    quoteLike.quoteTitle = quoteRef.title
                    quoteLike.ref = refsBean.ref

                    quoteLikes.add(quoteLike)
                }
            }
        }
    }

    fun trackMoodClick(moodStatus:String){
        // Any value other than 0 to 4 sends no event.
        when (moodStatus) {
            "0" -> {//开心
                AnalyticsHelper.getInstance().trackNoteEvent("mood_happy_btn", "mood_scr")
            }
            "1" -> {//伤心
                AnalyticsHelper.getInstance().trackNoteEvent("mood_sad_btn", "mood_scr")

            }
            "2" -> {//生活
                AnalyticsHelper.getInstance().trackNoteEvent("mood_life_btn", "mood_scr")

            }
            "3" -> {//信仰支持
                AnalyticsHelper.getInstance().trackNoteEvent("mood_faith_btn", "mood_scr")

            }
            "4" -> {//看看
                AnalyticsHelper.getInstance().trackNoteEvent("mood_look_btn", "mood_scr")

            }
        }
    }
}

package core.app.quiz.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selravel.base.App
import com.selravel.quiz.view.entity.QuizPuzzleContent
import java.io.InputStreamReader

/**
 * Reads the verse printed on a week's puzzle from the asset quiz/puzzle_verses.json; the verses
 * are taken in turn by week of year.
 */
object PuzzleBitmapLoader {
    private const val VERSE_ASSET = "quiz/puzzle_verses.json"

    fun load(weekOfYear: Int): QuizPuzzleContent {
        val verses: List<QuizPuzzleContent> = App.context.assets.open(VERSE_ASSET).use {
            Gson().fromJson(
                InputStreamReader(it, Charsets.UTF_8),
                object : TypeToken<List<QuizPuzzleContent>>() {}.type
            )
        }
        return verses[weekOfYear % verses.size]
    }
}

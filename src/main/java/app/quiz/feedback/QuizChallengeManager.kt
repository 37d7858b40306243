package app.quiz.feedback

import app.event.EventBusManager
import app.event.ThoughtEvent
import app.prefs.Prefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selravel.base.App
import com.selravel.base.LanguageUtils
import com.selravel.bean.repository.AmenInfoBiz
import com.selravel.quiz.view.entity.BibleQuiz
import com.selravel.quiz.view.entity.QuizListResult
import io.reactivex.Observable
import java.io.InputStreamReader
import java.util.Calendar

/**
 * The daily challenge: one group of questions a day from the asset quiz/daily_challenge.json,
 * and the right and wrong answers counted during one challenge.
 */
object QuizChallengeManager {
    private const val DAILY_ASSET = "quiz/daily_challenge.json"

    private var quizList: List<BibleQuiz> = listOf()
    private var rightCount = 0
    private var errorCount = 0

    /**
     * The groups are taken in turn, one per calendar day; offset moves to a later group.
     */
    fun loadQuizzes(offset: Int): Observable<QuizListResult> {
        return Observable.fromCallable {
            val groups: List<QuizListResult> = App.context.assets.open(DAILY_ASSET).use {
                Gson().fromJson(
                    InputStreamReader(it, Charsets.UTF_8),
                    object : TypeToken<List<QuizListResult>>() {}.type
                )
            }
            val calendar = Calendar.getInstance()
            val day = (calendar.timeInMillis + calendar.get(Calendar.ZONE_OFFSET) +
                    calendar.get(Calendar.DST_OFFSET)) / (24L * 60 * 60 * 1000)
            val result = groups[((day + offset) % groups.size).toInt()]
            quizList = result.quizList
            result
        }
    }

    /**
     * Questions repeat from the start of the day's group when the index passes its end.
     */
    fun getQuiz(index: Int, offset: Int): BibleQuiz? {
        if (quizList.isEmpty()) return null
        return quizList[(index + offset) % quizList.size]
    }

    /**
     * A challenge has 3 questions, 5 in Portuguese.
     */
    fun getQuizCount(): Int {
        return if (LanguageUtils.isPortugueseEnabled()) 5 else 3
    }

    fun isChallengeFinished(answeredCount: Int): Boolean {
        return answeredCount >= getQuizCount()
    }

    fun addRightCount() {
        rightCount++
    }

    fun getRightCount(): Int = rightCount

    fun getErrorCount(): Int = errorCount

    fun resetErrorCount() {
        errorCount = 0
    }

    /**
     * Counts the wrong answer just given.
     */
    fun saveChallengeState() {
        errorCount++
    }

    /**
     * Ends the date's challenge. One with no wrong answer is recorded as done, where the puzzle
     * and the calendar read it; the Quiz tab is told either way, and offers a retry on a failure.
     */
    fun markChallengeDone(date: String) {
        val event = ThoughtEvent()
        event.isThought = errorCount == 0
        if (event.isThought) {
            AmenInfoBiz.saveAmen(date, "quiz_challenge")
        }
        EventBusManager.post(event)
    }

    /**
     * The challenge is over, so the next one starts again at the first question.
     */
    fun saveProgress() {
        Prefs.putInt("challenge_quiz_index", 0)
    }

    fun reset() {
        rightCount = 0
        errorCount = 0
    }
}

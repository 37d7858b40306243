package app.quiz.feedback

import app.prefs.Prefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selravel.base.App
import com.selravel.quiz.view.entity.BibleQuiz
import com.selravel.quiz.view.entity.QuizListResult
import rx.Observable
import rx.schedulers.Schedulers
import java.io.InputStreamReader

/**
 * Free mode: levels of questions from the asset quiz/free_levels.json, one group a level, and the
 * answers of the level being played. The level reached is kept in Prefs under "quiz_free_level".
 */
class QuizFreeProgress private constructor() {
    private var quizList: List<BibleQuiz> = listOf()
    private var rightCount = 0
    private var comboCount = 0
    private var levelStatus = ""

    fun reset() {
        rightCount = 0
        comboCount = 0
        levelStatus = ""
    }

    /**
     * Loads the current level's group; levels past the last group start again from the first.
     */
    fun loadQuizzes(): Observable<Boolean> {
        return Observable.fromCallable {
            val groups: List<QuizListResult> = App.context.assets.open(FREE_ASSET).use {
                Gson().fromJson(
                    InputStreamReader(it, Charsets.UTF_8),
                    object : TypeToken<List<QuizListResult>>() {}.type
                )
            }
            quizList = groups[(getLevel() - 1) % groups.size].quizList
            true
        }.subscribeOn(Schedulers.io())
    }

    fun getQuiz(index: Int): BibleQuiz = quizList[index]

    fun recordRightAnswer() {
        rightCount++
    }

    /**
     * A wrong answer ends the combo.
     */
    fun recordWrongAnswer() {
        comboCount = 0
    }

    fun increaseCombo() {
        comboCount++
    }

    fun getComboCount(): Int = comboCount

    fun getRightCount(): Int = rightCount

    fun isLevelFinished(answeredCount: Int): Boolean = answeredCount >= quizList.size

    /**
     * Every answer right is "status_all", PASS_COUNT or more "status_part", fewer "status_fail".
     */
    fun completeLevel() {
        levelStatus = when {
            rightCount >= quizList.size -> "status_all"
            rightCount >= PASS_COUNT -> "status_part"
            else -> "status_fail"
        }
    }

    fun getLevelStatus(): String = levelStatus

    fun isLevelSuccess(): Boolean = levelStatus == "status_all" || levelStatus == "status_part"

    fun getLevel(): Int = Prefs.getInt("quiz_free_level", 1)

    /**
     * A passed level moves on to the next one once its result is shown.
     */
    fun onResultShown() {
        if (isLevelSuccess()) {
            Prefs.putInt("quiz_free_level", getLevel() + 1)
        }
    }

    companion object {
        private const val FREE_ASSET = "quiz/free_levels.json"
        private const val PASS_COUNT = 6

        val instance = QuizFreeProgress()
    }
}

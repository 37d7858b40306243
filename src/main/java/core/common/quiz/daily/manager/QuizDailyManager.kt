package core.common.quiz.daily.manager

import com.selravel.quiz.view.manager.puzzle.QuizPuzzleManager

/**
 * The day a daily challenge is played for, and whether finishing it opens a piece of the week's
 * puzzle.
 */
object QuizDailyManager {
    private var goalDate = ""

    fun createGoal(date: String) {
        goalDate = date
    }

    /**
     * A week's puzzle has four pieces, so only the first four challenges of the week open one.
     */
    fun isOpenIntro(): Boolean {
        return QuizPuzzleManager.isNotExceedFour(QuizPuzzleManager.getThoughtCountInWeek(goalDate))
    }
}

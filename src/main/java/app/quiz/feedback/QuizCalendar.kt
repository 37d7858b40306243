package app.quiz.feedback

import com.selravel.bean.repository.AmenInfoBiz
import kjv.bible.tik.en.R

/**
 * Which days' challenges are done, for the challenge calendar. Answers are cached until refresh().
 */
object QuizCalendar {
    private val completedDates = mutableMapOf<String, Boolean>()

    fun isChallengeCompleted(date: String): Boolean {
        return completedDates.getOrPut(date) { AmenInfoBiz.hasChallengeOnDate(date) }
    }

    /**
     * The month image pair (done, not done) for a 0-based month. The resources hold one pair,
     * used for every month.
     */
    fun getMonthImages(monthIndex: Int): Pair<Int, Int> {
        return Pair(R.drawable.icon_quiz_free_level_success_all, R.drawable.icon_quiz_puzzle_block)
    }

    /**
     * Drops the cached answers, so a challenge done since is seen.
     */
    fun refresh() {
        completedDates.clear()
    }
}

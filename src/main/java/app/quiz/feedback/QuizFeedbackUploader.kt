package app.quiz.feedback

/**
 * Sends quiz feedback left over from an earlier run. The quiz records each answer as it is given
 * (QuizChallengeManager, QuizFreeProgress), so nothing is left over and there is nothing to send.
 */
object QuizFeedbackUploader {
    fun flush() {
    }
}

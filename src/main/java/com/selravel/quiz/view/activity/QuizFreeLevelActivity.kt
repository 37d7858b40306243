/*
 * Hosts the free quiz mode. onCreate inflates the binding, hands it to a QuizFreeTestPuzzleHelper
 * and has the helper reset and load the quizzes. onDestroy releases the helper. Both are lateinit,
 * so release relies on onCreate having run.
 */
package com.selravel.quiz.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.QuizFreeTestBinding
import com.selravel.base.BaseActivity
import com.selravel.quiz.view.manager.puzzle.QuizFreeTestPuzzleHelper

/**
 * Free mode: levels of questions played one after the other.
 */
class QuizFreeLevelActivity : BaseActivity() {
    private lateinit var binding: QuizFreeTestBinding
    private lateinit var freeTestHelper: QuizFreeTestPuzzleHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuizFreeTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        freeTestHelper = QuizFreeTestPuzzleHelper(binding)
        freeTestHelper.resetAndLoadQuizzes()
    }

    override fun onDestroy() {
        super.onDestroy()
        freeTestHelper.release()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, QuizFreeLevelActivity::class.java))
        }
    }
}

package core.app.quiz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selravel.quiz.view.entity.PuzzleData
import com.selravel.quiz.view.entity.PuzzleShatterImageBean
import com.selravel.quiz.view.entity.QuizPuzzleContent

/**
 * Holds the daily puzzle state for QuizPuzzleManager. The setters are called from io threads as
 * well as the main thread, so they post.
 */
class QuizPuzzleViewModel : ViewModel() {
    private val puzzleData = MutableLiveData<PuzzleData>()
    private val puzzleContent = MutableLiveData<QuizPuzzleContent>()
    private val shatterImage = MutableLiveData<PuzzleShatterImageBean>()

    val puzzleLiveData: LiveData<PuzzleData> get() = puzzleData
    val puzzleContentLiveData: LiveData<QuizPuzzleContent> get() = puzzleContent
    val shatterImageLiveData: LiveData<PuzzleShatterImageBean> get() = shatterImage

    fun setPuzzleData(data: PuzzleData) {
        puzzleData.postValue(data)
    }

    fun setPuzzleContent(content: QuizPuzzleContent) {
        puzzleContent.postValue(content)
    }

    fun setShatterImage(image: PuzzleShatterImageBean) {
        shatterImage.postValue(image)
    }
}

/*
 * Shows the user's collected puzzle records in a two-column grid, or an empty state when there are
 * none. Once the view exists, the fragment subscribes to QuizPuzzleManager's record list and
 * handles results on the main thread. A non-empty list fills the grid through PuzzleRecordAdapter.
 * An empty one hides the grid and loads an icon into the empty layout with Glide. The adapter sets
 * a bundled image from a resource for "local:" records, and loads any other record by URL while a
 * loading animation stays visible until the image is ready.
 */
package com.selravel.quiz.view.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import app.core.rx.observer.ResultSubscriber
import app.ui.binding.QuizDailyPuzzleRecordBinding
import com.selravel.utils.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selravel.base.BaseFragment
import com.selravel.base.theme.ThemeHelper
import com.selravel.quiz.view.entity.QuizPuzzleRecord
import com.selravel.quiz.view.manager.puzzle.QuizPuzzleManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kjv.bible.tik.en.R
import ui.background.ButtonBackgrounds
import ui.background.RoundedBackgroundDrawable
import ui.background.SolidFill

class QuizDailyPuzzleRecordFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding: QuizDailyPuzzleRecordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = QuizDailyPuzzleRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super<BaseFragment>.onViewCreated(v, savedInstanceState)
        // Loading starts only here because onNext writes into binding views, which exist only
        // after onCreateView.
        loadPuzzleRecords()
    }

    private fun loadPuzzleRecords() {
        QuizPuzzleManager.getPuzzleRecordList()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<List<QuizPuzzleRecord>>() {
                override fun onNext(puzzleRecord: List<QuizPuzzleRecord>) {
                    // The result can arrive after the fragment is detached or its view is
                    // destroyed, and then the update is skipped.
                    if (!isAdded || view == null) return
                    // The count is set in both branches, for example 3 records put "3" into the
                    // jigsaw_collect_text string.
                    binding.collectText.text =
                        getString(R.string.jigsaw_collect_text, puzzleRecord.size.toString())
                    if (puzzleRecord.isNotEmpty()) {
                        binding.collectText.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.emptyLayout.container.visibility=View.GONE
                        binding.recyclerView.run {
                            // Each emission installs a fresh two-column layout manager and a new
                            // adapter over the whole list.
                            layoutManager = GridLayoutManager(context, 2)
                            adapter = PuzzleRecordAdapter(mContext, puzzleRecord)
                        }
                    } else {
                        binding.collectText.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.emptyLayout.container.visibility=View.VISIBLE
                        // Glide is tied to this fragment, so the request follows the fragment's
                        // lifecycle.
                        val builder: RequestBuilder<Drawable> = Glide.with(this@QuizDailyPuzzleRecordFragment).load(
                                    R.drawable.icon_common_data_empty
                                )
                        builder.into(binding.emptyLayout.icon)
                        // The empty text reuses the count string, which here always formats a size
                        // of "0".
                        binding.emptyLayout.text.text = getString(R.string.jigsaw_collect_text, puzzleRecord.size.toString())
                    }
                }
            })
    }

    class PuzzleRecordAdapter(
        private val context: Context,
        data: List<QuizPuzzleRecord>
    ) : BaseQuickAdapter<QuizPuzzleRecord, BaseViewHolder>(
        R.layout.item_quiz_puzzle_record, data
    ) {
        private val themeHelper = ThemeHelper.getInstance()
        /**
         * Only one rounded drawable is built per adapter, and every card shares it, with its
         * corner radius taken from qb_px_12 and its fill colour from the theme attribute.
         */
        private val cardBackground = RoundedBackgroundDrawable(
            context.resources.getDimension(R.dimen.qb_px_12),
            SolidFill(themeHelper.getColor(R.attr.commonChildBackgroundWhite)),
            null
        )

        override fun convert(helper: BaseViewHolder, item: QuizPuzzleRecord) {
            // The item layout must contain both ids, because the !! throws on a missing view.
            val ivDate = helper.itemView.findViewById<ImageView>(
                R.id.puzzleImageIv
            )!!
            val animationView =
                helper.itemView.findViewById<ImageView>(
                    R.id.animationView
                )!!
            ivDate.background = cardBackground
            // Bundled puzzles are stored as "local:<id>", others are loaded from a URL
            if (item.url.startsWith("local:")) {
                // For "local:7", split gives ["local", "7"] and the id is 7, while a non-numeric
                // id throws NumberFormatException.
                val puzzleId = item.url.split(":").toTypedArray()[1].toInt()
                ivDate.setImageResource(
                    QuizPuzzleManager.getPuzzleImageId(
                        puzzleId
                    )
                )
                // Visibility is set on every bind, so a recycled holder never keeps the animation
                // from an earlier URL item.
                ViewUtils.setVisible(animationView, false)
            } else {
                // The animation is shown before the request starts, and PuzzleImageLoadListener
                // hides it once a drawable is ready.
                ViewUtils.setVisible(animationView, true)
                Glide.with(ivDate)
                    .load(item.url)
                    .placeholder(
                        ButtonBackgrounds.getPlaceholderDrawable(
                            helper.itemView.context, R.drawable.icon_plan_loading
                        )
                    ).listener(PuzzleImageLoadListener(animationView)).into(ivDate)
            }
            helper.setText(
                R.id.puzzleDateTv, item.title
            )
        }

        /**
         * Hides the loading animation on success and leaves it visible when loading fails.
         */
        private class PuzzleImageLoadListener(private val animationView: ImageView) : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                ViewUtils.setVisible(animationView, false)
                // Returning false lets Glide still put the drawable into the target.
                return false
            }

            /**
             * Returning false leaves failure handling to Glide, and the animation view stays
             * visible.
             */
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean = false
        }
    }
}

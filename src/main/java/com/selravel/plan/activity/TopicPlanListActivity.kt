/*
 * Shows the plans of one topic in a two-column grid, with the topic title in the top bar. start
 * passes the title and id as intent extras, and onCreate reads them and asks TopicPlanRepository
 * for that topic's plans. The grid is set up only when the callback delivers a non-empty list.
 * Between onCreate and onDestroy the screen listens on the event bus and closes itself on
 * FinishTopicEvent.
 */
package com.selravel.plan.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.event.EventBusManager
import app.plan.progress.adapter.PlanAdapter
import app.plan.data.TopicPlanRepository
import app.core.plan.event.FinishTopicEvent
import com.minovex.library.base.CollectionUtils
import com.selravel.base.BaseActivity
import com.selravel.detail.view.widget.GridSpacingItemDecoration
import com.selravel.plan.entity.Plan
import kjv.bible.tik.en.R
import org.greenrobot.eventbus.Subscribe
import app.ui.binding.TopicPlanListBinding

class TopicPlanListActivity : BaseActivity() {

    private val tag = TopicPlanListActivity::class.java.simpleName

    private fun onBackClicked() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TopicPlanListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow(window)
        binding.topBar.setBackListener { onBackClicked() }
        // A missing title falls back to an empty string; a missing id stays null and is passed to
        // the repository as it is.
        binding.topBar.setTitle(intent.getStringExtra(TOPIC_TITLE) ?: "")
        val topicId = intent.getStringExtra(TOPIC_ID)
        binding.recyclerView.apply {
            TopicPlanRepository.loadTopicPlans(topicId) { plans: List<Plan>? ->
                if (!CollectionUtils.isEmpty(plans)) {
                    // The spacing decoration is added only once, so a repeated callback does not
                    // stack extra gaps between cells.
                    if (itemDecorationCount == 0) {
                        val spaceX = resources.getDimension(R.dimen.qb_px_20).toInt()
                        val spaceY = resources.getDimension(R.dimen.qb_px_20).toInt()
                        this.addItemDecoration(GridSpacingItemDecoration(2, spaceY, spaceX, false))
                    }
                    this.layoutManager = GridLayoutManager(this.context, 2)
                    val topicAdapter = PlanAdapter(true, plans, this.context, 1)
                    adapter = topicAdapter
                }
                null
            }
        }
        // Registration comes after the load request; the same guard in onDestroy unregisters only
        // if registered.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this)
        }
    }

    @Subscribe
    fun onEvent(event: FinishTopicEvent) {
        finish()
    }

    companion object {
        const val TOPIC_ID = "topic_id"
        const val TOPIC_TITLE = "topic_title"

        fun start(context: Context, topicTitle: String, topicId: String) {
            val intent = Intent(context, TopicPlanListActivity::class.java)
            intent.putExtra(TOPIC_ID, topicId)
            intent.putExtra(TOPIC_TITLE, topicTitle)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a topic plan's details, looked up by the "plan_id" extra, and lets the user join it.
 * onCreate loads the plan, fills in the cover, title, day count and description, builds a
 * horizontal list of related plans and registers with the event bus. If the id is empty or no plan
 * is found, it returns early, leaving the layout unfilled, the back button without a listener and
 * the bus unregistered. Joining saves the plan, may open BookPlanDetailActivity and posts several
 * events. One of them, FinishJoinPlanEvent, comes back to this activity and finishes it.
 */
package com.selravel.plan.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHelper
import app.event.EventBusManager
import app.plan.progress.adapter.PlanAdapter
import app.plan.data.MyPlanRepository
import app.plan.data.TopicPlanRepository
import app.core.plan.event.FinishJoinPlanEvent
import app.core.plan.event.FinishPlanEvent
import app.core.plan.event.FinishTopicEvent
import app.core.plan.event.PlanSyncEvent
import app.core.plan.event.PlanUpdatedEvent
import ui.background.ButtonBackgrounds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selravel.base.BaseActivity
import com.selravel.plan.entity.Plan
import com.selravel.widget.CustomFontTextView
import kjv.bible.tik.en.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JoinPlanActivity : BaseActivity() {

    /**
     * Set only after a successful lookup; setupRelatedPlans and joinPlan do nothing while it is
     * null.
     */
    private var plan: Plan? = null
    private var adapter: PlanAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_plan)
        setupWindow(window)
        val planId = intent.getStringExtra("plan_id")
        if (TextUtils.isEmpty(planId)) {
            return
        }
        val plan = TopicPlanRepository.getTopicPlan(planId)
        if (plan == null) {
            return
        }
        // Must be set before setupRelatedPlans runs, because that method reads this field and not
        // the local value.
        this.plan = plan
        plan.let {

            findViewById<ImageView>(R.id.backImage)!!.setOnClickListener { finish() }
            findViewById<CustomFontTextView>(R.id.joinButton)!!.setOnClickListener {
                joinPlan()
            }
            AnalyticsHelper.getInstance().trackPlanDetailEvent(it.title, planId)
            Glide.with(this).load(it.figure)
                .placeholder(ButtonBackgrounds.getPlaceholderDrawable(this, R.drawable.icon_plan_recommend_loading))
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(findViewById<ImageView>(R.id.planCoverImage)!!)
            findViewById<CustomFontTextView>(R.id.planTitle)!!.text = it.title.toString()
            // totalDays is turned into a string before it is passed to the days_plan format.
            findViewById<TextView>(R.id.planDays)!!.text = getString(R.string.days_plan, "" + it.totalDays)
            findViewById<TextView>(R.id.planDescription)!!.text = it.desc.toString()
            setupRelatedPlans()
            ButtonBackgrounds.setGreenButtonBackground(findViewById<CustomFontTextView>(R.id.joinButton))
        }
        // The check keeps registration to once; onDestroy undoes it with the same check.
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

    /**
     * joinPlan posts this event, so joining finishes this screen; it is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(finishJoinPlanEvent: FinishJoinPlanEvent) {
        finish()
    }

    private fun setupRelatedPlans() {
        plan?.let {
            // Related plans come from this plan's topic, and its own id is passed too; when the
            // result is null or empty the list gets no layout manager or adapter.
            val relatedStart = TopicPlanRepository.getRelatedPlans(it.topicId, true, it.id)
            if (relatedStart != null && relatedStart.isNotEmpty()) {
                relatedStart.let { plans ->
                    val mDivider = ContextCompat.getDrawable(this, R.drawable.divider_vertical_line_8)
                    // The divider is added only if the drawable resolves; the list still gets its
                    // layout manager and adapter without it.
                    if (mDivider != null) {
                        val recyclerView = findViewById<RecyclerView>(R.id.relatedPlansList)!!
                        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
                        dividerItemDecoration.setDrawable(mDivider)
                        recyclerView.addItemDecoration(dividerItemDecoration)
                    }
                    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.relatedPlansList)!!.layoutManager = layoutManager
                    adapter = PlanAdapter(plans, this, 1)
                    findViewById<RecyclerView>(R.id.relatedPlansList)!!.adapter = adapter
                }
            }
        }
    }

    private fun joinPlan() {
        if (plan == null) {
            return
        }

        val plan = plan!!

        // The plan is joined and PlanUpdatedEvent is posted before the detail lookup, so joining
        // happens even when findTopicPlan returns null and no detail screen opens.
        MyPlanRepository.joinPlan(plan)
        EventBusManager.post(PlanUpdatedEvent(1))

        plan?.let {
            AnalyticsHelper.getInstance().trackWidgetEvent(it.id, "plan_start_btn", "plan_detail_scr")
            val topicPlan = TopicPlanRepository.findTopicPlan(it.id)
            if (topicPlan != null && plan != null) {
                // verseList and bookList are filled in on the plan before the detail screen
                // starts.
                plan.verseList = TopicPlanRepository.getVerseList(it.id)
                plan.bookList = TopicPlanRepository.getBookList(it.id)
                BookPlanDetailActivity.start(this, it.id, 1)
            }
        }
        // The events go out after the detail screen has been started; FinishJoinPlanEvent finishes
        // this activity through onEvent.
        EventBusManager.post(FinishJoinPlanEvent())
        EventBusManager.post(PlanSyncEvent())
        EventBusManager.post(FinishTopicEvent())
        EventBusManager.post(FinishPlanEvent())
    }

    companion object {
        @JvmStatic
        fun start(context: Context, planId: String?) {
            val intent = Intent(context, JoinPlanActivity::class.java)
            intent.putExtra("plan_id", planId)
            context.startActivity(intent)
        }
    }
}

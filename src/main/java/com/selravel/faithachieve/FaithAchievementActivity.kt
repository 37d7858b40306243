/*
 * start sends the caller's tag as an extra. onCreate sets up the title bar and the list, then
 * subscribes to the achievement list; each emission arrives on the main thread and sets a new
 * AchievementAdapter. The dot is cleared right after subscribing, not when the list arrives. The
 * subscription is kept in a field so that onDestroy can drop it.
 */
package com.selravel.faithachieve

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selravel.base.BaseActivity
import com.selravel.faithachieve.adapter.AchievementAdapter
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.widget.TopBarView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kjv.bible.tik.en.R

/**
 * The list of faith achievements the Me card opens: the reached ones, then the ones still to
 * reach. Opening it clears the achievement dot.
 */
class FaithAchievementActivity : BaseActivity() {

    companion object {
        /**
         * The caller's origin tag travels under the "from_where_key" extra.
         */
        fun start(context: Context, from: String) {
            val intent = Intent(context, FaithAchievementActivity::class.java)
            intent.putExtra("from_where_key", from)
            context.startActivity(intent)
        }
    }

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faith_achievement)
        // The !! makes the screen fail at once if the layout lacks these views.
        val titleBar = findViewById<TopBarView>(R.id.titleBar)!!
        titleBar.setTitle(getString(R.string.faith_achievement_title))
        titleBar.setBackListener { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        // observeOn is needed because the adapter must be set on the main thread, whatever thread
        // the list is produced on.
        disposable = AchievementManager.getAchievementList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { recyclerView.adapter = AchievementAdapter(it) }
        AchievementManager.updateAchievementDot(false)
    }

    override fun onDestroy() {
        // Disposed before super, so a list that arrives late can't reach the recycler of a
        // destroyed screen. The ?. covers the case where no subscription was ever made.
        disposable?.dispose()
        super.onDestroy()
    }
}

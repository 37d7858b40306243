/*
 * Runs a plan search screen that switches between a history list and a two-column result grid.
 * init fills the history list from stored terms and wires the search field, go button and back
 * button, so it must run after onCreate has inflated the binding. Each search path ends in
 * performSearch: the keyboard search action, the go button, or a SearchEvent from the event bus.
 * performSearch records the term through updateSearchHistory and fills or hides the result grid.
 * searchAdapter.data is shared state that init, updateSearchHistory and the ClearSearchEvent
 * handler edit in place.
 */
package com.selravel.plan.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsHelper
import app.common.search.ui.adapter.item.SearchItem
import app.event.EventBusManager
import com.drarania.purchase.event.EventManager
import app.plan.progress.adapter.PlanAdapter
import app.plan.progress.adapter.SearchAdapter
import app.plan.data.PlanRepository
import app.core.plan.event.ClearSearchEvent
import app.core.plan.event.FinishPlanEvent
import app.core.plan.event.SearchEvent
import com.selravel.utils.ViewUtils
import com.bumptech.glide.Glide
import com.selravel.utils.DimenUtils
import com.selravel.base.BaseActivity
import com.selravel.base.theme.ThemeHelper
import com.selravel.detail.view.widget.GridSpacingItemDecoration
import com.selravel.plan.entity.Plan
import kjv.bible.tik.en.R
import org.greenrobot.eventbus.Subscribe
import app.ui.binding.SearchPlanBinding

class SearchPlanActivity : BaseActivity() {
    private val searchAdapter = SearchAdapter("plan")
    private var resultAdapter: PlanAdapter? = null
    private val plans: List<Plan> = emptyList()
    private val themeManager = ThemeHelper.getInstance()

    /**
     * Assigned in onCreate before init runs; touching it earlier throws an uninitialized-property
     * exception.
     */
    private lateinit var binding: SearchPlanBinding

    fun init() {
        binding.searchRc.apply {
            // The list always starts with one empty type-1 item, so stored history rows begin at
            // index 2; updateSearchHistory inserts at that index.
            searchAdapter.data.add(SearchItem("", 1))
            // Load search history
            val searchHistory = PlanRepository.getSearchHistory("plan").map {
                SearchItem(it.searchContent, 3)
            }
            // The type-2 item is added only when history exists, so with no history the list holds
            // just the single type-1 item.
            if (searchHistory.isNotEmpty()) {
                searchAdapter.data.add(SearchItem("", 2))
                searchAdapter.data.addAll(searchHistory)
            }

            adapter = searchAdapter
            layoutManager = LinearLayoutManager(this@SearchPlanActivity)
        }

        binding.searchResultRc.apply {
            layoutManager = GridLayoutManager(this@SearchPlanActivity, 2)
            addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    DimenUtils.dpToPx(this@SearchPlanActivity, 20f), false
                )
            )
            // Starts with an empty plan list; performSearch later replaces the data through
            // setNewData.
            resultAdapter = PlanAdapter(true, plans, this@SearchPlanActivity, -1)
            adapter = this@SearchPlanActivity.resultAdapter
        }

        binding.searchView.apply {
            setHint(getString(R.string.search))
            // Clearing the field hides the empty view and brings the history list back in place of
            // the result grid.
            setClearListener {
                ViewUtils.setVisible(this@SearchPlanActivity.binding.emptyView.emptyRootView, false)
                showSearchHistory()
            }
        }

        binding.backView.setOnClickListener { onBackClicked(it) }

        binding.searchView.setOnEditorActionListener(this::onSearchEditorAction)

        binding.tvGo.apply {
            // Disabled until the edit-empty listener below sees text, so the button cannot search
            // with an empty field.
            isEnabled = false
            setOnClickListener(this@SearchPlanActivity::onSearchClicked)
        }
        binding.searchView.setEditEmptyListener { isEmpty ->
            if (isEmpty) {
                binding.tvGo.setTextColor(themeManager.getColor(R.attr.commonTextInstructionDark))
                binding.tvGo.isEnabled = false
            } else {
                ViewUtils.setVisible(binding.tvGo, true)
                binding.tvGo.setTextColor(themeManager.getColor(R.attr.commonThemeGreen))
                binding.tvGo.isEnabled = true
            }
        }

        binding.emptyView.apply {
            Glide.with(this@SearchPlanActivity)
                .load(R.drawable.icon_empty_earch)
                .into(emptyImage)
            emptyText.setText(R.string.no_plans_found)
        }

    }


    private fun showSearchHistory() {
        ViewUtils.setVisible(binding.searchRc, true)
        ViewUtils.setVisible(binding.searchResultRc, false)
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A search action on an empty field is ignored, and the keyboard stays open.
            if (!TextUtils.isEmpty(binding.searchView.getText())) {
                binding.searchView.hideKeyboard()
                performSearch()
            }
        }
        // Returns false whether or not a search ran, so the editor action is reported as not
        // handled.
        return false
    }

    private fun onSearchClicked(view: View) {
        performSearch()
    }

    private fun updateSearchHistory(searchText: String) {
        PlanRepository.saveSearchHistory(searchText, "plan")

        // Check if searchText exists in the history, ignoring case
        val existingItem =
            searchAdapter.data.find { it.content.toString().equals(searchText, ignoreCase = true) }

        // Example: data is [type1, type2, "a", "b"] and the term is "B". The match "b" is removed
        // and "B" is inserted at index 2, giving [type1, type2, "B", "a"]. The new entry keeps the
        // casing of the latest search.
        if (existingItem != null) {
            // Move the existing item to the top of the history
            if (searchAdapter.data.size > 1) {
                searchAdapter.data.remove(existingItem)
                searchAdapter.data.add(2, SearchItem(searchText, 3))
                searchAdapter.notifyDataSetChanged()
            }
        } else {
            // Add the new item to the top of the history
            if (searchAdapter.data.size > 1) {
                searchAdapter.data.add(2, SearchItem(searchText, 3))
                searchAdapter.notifyDataSetChanged()
            } else {
                searchAdapter.data.add(SearchItem("", 2))
                searchAdapter.data.add(SearchItem(searchText, 3))
                searchAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow(window)
        // The check stops this activity from being registered a second time with the event bus.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this)
        }
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this)
        }
    }


    @Subscribe
    fun onEvent(event: SearchEvent) {
        // Blank or whitespace-only content is dropped, but the untrimmed text is what gets placed
        // in the field and searched.
        if (TextUtils.isEmpty(event.searchContent.trim())) {
            return
        }
        binding.searchView.setSearchText(event.searchContent, false)
        performSearch()

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The keyboard is shown again every time the window regains focus, for example after
            // returning from another screen.
            binding.searchView.showKeyboard()
        }
    }

    /**
     * The order matters. The keyboard is closed, the search is tracked, and the result adapter
     * gets the keyword before any new data. The term then moves to the top of the history, the
     * history list is hidden, and the repository query decides whether the grid or the empty view
     * is shown.
     */
    fun performSearch() {
        binding.searchView.hideKeyboard()
        val searchText = binding.searchView.getText()
        AnalyticsHelper.getInstance().trackVerseEvent("plan_search_result_scr", searchText, "plan_search_scr")
        resultAdapter?.setSearchKeyword(searchText)
        updateSearchHistory(searchText)
        ViewUtils.setVisible(binding.searchRc, false)
        val searchPlans = PlanRepository.searchPlans(searchText)
        // A null result and an empty list both show the empty view and leave the grid's old data
        // in place.
        if (searchPlans.isNullOrEmpty()) {
            ViewUtils.setVisible(binding.searchResultRc, false)
            ViewUtils.setVisible(binding.emptyView.emptyRootView, true)
        } else {
            ViewUtils.setVisible(binding.searchResultRc, true)
            ViewUtils.setVisible(binding.emptyView.emptyRootView, false)
            resultAdapter?.setNewData(searchPlans)
        }
    }

    @Subscribe
    fun onEvent(event: ClearSearchEvent) {
        // Resets the list to the lone type-1 item; this handler does not touch the history stored
        // by PlanRepository.
        searchAdapter.data.clear()
        searchAdapter.data.add(SearchItem("", 1))
        searchAdapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onEvent(event: FinishPlanEvent) {
        finish()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SearchPlanActivity::class.java)
            context.startActivity(intent)
        }
    }
}

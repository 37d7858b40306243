/*
 * Shows the puzzle record screen: a ViewPager with two tabs, QuizDailyPuzzleRecordFragment and
 * DailyChallengeDateWeekFragment, bound to a tab layout. The title bar has two styles by page,
 * applyDarkTheme for page 0 and applyLightTheme for page 1. Each style sets the title colours,
 * which title is enlarged with the medium typeface, the back icon filter, the bar background and
 * whether the divider shows. The page listener and the font observer both call the same pair, so a
 * font change restyles whichever page is showing.
 */
package com.selravel.quiz.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import app.ui.view.binding.ActivityQuizPuzzleRecordBinding
import com.bumptech.glide.Glide
import com.selravel.base.BaseActivity
import com.selravel.base.theme.ThemeHelper
import com.selravel.quiz.view.fragment.DailyChallengeDateWeekFragment
import com.selravel.quiz.view.fragment.QuizDailyPuzzleRecordFragment
import com.selravel.utils.ColorUtils
import com.selravel.widget.TintImageViewTarget
import com.selravel.yuku.alkitab.base.util.FontUtils
import core.common.listener.PageChangeListener
import app.study.stats.NightModeHelper
import core.common.ui.pager.adapter.FavoritePagerAdapter
import com.selravel.utils.ViewUtils
import kjv.bible.tik.en.R

class QuizPuzzleRecordActivity : BaseActivity() {
    private lateinit var binding: ActivityQuizPuzzleRecordBinding
    /**
     * Medium sans-serif face from FontUtils; it stays null until the fonts observer runs, and a
     * null value gives the title the default face.
     */
    private var typeface: Typeface? = null
    private val className = QuizPuzzleRecordActivity::class.java.simpleName
    private val themeManager = ThemeHelper.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQuizPuzzleRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow(window)

        // Tab order matters: position 0 is the puzzle record and gets applyDarkTheme, and position
        // 1 is the week view and gets applyLightTheme.
        val adapter = FavoritePagerAdapter(supportFragmentManager)
        adapter.addFragment(
            QuizDailyPuzzleRecordFragment(),
            getString(R.string.jigsaw_collect_title)
        )
        adapter.addFragment(DailyChallengeDateWeekFragment(), getString(R.string.trophy_collect_title))
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    applyDarkTheme()
                } else {
                    applyLightTheme()
                }
            }
        })
        // Bound after the adapter is set; getTitleView(0) and getTitleView(1) in the style methods
        // depend on these two tabs.
        binding.tabLayout.setViewPager(binding.viewPager)
        binding.backIv.setOnClickListener { finish() }
        Glide.with(this).load(R.drawable.icon_back_black1)
            .into(TintImageViewTarget(binding.backIv, themeManager.getColor(R.attr.imageColor666)))

        // Fires when fonts load or change. It refreshes the typeface and restyles the titles for
        // the selected tab.
        FontUtils.getInstance().fontsLiveData.observe(this) {
            typeface = FontUtils.getInstance().sansSerifMediumTypeface
            if (binding.viewPager.currentItem == 0) {
                applyDarkTheme()
            } else {
                applyLightTheme()
            }
        }
        // onPageSelected is not sent for the starting page, so the page 0 style is applied here
        // directly.
        applyDarkTheme()
        // The indicator colour is picked once from night mode, and neither page style changes it.
        if (NightModeHelper.getInstance().isNightMode) {
            binding.tabLayout.setIndicatorColor(themeManager.getColor(R.attr.commonNavbarIndicatorWhite))
        } else {
            binding.tabLayout.setIndicatorColor(themeManager.getColor(R.attr.commonNavbarIndicatorGreen))
        }
    }

    private fun applyDarkTheme() {
        // Clears the white filter that applyLightTheme sets, so page 0 shows the icon as Glide
        // loaded it.
        binding.backIv.setColorFilter(null)
        binding.tabLayout.setTextSelectColor(themeManager.getColor(R.attr.quizAwardBlackNavBarTitleSelect))
        binding.tabLayout.setTextUnselectColor(themeManager.getColor(R.attr.quizAwardBlackNavBarTitleUnselect))
        binding.titleBar.setBackgroundColor(themeManager.getColor(R.attr.commonNavbarBackgroundWhite))

        // The tab 0 title is 22 px with the medium typeface and the tab 1 title is 18 px with the
        // default face; applyLightTheme reverses these sizes and faces.
        val titleView1 = binding.tabLayout.getTitleView(0)
        titleView1.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.qb_px_22)
        )
        titleView1.setTypeface(typeface)

        val titleView2 = binding.tabLayout.getTitleView(1)
        titleView2.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.qb_px_18)
        )
        titleView2.setTypeface(null)
        ViewUtils.setVisible(binding.dividerLineView, true)
    }

    private fun applyLightTheme() {
        // The white tint goes with the transparent title bar set below.
        binding.backIv.setColorFilter(ColorUtils.getColor(R.color.common_white))
        val themeHelper = ThemeHelper.getInstance()
        binding.tabLayout.setTextSelectColor(themeHelper.getColor(R.attr.quizAwardWhiteNavBarTitleSelect))
        binding.tabLayout.setTextUnselectColor(themeHelper.getColor(R.attr.quizAwardWhiteNavBarTitleUnselect))
        binding.titleBar.setBackgroundColor(Color.TRANSPARENT)

        val titleView1 = binding.tabLayout.getTitleView(0)
        titleView1.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.qb_px_18)
        )
        titleView1.setTypeface(null)

        val titleView2 = binding.tabLayout.getTitleView(1)
        titleView2.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.qb_px_22)
        )
        titleView2.setTypeface(typeface)
        // Hidden on page 1; applyDarkTheme shows it again.
        ViewUtils.setVisible(binding.dividerLineView, false)
    }

    companion object {
        /**
         * Opens the screen from any Context with a plain explicit intent.
         */
        fun launch(context: Context) {
            val intent = Intent(context, QuizPuzzleRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
}

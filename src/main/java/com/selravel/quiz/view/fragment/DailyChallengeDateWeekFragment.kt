package com.selravel.quiz.view.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.view.isVisible

import com.minovex.animator.effect.light.ParticleSystemConfig
import com.selravel.base.BaseFragment
import com.selravel.base.theme.ThemeHelper
import com.selravel.utils.LogUtils
import com.selravel.utils.DateUtils

import app.quiz.feedback.QuizCalendar
import app.study.stats.FaithAchievementRepo
import app.study.stats.NightModeHelper

import app.ui.binding.DailyChallengeDateWeekBinding

import kjv.bible.tik.en.R

import java.util.Locale

class DailyChallengeDateWeekFragment : BaseFragment(), View.OnClickListener {

    private val tag = DailyChallengeDateWeekFragment::class.java.simpleName
    private var selectDate = DateUtils.getTodayString()
    /**
     * First day of the week holding the first quiz date; the earliest reachable week.
     */
    private val quizChallengeStartDate by lazy {
        DateUtils.getWeekDateStrings(FaithAchievementRepo.getRecord().firstToQuizDate)[0]
    }
    // First day of the week that contains the date selected when first read
    private val quizChallengeEndDate by lazy {
        DateUtils.getWeekDateStrings(selectDate)[0]
    }
    private var month: Int = 0
    private var weekStartDate = ""
    private var weekEndDate = ""

    private val scaleAnimatorSet = AnimatorSet()


    lateinit var binding: DailyChallengeDateWeekBinding

    private fun startLightAnimation() {
        val scaleX = ObjectAnimator.ofFloat(binding.rotatingLight, View.SCALE_X, 1f, 0.6F, 1F).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
        }
        val scaleY = ObjectAnimator.ofFloat(binding.rotatingLight, View.SCALE_Y, 1f, 0.6F, 1F).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
        }
        scaleAnimatorSet.playTogether(scaleX, scaleY)
        scaleAnimatorSet.start()

        binding.rotatingLight.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the particle effect starts only once per fragment.
                binding.rotatingLight.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val w = binding.rotatingLight.width
                val h = binding.rotatingLight.height
                // A zero size would give a zero radius, so log and skip the effect.
                if (w == 0 || h == 0) {
                    LogUtils.logException(IllegalArgumentException("light size is 0"))
                    return
                }

                val themeHelper = ThemeHelper.getInstance()
                val colors = intArrayOf(
                    themeHelper.getColor(R.attr.rotatingLightQuizTrophy0),
                    themeHelper.getColor(R.attr.rotatingLightQuizTrophy1),
                    themeHelper.getColor(R.attr.rotatingLightQuizTrophy2)
                )
                // Centred in the view, with a radius of half its width.
                val config = ParticleSystemConfig(
                    w / 2,
                    h / 2,
                    w / 2,
                    colors,
                    12,
                    12 * 1000,
                    20f
                )
                binding.rotatingLight.start(config)
            }
        })
    }

    private fun updateButtons() {
        // Hidden on the first quiz week. Plain string comparison works because dates are
        // fixed-width digit strings.
        binding.previousWeekButton.isVisible =
            !(selectDate >= quizChallengeStartDate && DateUtils.isSameWeek(selectDate, quizChallengeStartDate))
        // Hidden once the selected week is the current week.
        binding.nextWeekButton.isVisible = !(quizChallengeEndDate <= selectDate && DateUtils.isSameWeek(selectDate, quizChallengeEndDate))
    }

    private fun refreshUi() {
        binding.dateWeekView.setDate(selectDate)
        // Must run before the month image below, since it sets month.
        updateWeekTitle()
        updateButtons()
        binding.monthImage.setImageResource(
            if (QuizCalendar.isChallengeCompleted(selectDate)) {
                // month is 1-based and getMonthImages takes a 0-based index, so March (3) uses
                // index 2.
                QuizCalendar.getMonthImages(month - 1).first
            } else {
                QuizCalendar.getMonthImages(month - 1).second
            }
        )
        val themeHelper = ThemeHelper.getInstance()
        if (NightModeHelper.getInstance().isNightMode()) {
            themeHelper.tintImage(binding.monthImage, R.attr.multiplyBlend, true)
        }
        themeHelper
            .setBackgroundColor(binding.contentContainer, R.attr.commonBackgroundWhite, true)
    }


    @SuppressLint("SetTextI18n")
    private fun updateWeekTitle() {
        val dateStrings = DateUtils.getWeekDateStrings(selectDate)
        weekStartDate = dateStrings[0]
        // Characters 4-5 hold the month and 6-7 the day, e.g. "…0315" gives month 3, day 15. A
        // week spanning two months takes the start month.
        month = weekStartDate.substring(4, 6).toInt()
        val startMonth = DateUtils.getMonthAbbreviation(weekStartDate).run {
            // Upper-cases the first letter; an empty abbreviation would throw here.
            substring(0, 1).uppercase(Locale.getDefault()) + substring(1)
        }
        val startDay = weekStartDate.substring(6, 8).toInt()
        weekEndDate = dateStrings.last()
        val endMonth = DateUtils.getMonthAbbreviation(weekEndDate).run {
            substring(0, 1).uppercase(Locale.getDefault()) + substring(1)
        }
        val endDay = weekEndDate.substring(6, 8).toInt()
        // Gives e.g. "Mar 28-Apr 3" for a week crossing a month.
        binding.weekRangeText.text = "$startMonth $startDay-$endMonth $endDay"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DailyChallengeDateWeekBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scale animators repeat forever, so they must be stopped here.
        scaleAnimatorSet.cancel()
        binding.rotatingLight.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.previousWeekButton.setOnClickListener(this)
        binding.nextWeekButton.setOnClickListener(this)
        refreshUi()
        startLightAnimation()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.previousWeekButton.id -> {
                selectDate = DateUtils.getDateOneWeekEarlier(selectDate)
                refreshUi()
            }

            binding.nextWeekButton.id -> {
                selectDate = DateUtils.getDateOneWeekLater(selectDate)
                refreshUi()
            }
        }
    }
}

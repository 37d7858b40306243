/*
 * Shows one achievement's details in a dialog pinned to the bottom of the screen. The binding is
 * inflated when the dialog is built, and the close icon cancels the dialog. Details are loaded
 * asynchronously from AchievementManager, and on the main thread they fill in the image, title,
 * description and one stage row per stage. A page event is then logged. The mask and content
 * backgrounds are tinted by theme, and the platform title divider is made transparent.
 */
package com.selravel.faithachieve.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.common.graphics.applyGrayFilter
import app.core.rx.observer.ResultSubscriber
import app.analytics.AnalyticsHelper
import com.bumptech.glide.Glide
import com.selravel.activity.widget.BaseDialog
import com.selravel.base.App
import com.selravel.base.theme.ThemeHelper
import com.selravel.faithachieve.manager.AchievementManager
import com.selravel.faithachieve.model.FaithAchievementDetailBean
import kjv.bible.tik.en.R
import app.ui.binding.FaithAchievementDetailBinding

class FaithAchievementDetailDialog(context: Context,achievementId:String) : BaseDialog(context) {

    /**
     * Property initializers run before the init block, so the binding must stay declared above it
     * or init would see it null.
     */
    val binding = FaithAchievementDetailBinding.inflate(LayoutInflater.from(getContext()))

    private fun onCloseClick(dialog: FaithAchievementDetailDialog){
        dialog.cancel()
    }

    init {
        setGravity(Gravity.BOTTOM)
        setContentView(binding.root)
        binding.faithRewardCloseIv.setOnClickListener {
            onCloseClick(this)
        }
        // Results are moved to the main thread because onNext changes views.
        AchievementManager.getAchievementDetail(achievementId)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<FaithAchievementDetailBean>(){
                override fun onNext(detailBean: FaithAchievementDetailBean) {
                    // An empty achievementId means no usable detail, so the dialog keeps its
                    // inflated defaults.
                    if (!TextUtils.isEmpty(detailBean.achievementId)){
                        if (!detailBean.isReward){
                            // Achievements not yet rewarded are shown with a gray filter.
                            applyGrayFilter(binding.faithRewardIv, 0f, 0.5f)
                        }
                        Glide.with(context).load(detailBean.resId)
                            .into(binding.faithRewardIv)
                        val title = App.mContext.getString(detailBean.titleRes)
                        binding.faithRewardTitleTv.text = title
                        binding.faithRewardDescTv.text = detailBean.desc

                        // Old rows are cleared first, so a second onNext does not add the stages
                        // twice.
                        binding.faithRewardStageLl.removeAllViews()
                        for (stage in detailBean.stageList){
                            val item = FaithAchievementDetailItem(context)
                            item.setData(stage)
                            binding.faithRewardStageLl.addView(item)
                        }
                        // The event name is the title lowercased with spaces turned into
                        // underscores, plus "_scr", so "Daily Reader" becomes "daily_reader_scr".
                        AnalyticsHelper.getInstance()
                            .trackPageEvent("${title.lowercase().replace(" ", "_")}_scr", "achievement_scr")
                    }
                }

            })
        ThemeHelper.getInstance().tintBackground(
            binding.faithRewardMaskBg,
            R.attr.commonMaskAlertBackground, true
        )
        ThemeHelper.getInstance().tintBackground(
            binding.faithRewardContentBg, R.attr.commonChildBackgroundGray,
            true
        )
        // The divider is found by its resource name, and the !! throws if no such view exists. The
        // catch below absorbs that case.
        try {
            val divider: View =
                findViewById<View>(context.resources.getIdentifier("android:id/titleDivider", null, null))!!
            // Hide the title divider
            divider.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back press cancels the dialog, but a touch outside it does not.
     */
    override fun cancelableByBack()=true

    override fun cancelableOnTouchOutside()=false



}

/*
 * Sets a Lottie view's width to the screen width and scales its height so that the width-to-height
 * ratio of the design size stays the same.
 */
package com.selravel.utils

import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.selravel.base.App
import com.minovex.adsdk.common.util.Logger

object LottieSizer {

    private val TAG = LottieSizer::class.java.simpleName.toString()


    /**
     * Sizes the Lottie view to the screen width, keeping the aspect ratio of the design size.
     */
    fun fitToScreen(lottieView: LottieAnimationView, designWidth: Float, designHeight: Float) {

        val layoutParams = lottieView.layoutParams

        val screenWidth = DimenUtils.getScreenWidth(App.instance)

        // For example, a 375 by 200 design on a 1080 px wide screen gives a height of 200 × 1080 /
        // 375 = 576.
        val screenHeight = designHeight * screenWidth / designWidth

        Logger.e(TAG, "onCreate: screenWidth = $screenWidth, screenHeight = $screenHeight")

        // toInt truncates, so fractional pixels are dropped from both sides.
        layoutParams.width = screenWidth.toInt()

        layoutParams.height = screenHeight.toInt()

        lottieView.layoutParams = layoutParams
    }
}

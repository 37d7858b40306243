package app.anim

import android.animation.Animator

/**
 * An Animator.AnimatorListener with empty callbacks, so a caller overrides only the ones it needs.
 */
open class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

/*
 * Pops a tooltip view in with two springs, then widens its title from zero to the measured text
 * width. It also builds scale, fade and vertical-translation animators. The running animations sit
 * in file-level fields shared by all views, so while any tooltip is still animating, a new
 * showTooltip call does nothing.
 */
package app.ui.util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

/**
 * Returns an animator that has not been started; the caller starts it or adds it to a set. Both
 * axes end at the given values over the same duration.
 */
fun View.scaleAnimator(
    scaleX: Float,
    scaleY: Float,
    duration: Long
): ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
    this,
    PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX),
    PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY)
).apply {
    this.duration = duration
}

fun View.fadeAnimator(alpha: Float, duration: Long): ObjectAnimator =
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.ALPHA, alpha)
    ).setDuration(duration)

fun View.translateYAnimator(translationY: Float, duration: Long): ObjectAnimator =
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translationY)
    ).setDuration(duration)

/**
 * Scale is reset to 0 before the view becomes visible, so it never shows at full size first. Both
 * springs settle at 1 with a damping ratio of 0.5, which is below 1, so the view overshoots full
 * size and bounces back.
 */
fun View.showTooltip(tooltipTitleView: TextView, ivTooltipArrow: ImageView) {
    if (isAnimating()) return

    scaleX = 0f
    scaleY = 0f
    visibility = View.VISIBLE

    val springAnimation = SpringAnimation(this, DynamicAnimation.SCALE_X)
    val springAnimation2 = SpringAnimation(this, DynamicAnimation.SCALE_Y)
    primarySpring = springAnimation
    secondarySpring = springAnimation2

    val forcedSpring = SpringForce().apply {
        setFinalPosition(1f)
        setDampingRatio(0.5f)
        setStiffness(200f)
    }

    val forcedSpring2 = SpringForce().apply {
        setFinalPosition(1f)
        setDampingRatio(0.5f)
        setStiffness(200f)
    }

    springAnimation.setSpring(forcedSpring)
    springAnimation2.setSpring(forcedSpring2)

    // Only the end of the Y spring starts the width expansion. It fires whether the spring
    // finished or was canceled, because the canceled flag is not checked.
    springAnimation2.addEndListener { animation, canceled, value, velocity ->
        onTooltipSpringUpdate(tooltipTitleView, ivTooltipArrow, animation, canceled, value, velocity)
    }

    springAnimation.start()
    springAnimation2.start()
}

private var primarySpring: SpringAnimation? = null
private var secondarySpring: SpringAnimation? = null
private var widthAnimator: ValueAnimator? = null

private fun isAnimating(): Boolean {
    val primaryActive = primarySpring?.isRunning == true
    val secondaryActive = secondarySpring?.isRunning == true
    val animatorRunning = widthAnimator?.isRunning == true

    return primaryActive || secondaryActive || animatorRunning
}

private fun onTooltipSpringUpdate(
    tooltipTitleView: TextView,
    ivTooltipArrow: ImageView,
    animation: DynamicAnimation<*>,
    canceled: Boolean,
    value: Float,
    velocity: Float
) {
    val textWidth = tooltipTitleView.paint
        .measureText(tooltipTitleView.text.toString())
    // Adds 10 px of slack: text measuring 83.7 px gives a target of 83 + 10 = 93.
    val targetWidth = textWidth.toInt() + 10

    expandTooltipWidth(
        view = tooltipTitleView,
        targetWidth = targetWidth,
        ivTooltipArrow = ivTooltipArrow
    )
}

private fun expandTooltipWidth(
    view: View,
    targetWidth: Int,
    ivTooltipArrow: ImageView
) {
    // Always starts from width 0, whatever the view's current width is.
    val animator = ValueAnimator.ofInt(0, targetWidth).apply {
        addUpdateListener { updateViewWidth(view, it) }
    }

    view.visibility = View.VISIBLE
    ivTooltipArrow.visibility = View.VISIBLE
    animator.duration = 200L
    widthAnimator = animator
    animator.start()
}

private fun updateViewWidth(view: View, valueAnimator: ValueAnimator) {
    val layoutParams = view.layoutParams
    // The cast holds because the animator was built with ofInt. Writing the params back makes the
    // view request a new layout on each frame.
    layoutParams.width = valueAnimator.animatedValue as Int
    view.layoutParams = layoutParams
}

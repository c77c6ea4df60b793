package com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.ixdenix.user.R
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * A seekbar modeling weight selection, with a minimum and maximum value.
 * Each progress step of this seekbar is 0.1 of the value.
 */
class WeightSeekBar(context: Context, attributeSet: AttributeSet?):
    AppCompatSeekBar(context, attributeSet), SeekBar.OnSeekBarChangeListener {

    /**
     * maxValue and minValue are in weight units, while interval and halfInterval are kept in
     * progress units (weight × SCALE_FACTOR).
     */
    private var maxValue = 0f
    private var minValue = 0f
    private var interval = 0f
    private var halfInterval = 0f
    private var listener: WeightChangeListener? = null

    interface WeightChangeListener {
        fun onValueChanged(seekBar: SeekBar?, value: Float)
        fun onStartTracking(seekBar: SeekBar?)
    }

    init {
        setOnSeekBarChangeListener(this)
    }

    fun setRange(min: Float, max: Float, isLocked: Boolean) {
        this.minValue = min
        this.maxValue = max

        // A locked range keeps the current progress instead of jumping back to min.
        if(!isLocked) setProgressValue(min)
    }

    /**
     * Rounds to the nearest multiple of interval counted from zero, not from minValue, and a
     * remainder of exactly half rounds up. With interval 0.5 (stored as 5), 2.3 scales to 23 with
     * remainder 3 ≥ 2.5, giving 25, which is 2.5.
     */
    private fun snapToInterval(value: Float): Float {
        if (interval == 0f) return value
        val scaledValue = value * SCALE_FACTOR
        var remainder = scaledValue % interval
        // Bring the remainder to the same sign as the interval
        if (remainder != 0f && sign(remainder) != sign(interval)) {
            remainder += interval
        }
        return if (remainder != 0f) {
            val calculatedValue = if (remainder < halfInterval) {
                scaledValue - remainder
            } else {
                scaledValue + (interval - remainder)
            }
            calculatedValue / SCALE_FACTOR
        } else {
            value
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, p1: Int, p2: Boolean) {
        // Progress 15 with minValue 1 gives 1 + 1.5 = 2.5.
        val intProgress = minValue + p1.toDouble() / SCALE_FACTOR
        var progress = intProgress.toFloat()

        // Snap to the nearest interval
        progress = snapToInterval(progress)

        // Only user moves are pushed back to the snapped position. The setProgress that follows
        // reports fromUser false, so this branch does not run again.
        if (p2) setProgressValue(progress)

        listener?.onValueChanged(seekBar, progress)
    }

    override fun onStartTrackingTouch(p0: SeekBar?) {
        listener?.onStartTracking(p0)
    }

    override fun onStopTrackingTouch(p0: SeekBar?) {

    }

    fun setInterval(intervalValue: Float) {
        interval = intervalValue * SCALE_FACTOR
        halfInterval = interval / 2
    }

    /**
     * Set a [WeightChangeListener] to the seekbar.
     */
    fun setWeightSeekBarChangeListener(listener: WeightChangeListener?) {
        this.listener = listener
        // Max is recomputed only here, so setRange must run before this call for a new range to
        // take effect. Min 1 and max 10 give 90 steps.
        super.setMax(diff(maxValue, minValue))
    }

    /**
     * Computes the difference between two given float values and scales the result using a scale factor.
     *
     * @param a The first float value.
     * @param b The second float value.
     * @return The difference between the two float values, scaled by a scale factor, and rounded to the nearest integer.
     */
    private fun diff(a: Float, b: Float): Int {
        // Rounding absorbs float error, such as 89.99999 for a 9.0 span.
        return ((a-b)* SCALE_FACTOR).roundToInt()
    }

    fun setProgressValue(value: Float) {
        super.setProgress(((value - minValue) * SCALE_FACTOR).roundToInt())
    }

    fun useDisabledStyle() {
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_seekbar_fill_disabled)
        thumb = ContextCompat.getDrawable(context, R.drawable.ic_seekbar_disabled_thumb)
    }

    fun useEnabledStyle() {
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_weight_seekbar_fill)
        thumb = ContextCompat.getDrawable(context, R.drawable.ic_weight_seekbar_thumb)
    }

    private companion object {
        const val SCALE_FACTOR = 10f
    }

}

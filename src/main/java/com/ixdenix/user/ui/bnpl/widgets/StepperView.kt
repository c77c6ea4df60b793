/*
 * Shows signup progress across five progress bars inflated from a layout, with one overall number
 * spread over them in a fixed order. setProgress fills the bars in turn.
 */
package com.ixdenix.user.ui.bnpl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.ixdenix.user.R

class StepperView : FrameLayout {
    private val progressBars: MutableList<ProgressBar?> = ArrayList<ProgressBar?>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_stepper, this, true)
        // The order of these adds is the order in which setProgress fills the bars, first to last.
        progressBars.add(findViewById<ProgressBar?>(R.id.nidPb))
        progressBars.add(findViewById<ProgressBar?>(R.id.confirmNidPb))
        progressBars.add(findViewById<ProgressBar?>(R.id.selfiePb))
        progressBars.add(findViewById<ProgressBar?>(R.id.jallaZoPb))
        progressBars.add(findViewById<ProgressBar?>(R.id.createPinPb))
    }

    /**
     * Progress 45 gives the bars 45, 25, 5, 0 and 0. ProgressBar clamps each value to the bar's
     * own max, so a bar whose max is 20 shows full for both 45 and 25. Negative input throws
     * instead of emptying the bars.
     */
    fun setProgress(progress: Int) {
        if (progress < 0) {
            throw IllegalStateException("Progress Cannot be negative")
        }
        // Each of the five bars covers a span of 20 progress points
        for (i in 1..5) {
            val pbIndex = i - 1
            val pb = progressBars.get(pbIndex)
            val threshold = pbIndex * 20
            if (progress >= threshold) {
                pb!!.progress = progress - threshold
            } else {
                pb!!.progress = 0
            }
        }
    }
}

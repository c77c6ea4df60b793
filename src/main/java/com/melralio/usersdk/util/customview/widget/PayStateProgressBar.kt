/*
 * Splits one progress value across five ProgressBars inflated from a layout and kept in order in
 * progressBars, so each bar shows its own slice of the total.
 */
package com.melralio.usersdk.util.customview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import resources.R

class PayStateProgressBar : FrameLayout {
    private val progressBars = ArrayList<ProgressBar>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_state_progress_bar, this, true)
        progressBars.add(findViewById(R.id.progressBar1))
        progressBars.add(findViewById(R.id.progressBar2))
        progressBars.add(findViewById(R.id.progressBar3))
        progressBars.add(findViewById(R.id.progressBar4))
        progressBars.add(findViewById(R.id.progressBar5))
    }

    // Spreads the progress over five bars of 20 units each
    fun setProgress(currentMAX: Int) {
        // A negative value throws IllegalStateException before any bar changes.
        if (currentMAX < 0) throw IllegalStateException("Progress Cannot be negative")
        for (i in 1..5) {
            val progressBar = progressBars[i - 1]
            // Bar i gets the value minus (i-1)*20, or 0 once the value is below that start. For 45
            // the bars get 45, 25, 5, 0 and 0, and each ProgressBar clamps anything over its own
            // max.
            val start = (i - 1) * 20
            val end =
                if (currentMAX >= (i - 1) * 20) currentMAX - start else 0
            progressBar.progress = end
        }
    }

    companion object

}

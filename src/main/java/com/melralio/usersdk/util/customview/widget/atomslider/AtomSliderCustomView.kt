/*
 * Works as a slide-to-complete control built on an inflated AtomCustomSeekbar: a drag released at
 * 100 reports completion through AtomSliderCallback, and a drag released anywhere else is animated
 * to one end. The end it snaps to depends on where the drag began. The listener records the
 * starting progress on touch down, snapProgress picks the end from it, and animateProgress drives
 * the bar. A non-user arrival at 100, from an animation or from setSliderPosition, also reaches
 * the callback.
 */
package com.melralio.usersdk.util.customview.widget.atomslider

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.melralio.usersdk.R
import kotlin.math.abs

class AtomSliderCustomView : RelativeLayout {

    private lateinit var seekBar: AtomCustomSeekbar
    /**
     * Progress captured when a drag begins; snapProgress reads it to tell whether the drag started
     * at the 0 end or the 100 end.
     */
    private var progress = 0
    private var callback: AtomSliderCallback? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.atom_slider_view, this)
        bindSeekBar()
        setSeekBarListener()
    }

    private fun setSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only non-user changes that reach 100 are reported here, such as the end of a
                // snap animation. A user drag to 100 has fromUser true and is reported once, in
                // onStopTrackingTouch.
                if (!fromUser && progress == 100) callback?.onSliderCompleted()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Disables this container layout, not seekBar itself.
                disableSlider()
                progress = seekBar.progress
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val currentProgress = seekBar.progress
                when {
                    currentProgress == 100 -> callback?.onSliderCompleted()
                    else -> snapProgress(currentProgress)
                }
            }
        })
    }

    /**
     * From 0, a release at 40 or more goes to 100 (40 → 100, 39 → 0). From 100, a release above 60
     * returns to 100 and 60 or less drops to 0. A start value other than 0 or 100 matches no
     * branch, so the bar stays where it was released.
     */
    private fun snapProgress(progress: Int) {
        when (this.progress) {
            0 -> animateProgress(progress, if (progress >= 40) 100 else 0)
            100 -> animateProgress(progress, if (progress > 60) 100 else 0)
        }
    }

    private fun disableSlider() {
        isEnabled = false
    }

    private fun animateProgress(initialValue: Int, endValue: Int) {
        // Three milliseconds per progress unit, so snapping from 70 to 100 or from 30 to 0 takes
        // 90 ms.
        val animDuration = (abs(initialValue - endValue) * 3.0).toLong()
        ValueAnimator.ofInt(initialValue, endValue).setDuration(animDuration).apply {
            addUpdateListener {
                seekBar.progress = it.animatedValue as Int
            }
        }.start()
    }

    private fun bindSeekBar() {
        seekBar = findViewById(R.id.atomCustomSeekbar)
    }

    /**
     * Setting 100 here is a non-user change, so when the value actually changes it reaches
     * onSliderCompleted through onProgressChanged.
     */
    fun setSliderPosition(isEnd: Boolean) {
        seekBar.progress = if (isEnd) 100 else 0
    }

    fun setSliderCallback(atomSliderCallBack: AtomSliderCallback) {
        callback = atomSliderCallBack
    }

    interface AtomSliderCallback {
        fun onSliderCompleted()
    }
}

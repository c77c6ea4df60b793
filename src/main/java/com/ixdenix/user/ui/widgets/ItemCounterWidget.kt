/*
 * A quantity stepper that shows either an add button or a counter row, depending on whether count
 * has reached itemCountMinLimit. Taps on the three child views go through onClick, which vibrates
 * briefly and then changes count. Each tap path reports the new count through its own listener
 * callback. setCurrentCount sets the count from outside without notifying the listener. The
 * vibrator is looked up on first use and cached.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import app.ui.binding.ItemCounterBinding
import com.ixdenix.user.R

class ItemCounterWidget : LinearLayout, View.OnClickListener {

    private lateinit var binding: ItemCounterBinding
    private var count = 0
    /**
     * Counts below this show the add button instead of the counter. Changing it does not redraw;
     * it takes effect on the next setCurrentCount or decrement.
     */
    private var itemCountMinLimit = 1
    private var listener: ItemNumberChangedListener? = null
    private var vibrator: Vibrator? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initBinding()
    }

    /**
     * On first call, resolves the vibrator: the VibratorManager default on API 31 and later,
     * otherwise the legacy service. Returns false when the device has no vibrator.
     */
    private fun canVibrate(): Boolean {
        if (vibrator == null) {
            vibrator =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager =
                        context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibratorManager.defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
        }
        return vibrator?.hasVibrator() ?: false
    }

    fun setCurrentCount(currentCount: Int) {
        // An equal value returns early, so the visibility state is not reapplied. For example,
        // with count 0, calling setCurrentCount(0) leaves the layout as inflated.
        if (this.count == currentCount) return
        count = currentCount
        if (currentCount >= itemCountMinLimit) {
            showCounterState()
        } else {
            showMinLimitState()
        }
    }

    fun setItemCountMinLimit(itemCountMinLimit: Int) {
        this.itemCountMinLimit = itemCountMinLimit
    }

    private fun vibrate() {
        if (canVibrate()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A one-shot pulse of 20 ms at amplitude 40, on the 1–255 scale.
                vibrator?.vibrate(VibrationEffect.createOneShot(20, 40))
            } else {
                @Suppress("DEPRECATION")
                vibrator?.vibrate(20)
            }
        }
    }

    private fun initBinding() {
        binding = ItemCounterBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvAdd.setOnClickListener(this)
        binding.ivIncrement.setOnClickListener(this)
        binding.ivDecrement.setOnClickListener(this)
    }

    private fun showCounterState() {
        binding.tvAdd.visibility = View.GONE
        binding.llCount.visibility = View.VISIBLE
        binding.tvCounter.text = count.toString()
    }

    private fun showMinLimitState() {
        binding.llCount.visibility = View.GONE
        binding.tvAdd.visibility = View.VISIBLE
    }

    /**
     * Always switches to the counter row, even when the new count is still below the limit. For
     * example, with a limit of 3, going from 0 to 1 shows the counter with "1".
     */
    fun incrementCount() {
        count += 1
        showCounterState()
        listener?.onCountIncremented(count)
    }

    /**
     * Updates only the counter text with a slide-up animation; the add/counter visibility is left
     * as it is.
     */
    private fun incrementWithAnimation() {
        count += 1
        binding.tvCounter
            .startAnimation(AnimationUtils.loadAnimation(context, R.anim.anime_slide_up))
        binding.tvCounter.text = count.toString()
        listener?.onCountIncrementedAnimated(count)
    }

    private fun decrementWithAnimation() {
        count -= 1
        // The listener gets the new count before the view changes. When the count drops under the
        // limit (for example, limit 1 with count going 1 to 0), the counter row is swapped for the
        // add button and no animation runs.
        listener?.onCountDecremented(count)

        if (count < itemCountMinLimit) {
            showMinLimitState()
        } else {
            binding.tvCounter
                .startAnimation(AnimationUtils.loadAnimation(context, R.anim.anime_slide_down))
            binding.tvCounter.text = count.toString()
        }
    }

    fun setOnItemNumberChangedListener(listener: ItemNumberChangedListener) {
        this.listener = listener
    }

    /**
     * Children are told apart by view id, so every branch vibrates before changing the count.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.tvAdd.id -> {
                vibrate()
                incrementCount()
            }
            binding.ivIncrement.id -> {
                vibrate()
                incrementWithAnimation()
            }
            binding.ivDecrement.id -> {
                vibrate()
                decrementWithAnimation()
            }
            else -> {
            }
        }
    }

    /**
     * Disabling a ViewGroup does not disable its children, so each clickable child is set
     * explicitly.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.llCount.isEnabled = enabled
        binding.tvAdd.isEnabled = enabled
        binding.ivIncrement.isEnabled = enabled
        binding.ivDecrement.isEnabled = enabled
    }

    /**
     * The three callbacks match the add button, the increment icon and the decrement icon, in that
     * order.
     */
    interface ItemNumberChangedListener {

        fun onCountIncremented(count: Int)

        fun onCountIncrementedAnimated(count: Int)

        fun onCountDecremented(count: Int)
    }
}

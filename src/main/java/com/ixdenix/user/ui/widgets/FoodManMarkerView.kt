/*
 * Map-marker avatar that cycles through food pictures when tapped and goes back to the courier's
 * image after a pause. Each tap, or simulateClick, advances count, swaps the logo between zoom
 * animations, flashes a dotted border and re-arms one delayed reset on the main-thread handler.
 * When no tap arrives for 3.5 s, the reset reloads imageUrl and calls the callback's onFinished.
 * setFoodmanImage supplies the imageUrl that the reset shows, and cancelPendingReset removes a
 * queued reset.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.ixdenix.user.R
import app.ui.binding.FoodmanMarkerBinding
import java.util.Calendar
import app.imageui.ImageLoader

class FoodManMarkerView : RelativeLayout, View.OnClickListener {
    private val handler: Handler
    private val resetRunnable: Runnable
    private val zoomInAnimation: Animation
    private val zoomOutAnimation: Animation
    private val binding: FoodmanMarkerBinding
    /**
     * Public. Values 1 to 12 select an avatar, and it drops to 0 after 12 so the next quick tap
     * shows avatar 1 again.
     */
    var count: Int = 0
    private var imageUrl: String? = null
    private var callback: FoodManMarkerCallback? = null
    /**
     * Time of the previous tap in milliseconds, truncated to Int, which onClick compares with the
     * current time.
     */
    private var lastClickTime: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out)

        binding = FoodmanMarkerBinding.inflate(LayoutInflater.from(context), this, true)
        binding.logoContainer.setOnClickListener(this)

        handler = Handler(Looper.getMainLooper())
        // One shared instance, so removeCallbacks can find and replace the pending reset on every
        // tap.
        resetRunnable = Runnable {
            animateAvatar(true)
            showDottedBorder()
        }
    }

    private fun showDottedBorder() {
        binding.logoBorder.setImageResource(R.drawable.green_circular_dotted_border)
        // Restores the normal border 500 ms later. This post uses a fresh Handler, so
        // cancelPendingReset does not remove it.
        Handler(Looper.getMainLooper()).postDelayed({ binding.logoBorder.setImageResource(R.drawable.bg_foodman_circle_border) }, 500)
    }

    /**
     * With isIdle true it reloads the stored image and notifies the callback. With false it shows
     * the avatar for count, and the image stays unchanged for values outside 1 to 12.
     */
    private fun animateAvatar(isIdle: Boolean) {
        binding.logo.startAnimation(zoomOutAnimation)

        if (isIdle) {
            ImageLoader.create(context).loadPath(imageUrl).into(binding.logo)
            callback?.onFinished()
        } else {
            when (count) {
                1 -> binding.logo.setImageResource(R.drawable.ic_singara_avatar)
                2 -> binding.logo.setImageResource(R.drawable.ic_biriyani_avatar)
                3 -> binding.logo.setImageResource(R.drawable.ic_roast_avatar)
                4 -> binding.logo.setImageResource(R.drawable.ic_pizza_avatar)
                5 -> binding.logo.setImageResource(R.drawable.ic_burger_avatar)
                6 -> binding.logo.setImageResource(R.drawable.ic_fries_avatar)
                7 -> binding.logo.setImageResource(R.drawable.ic_sandwitch_avatar)
                8 -> binding.logo.setImageResource(R.drawable.ic_beverage_avatar)
                9 -> binding.logo.setImageResource(R.drawable.ic_taco_avatar)
                10 -> binding.logo.setImageResource(R.drawable.ic_hotdog_avatar)
                11 -> binding.logo.setImageResource(R.drawable.ic_donut_avatar)
                12 -> {
                    binding.logo.setImageResource(R.drawable.ic_sushi_avatar)
                    count = 0
                }
            }
        }
        binding.logo.startAnimation(zoomInAnimation)
    }

    override fun onClick(v: View?) {
        // Taps less than 3 s apart step through the avatars; a longer pause starts over
        if (Calendar.getInstance().timeInMillis.toInt() - lastClickTime >= 3000) count = 1
        else count++

        handler.removeCallbacks(resetRunnable)
        // 3.5 s is longer than the 3 s tap window, so the reset fires only after a tap sequence
        // has ended.
        handler.postDelayed(resetRunnable, 3500)

        animateAvatar(false)
        showDottedBorder()

        lastClickTime = Calendar.getInstance().timeInMillis.toInt()
    }

    fun setEta(eta: String) {
        // An empty string hides the label instead of showing a blank one.
        if (eta.isEmpty()) binding.etaText.visibility = GONE
        else {
            binding.etaText.text = eta
            binding.etaText.visibility = VISIBLE
        }
    }

    /**
     * Stores the URL so the idle reset can reload the same image after an avatar sequence.
     */
    fun setFoodmanImage(imageUrl: String?) {
        this.imageUrl = imageUrl
        ImageLoader.create(context).loadPath(imageUrl).into(binding.logo)
    }

    fun simulateClick() {
        onClick(binding.logoContainer)
    }

    fun cancelPendingReset() {
        handler.removeCallbacks(resetRunnable)
    }

    fun setCallbackListener(callback: FoodManMarkerCallback) {
        this.callback = callback
    }

    interface FoodManMarkerCallback {
        fun onFinished()
    }
}

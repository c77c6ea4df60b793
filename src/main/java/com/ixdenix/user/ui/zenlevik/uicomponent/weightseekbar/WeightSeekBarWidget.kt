/*
 * Wraps a WeightSeekBar with start and end labels and a marker text that follows the thumb,
 * configured from XML attributes or from setFilterAttributes. updateLabels pushes the interval and
 * range into the seekbar, and bindSeekBarListener then registers the callback, which also
 * recomputes the seekbar's max from that range, so it must run after each range change. Each value
 * change reformats the marker, moves it over the thumb and forwards the value to the
 * ValueListener. disableSeekBar pins the bar at maxValue and sets a locked state that stops
 * forwarding until the next touch starts.
 */
package com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import com.ixdenix.user.R
import app.ui.binding.WeightSeekBarWidgetBinding
import app.model.FilterAttributes

class WeightSeekBarWidget : LinearLayout {

    private var maxValue = 0f
    private var minValue = 0f
    private var interval = 0f
    private var showStartLabel = true
    private var showEndLabel = true
    private var useCustomStartLabel = false
    private var useCustomEndLabel = false
    private var startSuffix: String? = null
    private var endSuffix: String? = null
    /**
     * "%.01f" shows one decimal, so a min of 2.5 renders "2.5"; the whole-number attribute and
     * setFilterAttributes switch it to "%.0f".
     */
    private var labelFormat = "%.01f"
    /**
     * Set by disableSeekBar; while true, value changes update the marker but are not forwarded,
     * and the first touch clears it.
     */
    private var locked = false
    private var seekbarListener: ValueListener? = null
    private lateinit var binding: WeightSeekBarWidgetBinding

    interface ValueListener {
        fun onValueChanged(value: Double)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Attributes are read before inflation so the first updateLabels call sees them.
        setAttributes(attributeSet)
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        setAttributes(attributeSet)
        initView()
    }

    private fun initView() {
        binding = WeightSeekBarWidgetBinding.inflate(LayoutInflater.from(context), this, true)
        // Passing false makes setRange move the progress to minValue.
        updateLabels(false)
        bindSeekBarListener()
    }

    private fun updateLabels(isLocked: Boolean) {
        binding.tvMinValue.visibility = if (showStartLabel) View.VISIBLE else View.GONE
        binding.tvMaxValue.visibility = if (showEndLabel) View.VISIBLE else View.GONE

        var startValue: String? = String.format(labelFormat, minValue)
        var endValue: String? = String.format(labelFormat, maxValue)

        // A custom label shows the suffix text alone instead of the number, and may be null if no
        // suffix was given.
        if (useCustomStartLabel) {
            startValue = startSuffix
        } else {
            // With a suffix "kg", a formatted "2.5" becomes "2.5 kg".
            startValue += if (!startSuffix.isNullOrEmpty()) {
                " $startSuffix"
            } else {
                ""
            }
        }

        if (useCustomEndLabel) {
            endValue = endSuffix
        } else {
            endValue += if (!endSuffix.isNullOrEmpty()) {
                " $endSuffix"
            } else {
                ""
            }
        }

        binding.tvMinValue.text = startValue
        binding.tvMaxValue.text = endValue

        // The interval is set before the range so snapping uses it; the seekbar's max is only
        // updated later, in bindSeekBarListener.
        binding.weightSeekBar.setInterval(interval)
        binding.weightSeekBar.setRange(minValue, maxValue, isLocked)
    }

    private fun enableSeekBar() {
        locked = false
        binding.weightSeekBar.useEnabledStyle()
        binding.tvProgressMarker.visibility = View.VISIBLE
    }

    fun disableSeekBar() {
        // locked is set before the progress changes, so the resulting callback does not forward
        // maxValue to the listener.
        locked = true
        binding.weightSeekBar.setProgressValue(maxValue)
        binding.weightSeekBar.useDisabledStyle()

        // Overwrites the text the progress callback just wrote with the unsnapped maxValue.
        binding.tvProgressMarker.text = String.format(labelFormat, maxValue)
        binding.tvProgressMarker.visibility = View.INVISIBLE
    }

    private fun setAttributes(attributeSet: AttributeSet?) {
        // Without an attribute set every field keeps its default.
        if (attributeSet == null) return
        context.obtainStyledAttributes(attributeSet, R.styleable.WeightSeekBarWidget)
            .run {
                maxValue = getFloat(R.styleable.WeightSeekBarWidget_max, 0f)
                minValue = getFloat(R.styleable.WeightSeekBarWidget_min, 0f)
                interval = getFloat(R.styleable.WeightSeekBarWidget_step, 0f)
                showStartLabel = getBoolean(R.styleable.WeightSeekBarWidget_showStartLabel, true)
                showEndLabel = getBoolean(R.styleable.WeightSeekBarWidget_showEndLabel, true)
                useCustomStartLabel = getBoolean(R.styleable.WeightSeekBarWidget_useCustomStartLabel, false)
                useCustomEndLabel = getBoolean(R.styleable.WeightSeekBarWidget_useCustomEndLabel, false)
                startSuffix = getString(R.styleable.WeightSeekBarWidget_startScaleLabelSuffix)
                endSuffix = getString(R.styleable.WeightSeekBarWidget_endScaleLabelSuffix)
                labelFormat = if (getBoolean(R.styleable.WeightSeekBarWidget_useWholeNumber, false)) "%.0f" else "%.01f"
                recycle()
            }
    }

    fun setFilterAttributes(filterAttributes: FilterAttributes) {
        minValue = filterAttributes.min
        maxValue = filterAttributes.max
        interval = filterAttributes.step
        // A min of 0 shows "Free"; otherwise the symbol is joined to the Float's text, so a min of
        // 5 gives the symbol followed by "5.0".
        startSuffix = if (minValue == 0f) {
            "Free"
        } else {
            "${filterAttributes.currencySymbol}${filterAttributes.min}"
        }
        endSuffix = "${filterAttributes.currencySymbol}${filterAttributes.max}"

        useCustomStartLabel = true
        useCustomEndLabel = true
        labelFormat = "%.0f"

        // true keeps the current progress; re-binding the listener recomputes the seekbar max for
        // the new range.
        updateLabels(true)
        bindSeekBarListener()
    }

    fun getProgressMarkerPosition(): Float {
        return binding.tvProgressMarker.x
    }

    fun setProgressMarkerPosition(position: Float) {
        binding.tvProgressMarker.x = position
    }

    fun setSeekBarListener(listener: ValueListener) {
        seekbarListener = listener
    }

    fun setValue(value: Double) {
        // Converted to steps above minValue, e.g. min 40 and value 42.5 give progress 25.
        binding.weightSeekBar.setProgressValue(value.toFloat())
    }

    private fun bindSeekBarListener() {
        binding.weightSeekBar.setWeightSeekBarChangeListener(object : WeightSeekBar.WeightChangeListener {
            override fun onValueChanged(seekBar: SeekBar?, value: Float) {
                binding.tvProgressMarker.text = java.lang.String.format(labelFormat, value)

                val width: Float = (seekBar!!.width - seekBar.paddingLeft - seekBar.paddingRight).toFloat()
                // Places the marker at the progress fraction of the track width: width 200,
                // progress 30 and max 100 put it 60 pixels right of the seekbar's x.
                binding.tvProgressMarker.x = seekBar.x + width * binding.weightSeekBar.progress / binding.weightSeekBar.max

                if (!locked) seekbarListener?.onValueChanged(value.toDouble())
            }

            override fun onStartTracking(seekBar: SeekBar?) {
                // Only the first touch after disableSeekBar acts here: it restores the enabled
                // style, repositions the marker and reports maxValue as the chosen value.
                if (!locked) return

                enableSeekBar()

                val width: Float = (seekBar!!.width - seekBar.paddingLeft - seekBar.paddingRight).toFloat()
                binding.tvProgressMarker.x = seekBar.x + width * binding.weightSeekBar.progress / binding.weightSeekBar.max

                seekbarListener?.onValueChanged(maxValue.toDouble())
            }
        })
    }
}

/*
 * Chat input bar that switches between a text-entry row and a voice-recording row, and reports
 * sends, suggestion picks, preset toggles and recording events to one MessageBoxListener. A
 * GestureDetector on the record button tells the listener whether a touch was a tap or a long
 * press. showRecordingUi starts a 100 ms main-thread tick loop that drives the timer text and the
 * progress bar. The loop, the touch handler and the stop button all read recordTicks to decide
 * whether a recording lasted long enough to finish. A text watcher shows or hides the send button
 * as text appears, and presetsVisible tracks the preset panel toggle.
 */
package com.ixdenix.pathaoconnect.presentation.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import databinding.BasePresenter

import app.suggestion.SuggestionAdapter
import app.suggestion.SuggestionSpacingDecoration

import app.ids.DrawableIds
import res.DrawableRes
import app.ids.StyleableRes

import ixdenix.connect.hideKeyboard
import ixdenix.connect.hideView
import ixdenix.connect.showKeyboard
import ixdenix.connect.showView

import kotlin.math.abs

class MessageBoxWidget : RelativeLayout {

    private lateinit var binding: BasePresenter
    private lateinit var suggestionAdapter: SuggestionAdapter
    private var listener: MessageBoxListener? = null
    private lateinit var mGestureDetector: GestureDetector
    /**
     * When true, the send button is shown only while the field holds text; when false, it stays
     * visible and only its alpha changes.
     */
    private var isRecordEnabled = true
    /**
     * Set by the gesture detector's long press and cleared on ACTION_UP; while set, releasing the
     * finger finishes the recording and a click on the cancel icon does nothing.
     */
    private var isLongPressing = false
    private val accentColor = "#E83330"

    /** For Recording */
    private var recordTicks = 0
    /**
     * Main-thread handler that reposts recordTimerRunnable every 100 ms; each run adds one to
     * recordTicks, so 10 ticks make one second.
     */
    private lateinit var recordTimerHandler: Handler
    private lateinit var recordTimerRunnable: Runnable
    /**
     * Offsets taken on ACTION_DOWN between the record button's x (and the recording row's y) and
     * the raw touch point, so raw coordinates during a drag can be compared with view positions.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    /**
     * A tick limit, not milliseconds: at 100 ms per tick, 300 ticks end the recording after 30
     * seconds, when the progress bar (max 3000, fed ticks × 10) is full.
     */
    private val recordDelay = 300L

    /**
     * Backing list handed to the suggestion adapter; setSuggestions replaces its contents in
     * place.
     */
    private val suggestions = ArrayList<String>()
    private var presetsVisible = false

    /**
     * Both constructors inflate the binding first, because setupViews and applyStyleAttributes
     * reach child views through it.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = BasePresenter.inflate(LayoutInflater.from(context), this, true)
        setupViews(context, attrs)
        applyStyleAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = BasePresenter.inflate(LayoutInflater.from(context), this, true)
        setupViews(context, attrs)
        applyStyleAttributes(context, attrs)
    }

    private fun setupViews(context: Context, attrs: AttributeSet) {
        applyStyleAttributes(context, attrs)
        setupProgressBar()
        recordTimerHandler = Handler(Looper.getMainLooper())
        // Each run advances one tick, shows the progress bar on tick 10 (one second), animates
        // progress to ticks × 10 and prints whole seconds, so tick 57 shows 00:05. At the limit it
        // stops instead of reposting.
        recordTimerRunnable = object : Runnable {
            override fun run() {
                if (recordTicks < recordDelay) {
                    recordTicks++
                    if (recordTicks == 10) binding.pbRecording.visibility = VISIBLE
                    setProgressWithAnimation(recordTicks * 10)
                    binding.tvTimer.text = String.format("00:%02d", recordTicks / 10)
                    recordTimerHandler.postDelayed(this, 100)
                } else {
                    // stopRecording reports onRecordingReset, so the listener hears the reset
                    // before onRecordingFinished below.
                    stopRecording()
                    resetRecordTicks()
                    listener?.onRecordingFinished()
                }
            }
        }

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // With recording enabled, the send button and its spacer appear only while there is
            // text, and the record button gets an end margin to make room; in both modes the send
            // button is dimmed to 0.6 alpha when the field is empty.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    if (isRecordEnabled) {
                        binding.viewSendSpace.visibility = GONE
                        binding.ivSend.visibility = GONE
                        setInputEndMargin(false)
                    }
                    binding.ivSend.alpha = 0.6f

                } else {
                    if (isRecordEnabled) {
                        binding.viewSendSpace.visibility = VISIBLE
                        binding.ivSend.visibility = VISIBLE
                        setInputEndMargin(true)
                    }
                    binding.ivSend.alpha = 1.0f
                }
            }

        })

        setupClickListeners()
        setupGestures()
        setupSuggestions()
    }

    private fun setupProgressBar() {
        // Matches the tick scale: 300 ticks × 10 progress each = 3000.
        binding.pbRecording.max = 300 * 10
        binding.pbRecording.progress = 0
    }

    private fun setupGestures() {
        mGestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    isLongPressing = true
                    listener?.onRecordingTouchChanged(false)
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    listener?.onRecordingTouchChanged(true)
                    return true
                }
            })

        // Every event goes to the gesture detector first, and the listener always returns true so
        // the button keeps receiving the whole gesture.
        binding.btnRecord.setOnTouchListener { view, event ->
            mGestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchOffsetX = view.x - event.rawX
                    touchOffsetY = binding.layoutRecording.y - event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    // A finger within 100 px of the cancel icon on both axes arms cancel; a finger
                    // within 100 px of the recording row's x disarms it. Both checks run in order,
                    // so when both match, the disarmed state wins.
                    if (abs(event.rawX + touchOffsetX - binding.ivCancel.x) <= 100f && abs(event.rawY + touchOffsetY - binding.ivCancel.y) <= 100f) {
                        binding.viewCancelActive.visibility = VISIBLE
                        binding.viewCancelHint.visibility = VISIBLE
                        binding.viewSlideHint.visibility = INVISIBLE
                    }
                    if (abs(event.rawX + touchOffsetX - binding.layoutRecording.x) <= 100f) {
                        binding.viewCancelActive.visibility = INVISIBLE
                        binding.viewCancelHint.visibility = INVISIBLE
                        binding.viewSlideHint.visibility = VISIBLE
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // stopRecording leaves recordTicks and viewCancelActive unchanged, so the
                    // checks below still see the recording's length and whether cancel was armed.
                    // A held recording is finished only if cancel was not armed and it lasted more
                    // than 10 ticks (one second).
                    stopRecording()
                    if (isLongPressing) {
                        if (binding.viewCancelActive.visibility != VISIBLE && recordTicks > 10) {
                            listener?.onRecordingFinished()
                        }
                        isLongPressing = false
                    }
                    // Ticks are cleared only after the check, and the row returns to input mode
                    // with all cancel and slide hints hidden.
                    resetRecordTicks()
                    binding.ivCancel.visibility = INVISIBLE
                    binding.viewCancelActive.visibility = INVISIBLE
                    binding.layoutRecording.visibility = GONE
                    binding.layoutInput.visibility = VISIBLE
                    binding.viewCancelHint.visibility = GONE
                    binding.viewSlideHint.visibility = GONE
                }
            }
            true
        }
    }

    private fun setupClickListeners() {
        binding.ivSend.setOnClickListener(::onSendClicked)
        binding.ivCancel.setOnClickListener(::onRecordCancelClicked)
        binding.ivStop.setOnClickListener(::onRecordStopClicked)
        binding.ivAdd.setOnClickListener(::onPresetsToggled)
        binding.etInput.setOnFocusChangeListener { v, focused -> onInputFocusChanged(v, focused) }
    }

    private fun onSendClicked(view: View) {
        // Trims and collapses runs of whitespace, so "  hi   there " is sent as "hi there". Blank
        // input sends nothing, but the field is still cleared; that fires the text watcher, which
        // hides the send button when recording is enabled.
        val raw = binding.etInput.text.toString().trim().replace(Regex("\\s+"), " ")
        if (raw.isNotEmpty()) {
            if (binding.rvSuggestions.visibility == VISIBLE) hideSuggestions()
            listener?.onMessageSent(raw)
        }
        binding.etInput.setText("")
    }

    private fun onRecordCancelClicked(view: View) {
        // Acts only in tap mode; during a long press the touch listener handles the release.
        if (!isLongPressing) {
            stopRecording()
            resetRecordTicks()
        }
    }

    private fun onRecordStopClicked(v: View) {
        // More than 10 ticks (one second) finishes the recording. Shorter ones get no finished
        // callback, and the recording row is torn down 500 ms later. Ticks are cleared right away
        // in both cases.
        if (recordTicks > 10) {
            stopRecording()
            listener?.onRecordingFinished()
        } else {
            Handler(Looper.getMainLooper()).postDelayed(::resetRecordingFromDelay, 500)
        }
        resetRecordTicks()
    }

    private fun onPresetsToggled(v: View) {
        // Closing reports onPresetsClosed and refocuses the input 250 ms later; opening hides the
        // keyboard first and reports onPresetsOpened 250 ms later.
        if (presetsVisible) {
            presetsVisible = false
            binding.ivAdd.setImageResource(DrawableRes.ic_presets_closed)
            listener?.onPresetsClosed()
            Handler(Looper.getMainLooper()).postDelayed(::focusInputDelayed, 250)
        } else {
            presetsVisible = true
            binding.ivAdd.setImageResource(DrawableRes.ic_presets_open)
            hideKeyboard()
            Handler(Looper.getMainLooper()).postDelayed(::notifyPresetsOpenedDelayed, 250)
        }
    }

    private fun setupSuggestions() {
        binding.rvSuggestions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSuggestions.addItemDecoration(SuggestionSpacingDecoration(context))
        // Picking a suggestion reports it, hides the strip and clears the input.
        suggestionAdapter = SuggestionAdapter(suggestions)
        suggestionAdapter.setClickListener(object : SuggestionAdapter.OnSuggestionClickListener {
            override fun onSuggestionClick(position: Int, suggestion: String) {
                listener?.onSuggestionSelected(suggestion)
                hideSuggestions()
                binding.etInput.setText("")
            }
        })
        binding.rvSuggestions.adapter = suggestionAdapter
    }

    fun setSuggestions(list: List<String>, hasBackground: Boolean) {
        // Refreshes the adapter after replacing the list; hasBackground is passed to setCompact.
        // The strip's visibility is left as it is; showSuggestions makes it visible.
        suggestions.clear()
        suggestions.addAll(list)
        suggestionAdapter.setCompact(hasBackground)
        suggestionAdapter.notifyDataSetChanged()
    }

    private fun applyStyleAttributes(context: Context, attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, StyleableRes.MessageWidget)
        for (i in 0 until ta.indexCount) {
            val index = ta.getIndex(i)
        }
        ta.recycle()
        // The send icon is tinted with accentColor once the styled attributes are released.
        binding.ivSend.setColorFilter(Color.parseColor(accentColor))
    }

    /**
     * Posted with a delay by onRecordStopClicked for short recordings.
     */
    private fun resetRecordingFromDelay() {
        stopRecording()
    }

    private fun focusInputDelayed() {
        focusInput()
    }

    private fun notifyPresetsOpenedDelayed() {
        listener?.onPresetsOpened()
    }

    /* ----------------- Utility methods ----------------------*/

    fun showSuggestions() {
        suggestionAdapter.notifyDataSetChanged()
        binding.rvSuggestions.visibility = VISIBLE
    }

    fun hideSuggestions() {
        binding.rvSuggestions.visibility = GONE
    }

    fun focusInput() {
        binding.etInput.requestFocus()
        binding.etInput.showKeyboard()
    }

    fun hideKeyboard() {
        binding.etInput.clearFocus()
        binding.etInput.hideKeyboard()
    }

    /**
     * Unlike the closing branch of onPresetsToggled, this does not refocus the input, and it does
     * nothing when the presets are already closed.
     */
    fun closePresets() {
        if (presetsVisible) {
            binding.ivAdd.setImageResource(DrawableRes.ic_presets_closed)
            listener?.onPresetsClosed()
            presetsVisible = false
        }
    }

    fun setListener(listener: MessageBoxListener) {
        this.listener = listener
    }

    /**
     * Disabled recording hides the record button but keeps its space (INVISIBLE) and shows send
     * dimmed; enabled recording shows send only when the field has text.
     */
    internal fun setupRecording(isEnabled: Boolean) {
        isRecordEnabled = isEnabled
        if (isEnabled) {
            binding.btnRecord.visibility = VISIBLE
            if (binding.etInput.text.isNullOrEmpty()) binding.ivSend.visibility =
                GONE else binding.ivSend.visibility =
                VISIBLE
        } else {
            binding.btnRecord.visibility = INVISIBLE
            binding.viewSendSpace.visibility = INVISIBLE
            binding.ivSend.visibility = VISIBLE
            binding.ivSend.alpha = 0.6f
        }
    }

    fun hideAddButton() {
        binding.ivAdd.hideView()
    }

    fun showAddButton() {
        binding.ivAdd.showView()
    }


    /**
     * Swaps the input row for the recording row. Presets mode shows a stop button and its hint;
     * otherwise the slide hint is shown. Posting the runnable with no delay starts ticking from
     * the current recordTicks.
     */
    fun showRecordingUi(isForPresets: Boolean) {
        binding.layoutContainer.setBackgroundColor(Color.parseColor("#F5F6F7"))
        binding.layoutInput.visibility = GONE
        binding.ivCancel.visibility = VISIBLE
        binding.layoutRecording.visibility = VISIBLE

        if (isForPresets) {
            binding.viewStopHint.visibility = VISIBLE
            binding.ivStop.visibility = VISIBLE
        } else {
            binding.viewSlideHint.visibility = VISIBLE
            binding.viewStopHint.visibility = GONE
            binding.ivStop.visibility = GONE
        }
        recordTimerHandler.postDelayed(recordTimerRunnable, 0)
    }

    fun stopRecording() {
        // Reports onRecordingReset on every call, restores the input row and cancels pending
        // ticks. It does not clear recordTicks, so callers that need that call resetRecordTicks.
        listener?.onRecordingReset()
        binding.tvTimer.text = "00.00"
        binding.pbRecording.visibility = GONE
        binding.viewSlideHint.visibility = GONE
        resetRecordingUi()
        recordTimerHandler.removeCallbacks(recordTimerRunnable)
    }

    private fun resetRecordingUi() {
        binding.layoutContainer.setBackgroundColor(Color.parseColor("#ECEFF0"))
        binding.layoutInput.visibility = VISIBLE
        binding.ivCancel.visibility = GONE
        binding.layoutRecording.visibility = GONE
    }

    fun resetRecordTicks() {
        recordTicks = 0
    }

    private fun onInputFocusChanged(v: View, hasFocus: Boolean) {
        // Gaining focus in the input closes the preset panel.
        if (hasFocus) closePresets()
    }

    private fun setInputEndMargin(enable: Boolean) {
        // While the send button is shown, the record button gets an end margin read from a
        // dimension resource; otherwise the margin is 0. The other margins are kept.
        val params = binding.btnRecord.layoutParams as ViewGroup.MarginLayoutParams
        val endMargin = if (enable) resources.getDimension(DrawableIds.backgroundDrawableId)
            .toInt() else 0
        params.setMargins(params.leftMargin, params.topMargin, endMargin, params.bottomMargin)
        binding.btnRecord.layoutParams = params
    }

    private fun setProgressWithAnimation(progress: Int) {
        // Animates from the bar's current progress to the new value with linear timing.
        val animator = ObjectAnimator.ofInt(binding.pbRecording, "progress", progress)
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    fun getInputField(): EditText {
        return binding.etInput
    }

    interface MessageBoxListener {
        fun onRecordingTouchChanged(isTap: Boolean)
        fun onSuggestionSelected(suggestion: String)
        fun onRecordingReset()
        fun onRecordingFinished()
        fun onPresetsOpened()
        fun onPresetsClosed()
        fun onMessageSent(message: String)
    }
}

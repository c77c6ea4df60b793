/*
 * Wraps a read-only text field whose value is set only through a time picker dialog: tapping the
 * title row builds a new TimePickerDialog, copies the stored settings into it and shows it. The
 * widget is the dialog's listener and writes the chosen time text back into the field. The setters
 * only store values, so a change takes effect the next time the row is tapped and not in a dialog
 * already open.
 */
package com.ixdenix.timepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.ixdenix.inputfield.TextInputLayoutField
import resources.TimePickerIds
import resources.TimePickerLayouts

class IxdenixTimePickerWidget : RelativeLayout, TimePickerDialog.TimePickerListener {
    private lateinit var etTimeField: TextInputLayoutField

    /**
     * No method here assigns these, so they stay 0 and are used only when the matching text
     * setting is empty.
     */
    private var minHour = 0
    private var minMinute = 0

    private var isPastTimeDisabled = false
    private var defaultHour = 0
    private var defaultMinute = 0
    /**
     * The two meridiem fields are never assigned either, so the numeric paths always pass their
     * initial values.
     */
    private var timePickerMinimumMeridiem = ""
    private var timePickerMinimumTime = ""
    private var timePickerDefaultMeridiem = ""
    private var timePickerInitialTime = ""

    private var timePickerDialogTitle = ""
    private var rightButtonText = ""

    private var leftButtonText = ""

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        inflate(getContext(), TimePickerLayouts.widget_time_picker, this)
        etTimeField = findViewById<TextInputLayoutField>(TimePickerIds.etTimeField)
        // Blocks touch focus so a tap cannot start typing in the field; the text changes only
        // through onTimeSelected.
        etTimeField!!.getEditText().setFocusableInTouchMode(false)
        val llTimeTitle = findViewById<LinearLayout>(TimePickerIds.llTimeTitle)
        llTimeTitle.setOnClickListener({ showTimePicker() })
    }

    private fun showTimePicker() {
        // The widget must live inside a FragmentActivity, or this cast throws on the first tap.
        val fragmentActivity = getContext() as FragmentActivity
        val timePickerDialog = TimePickerDialog()
        timePickerDialog.setPastTimeDisabled(isPastTimeDisabled)

        // A non-empty text setting wins over the numeric fields; for example, after setMinimumTime
        // was given a non-empty string, only setMinimumTimeFromText is called.
        if (timePickerMinimumTime.length == 0) {
            timePickerDialog.setMinimumTime(minHour, minMinute, timePickerMinimumMeridiem)
        } else {
            timePickerDialog.setMinimumTimeFromText(timePickerMinimumTime)
        }

        if (timePickerInitialTime.length == 0) {
            timePickerDialog.setInitialTime(defaultHour, defaultMinute, timePickerDefaultMeridiem)
        } else {
            timePickerDialog.setInitialTimeFromText(timePickerInitialTime)
        }


        // Empty labels are skipped, so the dialog keeps whatever title and button texts it already
        // has.
        if (timePickerDialogTitle.length > 0) {
            timePickerDialog.setDialogTitle(timePickerDialogTitle)
        }

        if (rightButtonText.length > 0) {
            timePickerDialog.setRightButtonText(rightButtonText)
        }

        if (leftButtonText.length > 0) {
            timePickerDialog.setLeftButtonText(leftButtonText)
        }

        timePickerDialog.setTimePickerListener(this)
        timePickerDialog.show(fragmentActivity.getSupportFragmentManager(), "Time Picker")
    }

    /**
     * Only the formatted text is kept; hour, minute and meridiem are dropped, so reopening the
     * dialog starts from the stored initial time, not the last pick.
     */
    override fun onTimeSelected(hour: Int, minute: Int, meridiem: String, selectedTime: String) {
        etTimeField!!.setText(selectedTime)
    }

    fun setInitialTime(time: String) {
        this.timePickerInitialTime = time
    }

    fun setLeftButtonText(text: String) {
        this.leftButtonText = text
    }

    fun setMinimumTime(time: String) {
        this.timePickerMinimumTime = time
    }

    fun setPastTimeDisabled(pastTimeDisabled: Boolean) {
        isPastTimeDisabled = pastTimeDisabled
    }

    fun setPickerDialogTitle(text: String) {
        this.timePickerDialogTitle = text
    }

    fun setRightButtonText(text: String) {
        this.rightButtonText = text
    }
}

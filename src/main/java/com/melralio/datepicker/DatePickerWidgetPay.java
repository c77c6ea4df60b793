/*
 * Compound date field: it inflates a layout whose text field cannot be focused by touch, so a tap
 * on the surrounding container opens a DatePickerDialog instead of a keyboard. The dialog opens at
 * the current text, at a fallback value, or at its default position when the text is empty or has
 * been marked invalid. maxDate, minDate and the future-date switch bound the dialog, and onDateSet
 * writes the chosen day back as text. One dateFormat string is shared by parsing, bounds and
 * output, and every setter that takes a format replaces it, so the last such call wins.
 */
package com.melralio.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdenix.inputfield.TextInputLayoutField;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import z20.DateUtils;
import z20.Layouts;
import z20.Styleable;
import z20.ViewIds;

public class DatePickerWidgetPay extends RelativeLayout implements DatePickerEvents.OnDateSetListener {

    private TextInputLayoutField dateInput;
    /**
     * Set by setInvalidDate and cleared only by onDateSet; while true the picker ignores the shown
     * text and opens at its default position.
     */
    private boolean invalidDate;
    private boolean futureDateEnabled = true;
    private String maxDate;
    private String minDate;
    /**
     * Pattern used to parse the current value, the stored bounds and today's date, and to format
     * the picked date.
     */
    private String dateFormat = "dd/MM/yyyy";
    private String initialValue = "";
    private String fallbackDate;
    private boolean enabled = true;

    public DatePickerWidgetPay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first because readAttributes calls setHints and setInitialValue on
        // dateInput, which is assigned only inside initView.
        initView();
        readAttributes(context, attrs);
    }

    public DatePickerWidgetPay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        readAttributes(context, attrs);
    }

    private void initView() {
        View.inflate(getContext(), Layouts.datePickerWidget, this);
        dateInput = findViewById(ViewIds.dateInputField);
        dateInput.getEditText().setFocusableInTouchMode(false);
        LinearLayout dateInputRoot = findViewById(ViewIds.dateInputContainer);
        // Clicks are taken on the container rather than on the unfocusable text field, and
        // onPickerClicked drops them while enabled is false.
        dateInputRoot.setOnClickListener(this::onPickerClicked);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typeArray = context.obtainStyledAttributes(attributeSet, Styleable.DatePickerWidgetPay);
        // getIndexCount covers only the attributes actually present in the XML, so unset ones keep
        // the field defaults.
        for (int index = 0; index < typeArray.getIndexCount(); ++index) {
            int attr = typeArray.getIndex(index);
            if (attr == Styleable.DatePickerWidgetPay_hint) {
                String hint = typeArray.getString(Styleable.DatePickerWidgetPay_hint);
                dateInput.setHints(hint);
            }
            if (attr == Styleable.DatePickerWidgetPay_dateFormat) {
                dateFormat = typeArray.getString(Styleable.DatePickerWidgetPay_dateFormat);
            }
            if (attr == Styleable.DatePickerWidgetPay_value) {
                String initialValue = typeArray.getString(Styleable.DatePickerWidgetPay_value);
                // The current dateFormat is passed back in, so this call leaves the format as it
                // is; the stored text is parsed later, at picker time, with whatever format is
                // current then.
                setInitialValue(initialValue, dateFormat);
            }
            if (attr == Styleable.DatePickerWidgetPay_maxDate) {
                String maxDate = typeArray.getString(Styleable.DatePickerWidgetPay_maxDate);
                setMaxDate(maxDate, dateFormat);
            }
            if (attr == Styleable.DatePickerWidgetPay_minDate) {
                String minDate = typeArray.getString(Styleable.DatePickerWidgetPay_minDate);
                setMinDate(minDate, dateFormat);
            }
            if (attr == Styleable.DatePickerWidgetPay_futureDateEnable) {
                boolean futureDateEnabled = typeArray.getBoolean(Styleable.DatePickerWidgetPay_futureDateEnable, true);
                setFutureDateEnable(futureDateEnabled);
            }
            if (attr == Styleable.DatePickerWidgetPay_enable) {
                enabled = typeArray.getBoolean(Styleable.DatePickerWidgetPay_enable, true);
            }
        }
    }

    private void onPickerClicked(View view) {
        if (enabled) {
            showPicker();
        }
    }


    private void showPicker() {
        String currentValue = dateInput.getText().toString();
        // Example: empty text and no fallback opens the default dialog; text "05/01/2020" with
        // invalidDate false opens at that day; the same text after setInvalidDate opens the
        // default dialog.
        if ((TextUtils.isEmpty(currentValue) && fallbackDate == null) || invalidDate) {
            openDefaultDatePicker();
        } else {
            if (TextUtils.isEmpty(currentValue)) {
                currentValue = fallbackDate;
            }
            openDatePickerAt(currentValue);
        }
    }

    private void openDefaultDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this);
        // Each bound is applied only when it is a non-empty string; both, one or neither may be
        // set.
        if (!TextUtils.isEmpty(maxDate) && !TextUtils.isEmpty(minDate)) {
            datePickerDialog.setMaxDate(maxDate);
            datePickerDialog.setMinDate(minDate);
        } else if (!TextUtils.isEmpty(maxDate)) {
            datePickerDialog.setMaxDate(maxDate);
        } else if (!TextUtils.isEmpty(minDate)) {
            datePickerDialog.setMinDate(minDate);
        }

        // The future-date switch caps the dialog at today only when no explicit maxDate is set, so
        // an explicit maxDate takes precedence.
        if (!futureDateEnabled && TextUtils.isEmpty(maxDate)) {
            datePickerDialog.setMaxDate(DateUtils.getCurrentDate(dateFormat));
        }

        datePickerDialog.setDateFormat(dateFormat);
        datePickerDialog.show();
    }

    private void openDatePickerAt(String currentValue) {
        // Year, month and day are read from the text with the shared dateFormat, so text in any
        // other pattern would be parsed wrongly.
        int currentYear = DateUtils.getYear(currentValue, dateFormat);
        int currentMonth = DateUtils.getMonth(currentValue, dateFormat);
        int currentDay = DateUtils.getDay(currentValue, dateFormat);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this, currentYear, currentMonth, currentDay);
        if (!TextUtils.isEmpty(maxDate) && !TextUtils.isEmpty(minDate)) {
            datePickerDialog.setMaxDate(maxDate);
            datePickerDialog.setMinDate(minDate);
        } else if (!TextUtils.isEmpty(maxDate)) {
            datePickerDialog.setMaxDate(maxDate);
        } else if (!TextUtils.isEmpty(minDate)) {
            datePickerDialog.setMinDate(minDate);
        }

        if (!futureDateEnabled && TextUtils.isEmpty(maxDate)) {
            datePickerDialog.setMaxDate(DateUtils.getCurrentDate(dateFormat));
        }
        datePickerDialog.setDateFormat(dateFormat);
        datePickerDialog.show();
    }

    /**
     * Also replaces dateFormat, which changes how the stored bounds are parsed and how later picks
     * are formatted.
     */
    public void setInitialValue(String value, String inputDateFormat) {
        initialValue = value;
        dateFormat = inputDateFormat;
        dateInput.setText(initialValue);
    }

    /**
     * Stores the bound as text; it is handed to the dialog only when the picker is opened.
     */
    public void setMaxDate(String value, String inputFormat) {
        maxDate = value;
        dateFormat = inputFormat;
    }

    public String getMaxDate() {
        return this.maxDate;
    }

    public String getMinDate() {
        return this.minDate;
    }

    public String getValue() {
        return dateInput.getText().toString();
    }

    /**
     * Like setMaxDate, this overwrites the shared dateFormat along with the bound.
     */
    public void setMinDate(String value, String inputDateFormat) {
        minDate = value;
        dateFormat = inputDateFormat;
    }

    @Override
    public void onDateSet(DatePicker datePickerDialog, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0 like the picker's, so month is used unchanged; for example,
        // month 0 and day 5 format with dd/MM as "05/01".
        calendar.set(year, month, dayOfMonth);
        // Locale.US keeps the digits and any month names independent of the device locale.
        DateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.US);
        dateInput.clearError();
        dateInput.setText(dateFormatter.format(calendar.getTime()));
        // Clearing the flag lets the next tap open the dialog at the date just chosen.
        invalidDate = false;
    }

    @Override
    public void onDialogCancelled() {

    }

    /**
     * Only gates the click handler; the view itself stays enabled and visible.
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFutureDateEnable(boolean enable) {
        this.futureDateEnabled = enable;
    }


    public void setHint(String card_expire_month) {
        dateInput.setHints(card_expire_month);
    }

    /**
     * Shows the given text as is and flags it, so the next picker ignores it and opens at its
     * default position.
     */
    public void setInvalidDate(String invalidDate) {
        dateInput.setText(invalidDate);
        this.invalidDate = true;
    }
}

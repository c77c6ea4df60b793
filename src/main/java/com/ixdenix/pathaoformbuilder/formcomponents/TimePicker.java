/*
 * Time entry form field: a read-only text field that opens the platform time dialog when its
 * container is tapped, configured by TimePickerBuilder. createView attaches the builder as config.
 * bind then sets the hint, spacing and enabled state, and registers the tap listener only for an
 * active field. The chosen time is written back into the text field in 12-hour form, and getValue,
 * validate and showValidation all read that text. state records whether an error is on screen so
 * that a later passing check can reset it.
 */
package com.ixdenix.pathaoformbuilder.formcomponents;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdenix.inputfield.TextInputLayoutField;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ui.builder.BaseBuilder;
import app.ui.builder.ItemState;
import form.ValidatableFormView;
import app.ui.layout.ViewDpUtils;
import app.colors.LayoutIds;
import app.colors.ViewIds;
import validation.MandatoryValidator;
import validation.Validator;

public class TimePicker extends RelativeLayout implements ValidatableFormView<String>, View.OnClickListener {
    TimePickerBuilder config;

    TextInputLayoutField textField;
    LinearLayout pickerContainer;

    /**
     * Set to NORMAL in initView, set to ERROR by showError and back to NORMAL by resetState.
     */
    ItemState state;
    int scaledPadding = 1;

    public TimePicker(Context context) {
        super(context);
        initView();
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttributes(context, attrs);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttributes(context, attrs);
    }

    private void initView() {
        inflate(getContext(), LayoutIds.timePicker, this);
        textField = findViewById(ViewIds.timePickerField);
        pickerContainer = findViewById(ViewIds.timePickerContainer);
        state = ItemState.NORMAL;
        scaledPadding = ViewDpUtils.dpToPx(scaledPadding,getContext());
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }

    public void resetState() {
        textField.refresh();
        state = ItemState.NORMAL;
    }

    @Override
    public boolean validate() {
        // Only MandatoryValidator instances are checked here; the first failure returns false, and
        // an empty list returns true.
        for (Validator validator : config.validators) {
            if (validator instanceof MandatoryValidator) {
                if (!validator.isValid(textField.getText().toString())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * showErr is not consulted. The first failure shows its message and ends the check, and a pass
     * before it while in ERROR resets the field.
     */
    @Override
    public void showValidation(boolean showErr) {
        for (Validator validator : config.validators) {

            if (!validator.isValid(textField.getText().toString()) ) {
                showError(validator.getErrorMessage());
                return;
            } else {
                if(state == ItemState.ERROR){
                    resetState();
                }
            }

        }
    }

    @Override
    public void bind() {

        if (!TextUtils.isEmpty(config.hint)) {
            textField.setHints(config.hint);
        } else {
            // An empty or null hint still sets an empty string, so a later bind replaces any
            // earlier hint.
            textField.setHints("");
        }

        ViewDpUtils.setMarginDp(this, config.marginRight, config.marginLeft, config.marginBottom, config.marginTop);
        ViewDpUtils.setPaddingDp(this, config.paddingRight, config.paddingLeft, config.paddingBottom, config.paddingTop);

        // The click listener is registered only for an active field, so an inactive one never
        // opens the dialog from the container.
        if (config.active) {
            setEnabled(true);
            setupClickListener();
        } else {
            setEnabled(false);
        }


        // Stops the field from taking focus and the keyboard on touch, so the text normally comes
        // from the dialog.
        textField.getEditText().setFocusableInTouchMode(false);

    }

    public void showError(String errMsg) {
        textField.showError(errMsg);
        state = ItemState.ERROR;
    }

    public void showTimePicker() {
        // The dialog opens at the device's current hour and minute, and the false passed to its
        // constructor selects 12-hour mode.
        Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);


        TimePickerDialog mTimePicker = new TimePickerDialog(getContext(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(android.widget.TimePicker timePicker, int selectedHour,
                                          int selectedMinute) {
                        // shown in 12-hour form with an am/pm suffix
                        int hr = selectedHour % 12;
                        // Worked values: hour 0 gives hr 0 and shows "12:00 am", 12:30 gives hr 0
                        // and shows "12:30 pm", and 13:05 gives "01:05 pm".
                        int hour = hr == 0 ? 12 : hr;
                        String am_pm = selectedHour >= 12 ? "pm" : "am";
                        String label = String.format("%02d:%02d %s", hour, selectedMinute, am_pm);
                        textField.setText(label);
                    }
                }, mHour, mMinute, false);
        mTimePicker.show();
    }

    @Override
    public void onClick(View view) {
        // Opens the dialog only for an active field.
        if (config.active) {
            showTimePicker();
        }
    }


    @Override
    public String getValue() {
        return textField.getText().toString();
    }

    @Override
    public String getType() {
        return "time_picker";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getFormId() {
        return config.formId;
    }

    /**
     * Listens on the container rather than on the text field and opens the dialog without checking
     * active; bind calls this only when active is true.
     */
    private void setupClickListener() {
        pickerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker();
            }
        });
    }

    public static class TimePickerBuilder extends BaseBuilder<TimePickerBuilder, TimePicker> {
        private String hint;
        /**
         * Defaults to true; false disables the view and leaves the container without a listener.
         */
        private boolean active = true;

        private String formId;
        private List<Validator<String>> validators;

        public TimePickerBuilder(String formId) {
            this.formId = formId;
            this.validators = new ArrayList<>();
        }

        public TimePicker createView(Context context) {
            TimePicker timePicker = new TimePicker(context);
            timePicker.config = this;
            return timePicker;
        }

        public TimePickerBuilder addValidator(Validator<String> validator) {
            this.validators.add(validator);
            return this;
        }

        public TimePickerBuilder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public TimePickerBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }
    }
}

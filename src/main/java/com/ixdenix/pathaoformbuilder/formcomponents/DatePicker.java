/*
 * Wraps a third-party date picker widget as a form field whose settings come from
 * DatePickerBuilder. The builder's createView constructs the view and hands it the builder as
 * config. After that, bind pushes the initial date, hint, future-date flag, margins, padding and
 * enabled state onto the widget. validate answers pass or fail from the mandatory validators
 * alone, while showValidation runs every validator and drives the error display. state records
 * whether an error is showing, so that a later passing check can clear it, and getValue reads the
 * date string straight from the widget.
 */
package com.ixdenix.pathaoformbuilder.formcomponents;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdenix.datepicker.IxdenixDatePickerWidget;

import java.util.ArrayList;
import java.util.List;

import app.ui.builder.BaseBuilder;
import app.ui.builder.ItemState;
import form.ValidatableFormView;
import app.ui.layout.ViewDpUtils;
import app.colors.LayoutIds;
import app.colors.ViewIds;
import validation.MandatoryValidator;
import validation.Validator;

public class DatePicker extends RelativeLayout implements ValidatableFormView<String> {
    /**
     * Set by DatePickerBuilder.createView after construction and null until then, so bind,
     * validate, showValidation and getFormId only work on views made through the builder.
     */
    DatePickerBuilder config;

    IxdenixDatePickerWidget picker;
    /**
     * Stays null until clear or showError sets it; showValidation clears an error only when this
     * reads ERROR.
     */
    ItemState state;

    public DatePicker(Context context) {
        super(context);
        initView();
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttributes(context, attrs);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttributes(context, attrs);
    }

    /**
     * Inflates the layout into this view and looks up the widget; every constructor calls it
     * first, so picker is set before any other method runs.
     */
    private void initView() {
        inflate(getContext(), LayoutIds.datePicker, this);
        picker = findViewById(ViewIds.datePickerWidget);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Empties the chosen date and marks the field NORMAL; setError is not called here.
     */
    public void clear() {
        picker.clearDate();
        state = ItemState.NORMAL;
    }

    @Override
    public boolean validate() {
        // Only MandatoryValidator instances take part, and the first mandatory failure returns
        // false; other validators added to the builder are checked only by showValidation.
        for (Validator validator : config.validators) {
            if (validator instanceof MandatoryValidator) {
                if (!validator.isValid(picker.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * showErr is not consulted. Every validator runs in order, each failure shows its message, and
     * when all pass while in ERROR the error is reset and the chosen date is kept.
     */
    @Override
    public void showValidation(boolean showErr) {
        // Set by any failing validator, so a single failure is enough to keep an existing error on
        // screen.
        boolean failed = false;
        for (Validator validator : config.validators) {

            if (!validator.isValid(picker.getValue())) {
                showError(validator.getErrorMessage());
                failed = true;
            }

        }
        if (!failed && state == ItemState.ERROR) {
            picker.setError(null);
            state = ItemState.NORMAL;
        }
    }

    public void showError(String msg) {
        picker.setError(msg);
        state = ItemState.ERROR;
    }

    @Override
    public void bind() {

        // title3 is handed to the widget together with dateFormat, so its text has to follow that
        // pattern; for the default dd/MM/yyyy that means two-digit day and month and a four-digit
        // year separated by slashes.
        if (!TextUtils.isEmpty(config.title3)) {
            picker.setInitialValue(config.title3, config.dateFormat);
        }

        if (!TextUtils.isEmpty(config.hint)) {
            picker.setHint(config.hint);
        } else {
            // An empty or null hint still calls setHint with an empty string, so a later bind
            // replaces any hint set by an earlier one.
            picker.setHint("");
        }

        picker.setFutureDateEnable(config.futureDateEnabled);

        ViewDpUtils.setMarginDp(this, config.marginRight, config.marginLeft, config.marginBottom, config.marginTop);
        ViewDpUtils.setPaddingDp(this, config.paddingRight, config.paddingLeft, config.paddingBottom, config.paddingTop);

        // The enabled flag is applied to this layout as a whole rather than to the widget
        // directly.
        if (config.enabled) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

    }

    @Override
    public String getValue() {
        return picker.getValue();
    }

    @Override
    public String getType() {
        return "date_picker";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getFormId() {
        return config.formId;
    }

    public static class DatePickerBuilder extends BaseBuilder<DatePickerBuilder, DatePicker> {
        private String title3;
        private String hint;
        private String description;
        private String helperText;
        /**
         * Pattern used to read title3; change it with setDateFormat when the initial value uses
         * another layout.
         */
        private String dateFormat = "dd/MM/yyyy";


        private boolean enabled = true;
        private boolean futureDateEnabled = true;

        private String formId;
        /**
         * Filled by addValidator in call order, which is the order validate and showValidation
         * check them in.
         */
        private List<Validator<String>> validators;

        public DatePickerBuilder(String formId) {
            this.formId = formId;
            this.validators = new ArrayList<>();
        }

        /**
         * Uses the one-argument constructor, so no XML attributes apply, and then attaches this
         * builder as the view's config; call bind on the result before reading or validating it.
         */
        public DatePicker createView(Context context) {
            DatePicker datePicker = new DatePicker(context);
            datePicker.config = this;
            return datePicker;
        }

        public DatePickerBuilder addValidator(Validator<String> validator) {
            this.validators.add(validator);
            return this;
        }

        public DatePickerBuilder setTitle3(String title3) {
            this.title3 = title3;
            return this;
        }


        public DatePickerBuilder setEnabled2(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DatePickerBuilder setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        public DatePickerBuilder setFutureDateEnabled(boolean futureDateEnabled) {
            this.futureDateEnabled = futureDateEnabled;
            return this;
        }

        public DatePickerBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public DatePickerBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public DatePickerBuilder setHelperText(String helperText) {
            this.helperText = helperText;
            return this;
        }


    }
}

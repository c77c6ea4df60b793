/*
 * Text input form field built on a third-party text input layout and configured by
 * InputFieldBuilder. createView builds the view and attaches the builder as config. bind then
 * copies initial text, hint, length limit, margins, padding, enabled flags, input type and line
 * limit onto the field. validate and showValidation check the current text against every added
 * validator. state holds NORMAL, SELECTED or ERROR, and a passing check resets an ERROR state
 * through resetState, which also refreshes the field; with trimMode 1 the validators see the text
 * without surrounding whitespace, while getValue returns it as typed.
 */
package com.ixdenix.pathaoformbuilder.formcomponents;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdenix.inputfield.TextInputLayoutField;

import java.util.ArrayList;
import java.util.List;

import app.ui.builder.BaseBuilder;
import app.ui.builder.InputType;
import app.ui.builder.ItemState;
import form.ValidatableFormView;
import app.ui.layout.ViewDpUtils;
import app.colors.LayoutIds;
import app.colors.ViewIds;
import validation.Validator;

public class InputField extends RelativeLayout implements ValidatableFormView<String> {
    /**
     * Set by InputFieldBuilder.createView after construction; methods that read it must run only
     * after that.
     */
    InputFieldBuilder config;


    private TextInputLayoutField textField;
    int lineCount = 1;
    ItemState state;

    public InputField(Context context) {
        super(context);
        initView();
    }

    public InputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttributes(context, attrs);
    }

    public InputField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttributes(context, attrs);
    }

    private void initView() {
        inflate(getContext(), LayoutIds.inputField, this);
        // The field starts as NORMAL, so the ERROR checks in validate and showValidation have a
        // defined value before any error is shown.
        state = ItemState.NORMAL;
        textField = findViewById(ViewIds.inputField);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Turns the character counter on before setting its limit; bind calls this only for a positive
     * maxLength.
     */
    public void setMaxLength(int maxLen) {
        textField.enableCounter();
        textField.setCounterMaxLength(maxLen);
    }

    /**
     * Called when a validator passes while the field is in ERROR, and by showValidation when a
     * failure is not to be shown.
     */
    public void resetState() {
        state = ItemState.NORMAL;
        textField.refresh();
    }

    @Override
    public boolean validate() {
        // Stops at the first failing validator and returns false, and an empty list returns true.
        // Each validator that passes before the failure resets an ERROR state, so with validators
        // A then B, A passing clears a shown error even when B then fails.
        for (Validator validator : config.validators) {
            // trim mode 1 validates the text without surrounding whitespace
            final boolean isValid = validator.isValid(config.trimMode==1?textField.getText().toString().trim(): textField.getText().toString());

            if (!isValid) {
                return false;
            } else {
                if (state == ItemState.ERROR) {
                    resetState();
                }
            }
        }
        return true;
    }

    @Override
    public void showValidation(boolean showErr) {
        for (Validator validator : config.validators) {
            final boolean isValid = validator.isValid(config.trimMode==1?textField.getText().toString().trim(): textField.getText().toString());

            if (!isValid) {

                // With showErr false a failure does not show its message and instead clears an
                // error already on screen.
                if(showErr)
                    showError(validator.getErrorMessage());
                else {
                    if(state == ItemState.ERROR)
                        resetState();
                }
                // Only the first failing validator is reported; the ones after it are not run.
                break;
            } else {
                if (state == ItemState.ERROR) {
                    resetState();
                }
            }
        }
    }

    @Override
    public void bind() {

        if (!TextUtils.isEmpty(config.initialText)) {
            textField.setText(config.initialText);
            // Pre-filled text marks the field SELECTED.
            state = ItemState.SELECTED;
        }

        if (!TextUtils.isEmpty(config.hint)) {
            textField.setHints(config.hint);
        }
        // A maxLength of 0, the builder default, or below leaves the counter off.
        if (config.maxLength > 0) {
            setMaxLength(config.maxLength);
        }

        ViewDpUtils.setMarginDp(this, config.marginRight, config.marginLeft, config.marginBottom, config.marginTop);
        ViewDpUtils.setPaddingDp(this, config.paddingRight, config.paddingLeft, config.paddingBottom, config.paddingTop);

        // active false and editable false each disable both the inner edit text and the layout, so
        // either one alone is enough.
        if (!config.active) {
            textField.getEditText().setEnabled(false);
            textField.setEnabled(false);
        }

        if (!config.editable) {
            textField.getEditText().setEnabled(false);
            textField.setEnabled(false);
        }

        // Only Number switches the keyboard to digits; any other input type keeps the input type
        // from the layout.
        switch (config.inputType) {
            case Number:
                textField.getEditText().setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }

        // -1, the builder default, means no line limit is set.
        if (config.maxLines != -1) {
            textField.setMaxLines(config.maxLines);
        }
    }

    public void showError(String errMsg) {
        state = ItemState.ERROR;
        textField.showError(errMsg);
    }

    @Override
    public String getValue() {
        return textField.getText().toString();
    }

    @Override
    public String getType() {
        return "input_field";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getFormId() {
        return config.formId;
    }

    public static class InputFieldBuilder extends BaseBuilder<InputFieldBuilder, InputField> {
        private String hint;
        private String hintsColor;
        private String initialText;
        private boolean editable = true;
        private boolean active = true;
        private InputType inputType = InputType.TEXT;
        private int maxLength = 0;
        private int maxLines = -1;
        /**
         * 1 trims whitespace before validation; 0, the default, and any other value validate the
         * text as entered.
         */
        private int trimMode =0;

        private String formId;

        private List<Validator<String>> validators;

        public InputFieldBuilder(String formId) {
            this.formId = formId;
            this.validators = new ArrayList<>();
        }

        public InputField createView(Context context) {
            InputField inputField = new InputField(context);
            inputField.config = this;
            return inputField;
        }

        public InputFieldBuilder setInputType2(InputType inputType) {
            this.inputType = inputType;
            return this;
        }

        public InputFieldBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public InputFieldBuilder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public InputFieldBuilder setInitialText(String initialText) {
            this.initialText = initialText;
            return this;
        }


        public InputFieldBuilder addValidator(Validator<String> validator) {
            this.validators.add(validator);
            return this;
        }

        public InputFieldBuilder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        public InputFieldBuilder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public InputFieldBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public InputFieldBuilder setHintsColor(String hintsColor) {
            this.hintsColor = hintsColor;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained and must be called as
         * its own statement.
         */
        public void setTrimMode(int trimMode) {
            this.trimMode = trimMode;
        }
    }
}

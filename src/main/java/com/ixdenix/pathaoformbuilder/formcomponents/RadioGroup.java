/*
 * Groups RadioButton options under an optional title, with an error line below them, configured by
 * RadioGroupBuilder. bind sets the title, its size, the spacing and the orientation, then adds
 * each option to the inner Android radio group, binds it and records it in radioButtons. validate,
 * showValidation and getValue all walk radioButtons, so they see options only after bind.
 * Validation counts checked options for each SelectionValidator, and the error line is shown or
 * hidden through showError and hideError.
 */
package com.ixdenix.pathaoformbuilder.formcomponents;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.builder.BaseBuilder;
import app.ui.builder.Orientation;
import form.FormItem;
import form.ValidatableFormView;
import app.ui.layout.ViewDpUtils;
import app.colors.LayoutIds;
import app.colors.ViewIds;
import validation.SelectionValidator;
import validation.Validator;

public class RadioGroup extends LinearLayout implements ValidatableFormView<String> {
    RadioGroupBuilder config;

    TextView titleView;
    android.widget.RadioGroup radioGroup;
    LinearLayout optionsContainer;
    TextView errorView;

    /**
     * Filled only by bind, in option order, and empty before it runs.
     */
    ArrayList<FormItem<String>> radioButtons = new ArrayList<>();

    public RadioGroup(Context context) {
        super(context);
        initView();
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttributes(context, attrs);
    }

    public RadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttributes(context, attrs);
    }

    private void initView() {
        inflate(getContext(), LayoutIds.radioGroup, this);
        titleView = findViewById(ViewIds.radioGroupTitle);
        radioGroup = findViewById(ViewIds.radioGroup);
        optionsContainer = findViewById(ViewIds.radioGroupOptions);
        errorView = findViewById(ViewIds.radioGroupError);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean validate() {

        for (Validator validator : config.validators) {

            // Validators other than SelectionValidator are ignored here. A selection validator
            // passes when at least one option is checked, so an empty radioButtons list fails it.
            if (validator instanceof SelectionValidator) {
                int selected = 0;
                for (FormItem<String> radioButton : radioButtons) {
                    // Each item must be this package's RadioButton, or the cast throws
                    // ClassCastException.
                    RadioButton button = (RadioButton) radioButton.getView();
                    if (button.isChecked()) {
                        selected++;
                    }
                }
                if (selected > 0) {


                } else {

                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void showValidation(boolean showErr) {
        for (Validator validator : config.validators) {

            if (validator instanceof SelectionValidator) {
                int selected = 0;
                for (FormItem<String> radioButton : radioButtons) {
                    RadioButton button = (RadioButton) radioButton.getView();
                    if (button.isChecked()) {
                        selected++;
                    }
                }
                // With showErr false nothing changes, so an error already on screen stays visible.
                if (showErr) {
                    if (selected > 0) {
                        hideError();
                    } else {
                        showError(validator.getErrorMessage());
                    }
                }

            }
        }
    }

    public void showError(String msg) {
        errorView.setText(msg);
        errorView.setVisibility(VISIBLE);
    }

    public void hideError() {
        errorView.setVisibility(GONE);
    }

    @Override
    public void bind() {

        if (!TextUtils.isEmpty(config.title4)) {
            titleView.setText(config.title4);
        }

        // The text size applies to the title only; options take their own size in their own bind.
        if (config.unit.equals("sp")) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.textSize);
        }

        ViewDpUtils.setMarginDp(this, config.marginRight, config.marginLeft, config.marginBottom, config.marginTop);
        ViewDpUtils.setPaddingDp(this, config.paddingRight, config.paddingLeft, config.paddingBottom, config.paddingTop);

        if (config.orientation == Orientation.VERTICAL) {
            radioGroup.setOrientation(android.widget.RadioGroup.VERTICAL);
        } else {
            radioGroup.setOrientation(android.widget.RadioGroup.HORIZONTAL);
        }
        // An empty title hides the title view so it takes no space; otherwise the view is shown
        // with the text.
        if (TextUtils.isEmpty(config.title4)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(config.title4);
        }

        // options must be non-null and hold RadioButton instances. Adding them to the Android
        // radio group makes checking one option uncheck the others, and each option is bound after
        // it is added.
        for (FormItem item : config.options) {
            RadioButton button = (RadioButton) item;
            radioGroup.addView(button);
            item.bind();
            radioButtons.add(item);
        }

    }

    @Override
    public String getValue() {
        // Returns the label of the first option with a non-empty value, which is the checked one;
        // with nothing checked it returns an empty string.
        for (FormItem<String> radioButton : radioButtons) {
            if (!TextUtils.isEmpty(radioButton.getValue())) {

                return radioButton.getValue();
            }
        }
        return "";
    }

    @Override
    public String getType() {
        return "radio_group";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getFormId() {
        return config.formId;
    }

    public static class RadioGroupBuilder extends BaseBuilder<RadioGroupBuilder, RadioGroup> {
        private String title4;
        private List<FormItem<Boolean>> options;
        /**
         * Options are laid out side by side unless setOrientation asks for VERTICAL.
         */
        private Orientation orientation = Orientation.HORIZONTAL;

        private String formId;
        private List<Validator<Boolean>> validators;

        public RadioGroupBuilder(String formId) {
            this.formId = formId;
            this.validators = new ArrayList<>();
        }

        public RadioGroup createView(Context context) {
            RadioGroup radioGroup = new RadioGroup(context);
            radioGroup.config = this;
            return radioGroup;
        }

        public RadioGroupBuilder addValidator(Validator<Boolean> validator) {
            this.validators.add(validator);
            return this;
        }

        public RadioGroupBuilder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public RadioGroupBuilder setOptions(List<FormItem<Boolean>> options) {
            this.options = options;
            return this;
        }

        public RadioGroupBuilder setTitle4(String title4) {
            this.title4 = title4;
            return this;
        }
    }
}

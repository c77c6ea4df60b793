/*
 * A titled group of check boxes laid out in a flow layout with an error line, acting as one
 * validatable form field. The builder supplies title, orientation, validators and items; bind
 * applies styling and moves the items into the flow layout, recording them for later checks.
 * validate and showValidation both count checked boxes for each SelectionValidator, the first to
 * decide validity and the second to show or hide the error text. getValue collects the labels of
 * checked boxes.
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

import org.apmem.tools.layouts.FlowLayout;

import app.colors.LayoutIds;
import app.colors.ViewIds;

import app.ui.builder.BaseBuilder;
import app.ui.builder.Orientation;

import app.ui.layout.ViewDpUtils;

import form.FormItem;
import form.ValidatableFormView;

import validation.SelectionValidator;
import validation.Validator;

public class CheckBoxGroup extends LinearLayout implements ValidatableFormView<ArrayList<String>> {

    LinearLayout container;
    TextView title, errorView;
    FlowLayout flowLayout;
    CheckBoxGroupBuilder config;
    /**
     * Filled only by bind, in item order; validate, showValidation and getValue all read this
     * list.
     */
    ArrayList<FormItem<String>> checkBoxes = new ArrayList<>();

    public CheckBoxGroup(Context context) {
        super(context);
        initViews();
    }

    public CheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyAttributes(context, attrs);
    }

    public CheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyAttributes(context, attrs);
    }

    private void initViews() {
        inflate(getContext(), LayoutIds.checkBoxGroup, this);
        title = findViewById(ViewIds.title);
        flowLayout = findViewById(ViewIds.flowLayout);
        container = findViewById(ViewIds.container);
        // bind and the error methods use these views, so every constructor must run this
        // first.
        errorView = findViewById(ViewIds.errorText);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    public String getFormId() {
        return config.formId;
    }

    @Override
    public String getType() {
        return "checkbox_group";
    }

    @Override
    public boolean validate() {
        // Only SelectionValidator entries are enforced; other validators are skipped, and a group
        // with no validators is always valid.
        for (Validator validator : config.validators) {
            if (validator instanceof SelectionValidator) {
                int total = 0;
                for (FormItem<String> checkBox : checkBoxes) {
                    // getView is cast to CheckBox, so every entry must be a CheckBox view.
                    if (((CheckBox) checkBox.getView()).isChecked()) {
                        ++total;
                    }
                }
                // One checked box is enough, e.g. 1 of 3 passes and 0 of 3 fails.
                if (total > 0)
                    continue;
                else return false;
            }
        }
        return true;
    }


    @Override
    public void showValidation(boolean validate) {
        for (Validator validator : config.validators) {
            if (validator instanceof SelectionValidator) {
                int total = 0;
                for (FormItem<String> checkBox : checkBoxes) {
                    if (((CheckBox) checkBox.getView()).isChecked()) {
                        ++total;
                    }
                }
                // A false flag leaves the error line untouched, whether shown or hidden; with
                // several SelectionValidators and nothing checked, the last one's message stays
                // visible.
                if (validate) {
                    if (total > 0) {
                        hideError();
                    } else {
                        showError(validator.getErrorMessage());
                    }
                }
            }
        }
    }

    /**
     * Also used by showValidation; it replaces any previous message.
     */
    public void showError(String errorMessage) {
        errorView.setText(errorMessage);
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void bind() {
        if ( ! TextUtils.isEmpty( config.title2 )) title.setText(config.title2);

        if ( config.unit.equals("sp")) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.textSize);
        }
        ViewDpUtils.setMarginDp(this, config.marginRight, config.marginLeft, config.marginBottom, config.marginTop);
        ViewDpUtils.setPaddingDp(this, config.paddingRight, config.paddingLeft, config.paddingBottom, config.paddingTop);

        // Any orientation other than VERTICAL, including null, gives a horizontal flow.
        if (config.orientation == Orientation.VERTICAL) {
            flowLayout.setOrientation(LinearLayout.VERTICAL);
        } else flowLayout.setOrientation(LinearLayout.HORIZONTAL);

        // An empty title hides the title row instead of leaving blank space; otherwise the row is
        // made visible again, even if an earlier bind hid it.
        if ( TextUtils.isEmpty( config.title2 )) title.setVisibility(GONE);
        else {
            title.setVisibility(VISIBLE);
            title.setText(config.title2);
        }

        // checkBoxes fills only here, so until bind runs getValue returns an empty list and
        // any SelectionValidator fails; items must be CheckBox instances or the cast throws.
        for (FormItem item: config.items3){
            CheckBox checkBox = (CheckBox) item;
            flowLayout.addView(checkBox);
            item.bind();
            checkBoxes.add(item);
        }

    }

    @Override
    public ArrayList<String> getValue() {
        // Keeps only non-empty values, which for CheckBox means checked ones, in item order; e.g.
        // boxes "A" checked, "B" unchecked and "C" checked give ["A", "C"].
        ArrayList<String> value = new ArrayList<>();
        for (FormItem<String> checkBox: checkBoxes){
            if ( ! TextUtils.isEmpty(checkBox.getValue()))
                value.add(checkBox.getValue());
        }
        return value;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Hide Errors
     */
    public void hideError() {
        errorView.setVisibility(GONE);
    }

    public static class CheckBoxGroupBuilder extends BaseBuilder<CheckBoxGroupBuilder , CheckBoxGroup> {
        private String formId;
        /**
         * validate and showValidation only check each entry's class and read its error message;
         * they never call the validator itself.
         */
        private List<Validator<Boolean>> validators;
        private String title2;
        /**
         * No default; bind iterates it, so setItems must be called first.
         */
        private List<FormItem<Boolean>> items3;
        /**
         * Used when setOrientation is never called.
         */
        private Orientation orientation = Orientation.HORIZONTAL;

        public CheckBoxGroupBuilder(String formId) {
            this.formId = formId;
            // Starts empty so addValidator can append at once, and a group with no added
            // validators has nothing to enforce.
            this.validators = new ArrayList<>();
        }

        public CheckBoxGroup build(Context context) {
            CheckBoxGroup group = new CheckBoxGroup(context);
            group.config = this;
            return group;
        }

        public CheckBoxGroupBuilder addValidator(Validator<Boolean> validator) {
            validators.add(validator);
            return this;
        }

        public CheckBoxGroupBuilder setTitle2(String title) {
            this.title2 = title;
            return this;
        }

        public CheckBoxGroupBuilder setItems(List<FormItem<Boolean>> items) {
            this.items3 = items;
            return this;
        }

        public CheckBoxGroupBuilder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

    }
}

/*
 * Single radio button form item configured by RadioButtonBuilder and meant to sit inside
 * RadioGroup, which adds it to its Android radio group and binds it. bind sets the label, initial
 * checked state, text size, an optional tint and spacing. getValue reports the label only while
 * the button is checked, which is how RadioGroup finds the chosen option.
 */
package com.ixdenix.pathaoformbuilder.formcomponents;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.ui.builder.BaseBuilder;
import form.FormItem;
import app.ui.layout.ViewDpUtils;

public class RadioButton extends AppCompatRadioButton implements FormItem<String> {

    /**
     * Attached by RadioButtonBuilder.createView after construction and read by bind and getFormId.
     */
    RadioButtonBuilder config;


    public RadioButton(Context context) {
        super(context);
        initView();
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttributes(context, attrs);
    }

    public RadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttributes(context, attrs);
    }

    private void initView() {
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    public void bind() {

        if (!TextUtils.isEmpty(config.label)) {
            setText(config.label);
        }

        // Only true is applied; checked false leaves whatever state the button already has.
        if (config.checked) {
            setChecked(true);
        }

        if (config.unit.equals("sp")) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.textSize);
        }

        // positiveText holds a colour string used for the button tint; parseColor throws on a
        // value it cannot parse.
        if (!TextUtils.isEmpty(config.positiveText)) {
            int txtColor = Color.parseColor(config.positiveText);
            // The disabled spec comes first and each state takes the first matching entry, so a
            // disabled button shows gray and an enabled one shows the configured colour.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_enabled}, // disabled
                            new int[]{android.R.attr.state_enabled} // enabled
                    },
                    new int[]{
                            Color.GRAY, // disabled
                            txtColor // enabled
                    }
            );
            setButtonTintList(colorStateList);
        }
        ViewDpUtils.setMarginDp(this, config.marginRight, config.marginLeft, config.marginBottom, config.marginTop);
        ViewDpUtils.setPaddingDp(this, config.paddingRight, config.paddingLeft, config.paddingBottom, config.paddingTop);
    }

    @Override
    public String getValue() {
        // Unchecked returns an empty string, so callers can test for a selection with
        // TextUtils.isEmpty.
        if (isChecked()) {

            return getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public String getType() {
        return "radio";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getFormId() {
        return config.formId;
    }

    public static class RadioButtonBuilder extends BaseBuilder<RadioButtonBuilder, RadioButton> {
        private String label;
        private boolean checked = false;
        private String formId;

        public RadioButtonBuilder(String formId) {
            this.formId = formId;
        }

        /**
         * Uses the one-argument constructor and then attaches this builder; bind must follow
         * before the button shows its label.
         */
        public RadioButton createView(Context context) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.config = this;
            return radioButton;
        }

        public RadioButtonBuilder setChecked2(boolean checked) {
            this.checked = checked;
            return this;
        }

        public RadioButtonBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

    }
}

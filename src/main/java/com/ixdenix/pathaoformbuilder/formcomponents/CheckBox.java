/*
 * A form check box configured by a CheckBoxBuilder. build attaches the builder, and bind later
 * applies text, text size, margins and padding. Its value is the displayed label when checked and
 * an empty string otherwise, which CheckBoxGroup relies on to collect only checked entries.
 */
package com.ixdenix.pathaoformbuilder.formcomponents;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.ui.builder.BaseBuilder;
import app.ui.layout.ViewDpUtils;

import form.FormItem;

public class CheckBox extends AppCompatCheckBox implements FormItem<String>  {

    CheckBoxBuilder config;

    @Override
    public void bind() {
        // An empty text leaves the current label as it is.
        if ( ! TextUtils.isEmpty( config.text ))
            setText(config.text);

        // Any unit other than "sp" is treated as dp.
        if ( config.unit.equals("sp")) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.textSize);
        }

        ViewDpUtils.setMarginDp(this, config.marginRight, config.marginLeft, config.marginBottom, config.marginTop);
        ViewDpUtils.setPaddingDp(this, config.paddingRight, config.paddingLeft, config.paddingBottom, config.paddingTop);
    }

    public static class CheckBoxBuilder extends BaseBuilder<CheckBoxBuilder , CheckBox> {
        private String text;
        private String formId;
        private boolean checked = false;

        public CheckBoxBuilder(String formId) {
            this.formId = formId;
        }

        /**
         * Only attaches the builder; nothing is applied until bind, and views made through
         * the public constructors have no config for getFormId to read.
         */
        public CheckBox build(Context context) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.config = this;
            return checkBox;
        }

        public CheckBoxBuilder setText3(String text) {
            this.text = text;
            return this;
        }

        public CheckBoxBuilder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

    }

    public CheckBox(Context context) {
        super(context);
        initViews();
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        applyAttributes(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void initViews() {

    }

    private void applyAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    public String getValue() {
        // Reads the displayed label, so text changed after bind is what gets reported; e.g. a
        // checked box labelled "Email" yields "Email", an unchecked one "".
        if ( isChecked()) return getText().toString();
        return "";
    }

    @Override
    public String getFormId() {
        return config.formId;
    }

    @Override
    public String getType() {
        // Written as form_type by getFormData when the box is a top-level field of the form.
        return "checkbox";
    }

    @Override
    public View getView() {
        return this;
    }
}

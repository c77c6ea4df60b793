/*
 * A form button whose appearance and value come from a ButtonBuilder. build attaches the builder
 * to a new button, and bind, called by the form when rendering, copies text, text size, margins,
 * padding, colors and the click action onto the view. getValue reports the builder's text and
 * getType reports "button".
 */
package com.ixdenix.pathaoformbuilder.formcomponents;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.ui.builder.BaseBuilder;
import app.ui.builder.ClickAction;
import app.ui.layout.ViewDpUtils;

import form.FormItem;

public class Button extends AppCompatButton implements FormItem<String> {

    /**
     * Set only by ButtonBuilder.build; every other method dereferences it.
     */
    ButtonBuilder config;

    @Override
    public void bind() {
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

        // The title string is parsed as the background color; Color.parseColor throws
        // IllegalArgumentException for a string it cannot read, i.e. anything other than
        // "#RRGGBB", "#AARRGGBB" or a known color name.
        if ( ! TextUtils.isEmpty( config.title ))
            setBackgroundColor( Color.parseColor( config.title ));

        // Likewise the message string becomes the text color, with the same parsing rule.
        if ( ! TextUtils.isEmpty( config.message ))
            setTextColor( Color.parseColor( config.message ));

        // Without an action no listener is set, so taps do nothing beyond the default button
        // behavior.
        if ( config.clickListener != null ){
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.clickListener.onClick();
                }
            });
        }
    }

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getValue() {
        // Returns the configured text, not the text currently displayed.
        return config.text;
    }


    @Override
    public String getFormId() {
        return config.formId;
    }


    @Override
    public String getType() {
        return "button";
    }

    @Override
    public View getView() {
        return this;
    }

    public static class ButtonBuilder extends BaseBuilder<ButtonBuilder , Button> {
        private String text;
        private String formId;
        private boolean required = true;
        private ClickAction clickListener;


        /**
         * formId is the key getFormData writes as form_id for this field.
         */
        public ButtonBuilder(String formId) {
            this.formId = formId;
        }

        /**
         * Only attaches the builder; nothing is applied until bind, and views made through
         * the public constructors have no config for the getters to read.
         */
        public Button build(Context context) {
            Button button = new Button(context);
            button.config = this;
            return button;
        }

        public ButtonBuilder setText2(String text) {
            this.text = text;
            return this;
        }

        public ButtonBuilder setRequired(boolean required) {
            this.required = required;
            return this;
        }
    }
}

/*
 * Text label form item whose text, size, colours, click action and bold substrings come from
 * LabelBuilder. createView attaches the builder as config and bind applies it. bind sets the text
 * first because the bold pass reads the displayed text back. getValue returns the configured text
 * rather than what is displayed.
 */
package com.ixdenix.pathaoformbuilder.formcomponents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

import app.ui.builder.BaseBuilder;
import app.ui.builder.ClickAction;
import form.FormItem;
import app.ui.layout.ViewDpUtils;

public class Label extends AppCompatTextView implements FormItem<String> {
    LabelBuilder config;

    public Label(Context context) {
        super(context);
    }

    public Label(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind() {

        if (!TextUtils.isEmpty(config.text)) {
            setText(config.text);
        }

        // unit "sp" makes textSize follow the user's font scale, and any other unit is read as dp;
        // unit must not be null, since equals is called on it.
        if (config.unit.equals("sp")) {

            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.textSize);
        }

        ViewDpUtils.setMarginDp(this, config.marginRight, config.marginLeft, config.marginBottom, config.marginTop);
        ViewDpUtils.setPaddingDp(this, config.paddingRight, config.paddingLeft, config.paddingBottom, config.paddingTop);


        // title and message hold colour strings for the background and the text; Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse, so "#FF0000" works but
        // arbitrary text does not.
        if (!TextUtils.isEmpty(config.title)) {
            int color = Color.parseColor(config.title);
            setBackgroundColor(color);
        }
        if (!TextUtils.isEmpty(config.message)) {
            int txtColor = Color.parseColor(config.message);
            setTextColor(txtColor);
        }

        // Each click runs clickAction.onClick; with no action, no listener is set here.
        if (config.clickAction != null){
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.clickAction.onClick();
                }
            });
        }

        // make every listed substring of the text bold
        if (config.bold && config.items != null) {
            if (config.items.size() > 0) {
                Log.i("Span", Arrays.toString(config.items.toArray()));
                // Reads the text back from the view, so when config.text is empty the bolding
                // works within whatever text the view already had.
                String fulltext = getText().toString();
                Spannable spannable =
                        new SpannableStringBuilder(fulltext);

                for (int i = 0; i < config.items.size(); i++) {
                    String text1 = config.items.get(i);
                    // indexOf finds only the first occurrence: with text "Pay 50 now 50" and item
                    // "50", only characters 4 to 6 turn bold. An item that is not found gives -1
                    // and is skipped.
                    int startIndex = fulltext.indexOf(text1);
                    Log.i("Span", "startIndex: " + startIndex);
                    if (startIndex != -1)
                        spannable.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                startIndex,
                                startIndex + text1.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                setText(spannable);
            }
        }


    }

    @Override
    public String getValue() {
        return config.text;
    }

    @Override
    public String getType() {
        return "label";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getFormId() {
        return config.formId;
    }

    public static class LabelBuilder extends BaseBuilder<LabelBuilder, Label> {
        private String text;
        private ClickAction clickAction;
        /**
         * Defaults to true, but bolding happens only when items is non-null and non-empty.
         */
        private boolean bold = true;
        private String formId;

        public LabelBuilder(String formId) {
            this.formId = formId;
        }

        public Label createView(Context context) {
            Label label = new Label(context);
            label.config = this;
            return label;
        }

        public LabelBuilder setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public LabelBuilder setText4(String text) {
            this.text = text;
            return this;
        }
    }
}

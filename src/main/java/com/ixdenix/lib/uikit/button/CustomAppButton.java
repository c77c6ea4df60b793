/*
 * A compound button view that inflates its own layout into itself, then styles the inner container
 * and label from the CustomAppButton XML attributes. The container's background drawable is
 * recoloured in place for its fill and a 1 dp border. The label gets its icon, text, colour, size,
 * font and padding. Text set through the constructor or either setText overload is rewritten to
 * sentence case by capitalizeText, and enabled state shows as full or half opacity.
 */
package com.ixdenix.lib.uikit.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import uikit.Dimens;
import uikit.Ids;
import uikit.Layouts;
import uikit.Styleables;

public class CustomAppButton extends ConstraintLayout {
    ConstraintLayout container;
    TextView label;

    public CustomAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomAppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Converts dp to whole pixels by scaling with the display density and rounding half up;
     * returns 0 if the density cannot be read.
     */
    private int dpToPx(int dp) {
        float density;
        try {
            density = getContext().getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return 0;
        }

        // For example, 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, which truncates to 3 px.
        return (int) ((float) dp * density + 0.5);
    }

    private void init(AttributeSet attrs) {
        // The layout must be inflated before the findViewById calls below, or container and label
        // would be null.
        inflate(getContext(), Layouts.custom_app_button,
                this);

        container = findViewById(Ids.container);
        label = findViewById(Ids.label);

        // Clearing the state list animator means state changes such as pressing run no property
        // animations on this view.
        setStateListAnimator(null);

        // Any exception in this block, such as a background that is not a GradientDrawable, is
        // swallowed and leaves the later styling steps undone.
        try {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.CustomAppButton);

            // Defaults apply only when an attribute is absent: red fill, white stroke and black
            // text.
            int backgroundColor = typedArray.getColor(Styleables.CustomAppButton_backgroundColor, Color.RED);
            int strokeColor = typedArray.getColor(Styleables.CustomAppButton_strokeColor, Color.WHITE);

            Drawable drawable = typedArray.getDrawable(
                    Styleables.CustomAppButton_icon);

            boolean enabled = typedArray.getBoolean(Styleables.CustomAppButton_enabled, true);

            String text = typedArray.getString(Styleables.CustomAppButton_text);
            int textColor = typedArray.getColor(Styleables.CustomAppButton_textColor, Color.BLACK);
            float textDimen = typedArray.getDimension(Styleables.CustomAppButton_textSize, getResources().getDimension(Dimens.default_text_size));
            // -1 marks that no font attribute was given, so the check below keeps the label's
            // existing typeface.
            int fontRes = typedArray.getResourceId(Styleables.CustomAppButton_font, -1);

            float paddingTop = typedArray.getDimension(Styleables.CustomAppButton_paddingTop, 0);
            float paddingBottom = typedArray.getDimension(Styleables.CustomAppButton_paddingBottom, 0);
            float paddingLeft = typedArray.getDimension(Styleables.CustomAppButton_paddingLeft, 0);
            float paddingRight = typedArray.getDimension(Styleables.CustomAppButton_paddingRight, 0);

            setAlpha(enabled ? 1f : 0.5f);
            setEnabled(enabled);

            GradientDrawable gradientDrawable = (GradientDrawable) container.getBackground();
            gradientDrawable.setColor(backgroundColor);
            // With no strokeColor attribute the 1 dp border takes the background colour instead.
            gradientDrawable.setStroke(dpToPx(1), typedArray.hasValue(Styleables.CustomAppButton_strokeColor) ? strokeColor : backgroundColor);

            label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            label.setText(text);
            label.setTextColor(textColor);
            // getDimension already returns pixels, so the size is applied in px to avoid scaling
            // it a second time.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDimen);
            // Runs after setText so text from XML is sentence-cased the same way as text set
            // later.
            capitalizeText();
            if (fontRes > -1) {
                label.setTypeface(ResourcesCompat.getFont(getContext(), fontRes));
            }

            label.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);


            typedArray.recycle();
        } catch (Exception ignored) {
        }
    }

    /**
     * Rewrites the label in sentence case: the first non-whitespace character of the text, and the
     * first after each '.', is uppercased, and every other non-whitespace character is lowercased.
     * For example, 'hello WORLD. good day' becomes 'Hello world. Good day'.
     */
    private void capitalizeText() {
        if (label.getText() == null)
            return;

        StringBuilder stringBuilder = new StringBuilder(label.getText());
        boolean appendNext = true;
        for (int i = 0; i < stringBuilder.length(); i++) {
            if (appendNext && !Character.isWhitespace(stringBuilder.charAt(i))) {
                stringBuilder.setCharAt(i, Character.toUpperCase(stringBuilder.charAt(i)));
            } else if (!appendNext && !Character.isWhitespace(stringBuilder.charAt(i))) {
                stringBuilder.setCharAt(i, Character.toLowerCase(stringBuilder.charAt(i)));
            }
            // The flag turns on at a '.' and survives only the whitespace directly after it; the
            // next non-whitespace character uses it up.
            appendNext = stringBuilder.charAt(i) == '.' || appendNext && Character.isWhitespace(stringBuilder.charAt(i));
        }

        label.setText(stringBuilder.toString());
    }

    /**
     * Returns the label text as displayed, after capitalization.
     */
    public String getText() {
        return label.getText().toString();
    }

    /**
     * Recolours the container drawable instead of the view background, setting both the fill and
     * the 1 dp border to this colour, so any earlier stroke colour is replaced.
     */
    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) container.getBackground();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(dpToPx(1), color);
    }

    /**
     * Keeps opacity in step with enabled state: 1 when enabled, 0.5 when disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Changes only the border colour and leaves the fill as it was.
     */
    public void setStrokeColor(int strokeColor) {
        GradientDrawable gradientDrawable = (GradientDrawable) container.getBackground();
        gradientDrawable.setStroke(dpToPx(1), strokeColor);
    }

    public void setText(int resId) {
        label.setText(resId);
        capitalizeText();
    }

    public void setText(String text) {
        label.setText(text);
        capitalizeText();
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

}

/*
 * Draws a PIN field as a row of underlined cells, one character per cell, in place of the usual
 * EditText box. Both constructors call init, which converts the dp sizes to pixels, reads the
 * three line colours from the theme, takes the cell count from the android:maxLength attribute and
 * blocks the text-selection menu. onDraw then splits the padded width into cells. It colours each
 * underline through updateLinePaint, based on focus and on which cell is next. It centres each
 * typed character, or the mask string set by setMask, above its line.
 */
package com.ixdenix.sdk.wallet.customer.ui.other;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import pay.analytics.LayoutIds;

/**
 * PIN entry EditText.
 */
public class PinEntryEditText extends AppCompatEditText {
    /**
     * Gap between cells, in dp until init scales it. A negative value makes onDraw use gaps as
     * wide as a cell.
     */
    private float spacing = 15;
    private float cellWidth;
    /**
     * Number of cells drawn. init replaces it with android:maxLength, which defaults to 4.
     */
    private float length = 6;

    private String mask;
    private float textBottomOffset = 8;
    private Paint linePaint;
    private int maxLength = 4;
    private float unfocusedStrokeWidth = 2;
    private float focusedStrokeWidth = 3;

    /**
     * getColorForState takes the first spec the given state set matches, so order matters; colors
     * holds one colour per spec at the same index.
     */
    int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, // selected
            new int[]{android.R.attr.state_focused}, // focused
            new int[]{-android.R.attr.state_focused}, // unfocused
    };

    int[] colors = new int[]{Color.GREEN, Color.BLACK, Color.GRAY};

    ColorStateList colorStateList = new ColorStateList(states, colors);

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private int getStateColor(int... stateSet) {
        return colorStateList.getColorForState(stateSet, Color.GRAY);
    }

    /**
     * The scaling below multiplies fields in place, so it must run once per instance; each
     * constructor calls init exactly once.
     */
    private void init(Context context, AttributeSet attrs) {
        float dpToPixels = context.getResources().getDisplayMetrics().density;
        unfocusedStrokeWidth *= dpToPixels;
        focusedStrokeWidth *= dpToPixels;
        linePaint = new Paint(getPaint());
        linePaint.setStrokeWidth(unfocusedStrokeWidth);
        // In the layout editor the theme lookups are skipped and the built-in green, black and
        // gray remain.
        if (!isInEditMode()) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(LayoutIds.pinColorSelected, typedValue, true);
            int mColorSelected = typedValue.data;
            colors[0] = mColorSelected;
            context.getTheme().resolveAttribute(LayoutIds.pinColorFocused, typedValue, true);
            final int mColorFocused = typedValue.data;
            colors[1] = mColorFocused;
            context.getTheme().resolveAttribute(LayoutIds.pinColorUnfocused, typedValue,
                    true);
            final int mColorUnfocused = typedValue.data;
            colors[2] = mColorUnfocused;
        }
        // Removes the default background so only the drawn underlines show.
        setBackgroundResource(0);
        spacing = dpToPixels * spacing;
        textBottomOffset = dpToPixels * textBottomOffset;
        length = maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        // Returning false from onCreateActionMode keeps the copy and paste menu from appearing.
        // super is used because this class's own setter throws.
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
        // One forwarding listener is installed through super. The override below only swaps its
        // target, and a null target is ignored.
        super.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onClick(view);
            }
        });
    }

    /**
     * selected marks the cell that takes the next character. It gets the selected colour only
     * while the view has focus, and unfocused lines are always thin.
     */
    private void updateLinePaint(boolean selected) {
        if (isFocused()) {
            linePaint.setStrokeWidth(focusedStrokeWidth);
            linePaint.setColor(getStateColor(android.R.attr.state_focused));
            if (selected) {
                linePaint.setColor(getStateColor(android.R.attr.state_selected));
            }
        } else {
            linePaint.setStrokeWidth(unfocusedStrokeWidth);
            linePaint.setColor(getStateColor(-android.R.attr.state_focused));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: with 300 px free, 4 cells and spacing 30 px (15 dp at density 2), each cell is
        // (300 - 30 * 3) / 4 = 52.5 px. With negative spacing each cell is 300 / 7 ≈ 42.9 px, and
        // cells and gaps alternate at equal width.
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        if (spacing < 0) {
            cellWidth = (availableWidth / (length * 2 - 1));
        } else {
            cellWidth = (availableWidth - (spacing * (length - 1))) / length;
        }
        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();
        Editable text = getText();
        int textLength = text.length();
        CharSequence shownText = TextUtils.isEmpty(mask) ? text : getMaskedText(text);
        // Widths are measured on the shown text so that masked characters are centred by their own
        // width.
        float[] textWidths = new float[textLength];
        getPaint().getTextWidths(shownText, 0, textLength, textWidths);
        for (int i = 0; i < length; i++) {
            // The cell whose index equals the text length is the next empty one. For example, with
            // 2 characters typed, cell 2 is highlighted.
            updateLinePaint(i == textLength);
            canvas.drawLine(startX, bottom, startX + cellWidth, bottom, linePaint);
            if (getText().length() > i) {
                float middle = startX + cellWidth / 2;
                canvas.drawText(shownText, i, i + 1, middle - textWidths[i] / 2, bottom - textBottomOffset, getPaint());
            }
            if (spacing < 0) {
                startX += cellWidth * 2;
            } else {
                startX += cellWidth + spacing;
            }
        }
    }

    /**
     * Appends the mask once per typed character, e.g. mask "*" and text "123" give "***".
     */
    private String getMaskedText(Editable text) {
        StringBuilder output = new StringBuilder();
        for (int index = 0; index < text.length(); index++) {
            output.append(mask);
        }
        return output.toString();
    }

    private View.OnClickListener clickListener;

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    public void setMask(String mask) {
        this.mask = mask;
    }
}

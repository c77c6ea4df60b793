/*
 * Builds a text field from an inflated layout: a bordered container holding an edit text, a
 * floating hint, start and end icons, a helper line and a character counter. Attributes are read
 * only after the child views are found. Clicks, focus changes and hint-animation callbacks then
 * drive the state field, which updateColors maps to border, counter and hint colours. The edit
 * text stays invisible while the hint is expanded; shrinking the hint reveals and focuses it, and
 * expanding hides it again. An error set by showError survives focus changes until refresh
 * recomputes the state.
 */
package com.ixdenix.inputfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import resources.Colors;
import resources.Ids;
import resources.Layouts;
import resources.ViewAttrs;

public class TextInputLayoutField extends LinearLayout {

    private EditText editText;
    private HintView hintView;
    private TextView helperText;
    private TextView counterView;
    private RelativeLayout container;
    private ImageView startIcon;
    private ImageView endIcon;
    private String assistiveText = "";
    // 0 = idle, 1 = focused, 2 = error
    private int state = 0;
    /**
     * Zero means no limit is shown in the counter, so it displays only the count.
     */
    private int maxLength = 0;
    /**
     * Mirrors setEnabled; when false, container clicks and focus-on-appear do nothing.
     */
    private boolean editable = true;
    private boolean counterEnabled;
    private boolean selectedOnAppear = false;
    private boolean clearOnFocus = true;
    private boolean showErrorIcon = true;
    /**
     * Set only by setDrawableRight; refresh hides the end icon when it is false, so an icon shown
     * just for an error disappears again.
     */
    private boolean hasEndIcon;
    /**
     * When false, the error state recolours the border and counter but leaves the hint colour as
     * it was.
     */
    private boolean keepStateColor = true;

    public TextInputLayoutField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views must be found before attributes are read, because every attribute handler writes
        // into a child view.
        initViews();
        readAttributes(context, attrs);
    }

    public TextInputLayoutField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        readAttributes(context, attrs);
    }

    private void initViews() {
        inflate(getContext(), Layouts.textInputLayoutField, this);
        setOrientation(VERTICAL);
        container = findViewById(Ids.container);
        editText = findViewById(Ids.editText);
        hintView = findViewById(Ids.hintView);
        helperText = findViewById(Ids.helperText);
        counterView = findViewById(Ids.counterView);
        endIcon = findViewById(Ids.endIcon);
        startIcon = findViewById(Ids.startIcon);

        setupListeners();
        // The field starts with the hint expanded, so the edit text is hidden until the hint
        // shrinks.
        hideEditText();
        updateColors();
        // The posted task runs after the constructor returns, so selectedOnAppear has already been
        // read from the attributes.
        container.post(() -> onLayoutReady());
    }

    private void setupListeners() {
        container.setOnClickListener(view -> onContainerClick(view));
        editText.setOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(v, hasFocus));
        // Hint animation starts drive edit-text visibility, which keeps the hint and the typed
        // text from showing at the same time.
        hintView.setListener(new HintView.HintListener() {
            @Override
            public void onShrinkEnd() {
            }

            @Override
            public void onExpandStart() {
                hideEditText();
            }

            @Override
            public void onShrinkStart() {
                revealEditText();
            }

            @Override
            public void onExpandEnd() {
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ViewAttrs.attributes);
        // Only attributes actually present in XML are visited, so absent ones keep their field
        // defaults.
        for (int i = 0; i < ta.getIndexCount(); ++i) {
            int attr = ta.getIndex(i);
            if (attr == ViewAttrs.hint)
                hintView.setText(ta.getString(ViewAttrs.hint));
            if (attr == ViewAttrs.text)
                setText(ta.getString(ViewAttrs.text));
            if (attr == ViewAttrs.assistiveText) {
                assistiveText = ta.getString(ViewAttrs.assistiveText);
                showHelperText(assistiveText);
            }
            if (attr == ViewAttrs.counterMaxLength) {
                maxLength = ta.getInt(ViewAttrs.counterMaxLength, 0);
                setCounterMaxLength(maxLength);
                // A watcher is added for each of the counter attributes, so setting both registers
                // two watchers that each update the counter.
                addCounterWatcher();
            }
            if (attr == ViewAttrs.counterEnabled) {
                counterEnabled = ta.getBoolean(ViewAttrs.counterEnabled, false);
                if (counterEnabled) {
                    enableCounter();
                    addCounterWatcher();
                    updateCounter();
                }
            }
            if (attr == ViewAttrs.maxLines) {
                // A value of 0 is ignored by setMaxLines, leaving the edit text's own line
                // setting.
                setMaxLines(ta.getInt(ViewAttrs.maxLines, 0));
            }
            if (attr == ViewAttrs.drawableRight) {
                setDrawableRight(ta.getDrawable(ViewAttrs.drawableRight));
            }
            if (attr == ViewAttrs.drawableLeft) {
                setDrawableLeft(ta.getDrawable(ViewAttrs.drawableLeft));
            }
            if (attr == ViewAttrs.inputType) {
                setInputType(ta.getInt(ViewAttrs.inputType, InputType.TYPE_CLASS_TEXT));
            }
            if (attr == ViewAttrs.enabled) {
                setEnabled(ta.getBoolean(ViewAttrs.enabled, true));
            }
            if (attr == ViewAttrs.cursorVisible) {
                setCursorVisible(ta.getBoolean(ViewAttrs.cursorVisible, true));
            }
            if (attr == ViewAttrs.showErrorIcon) {
                this.showErrorIcon = ta.getBoolean(ViewAttrs.showErrorIcon, true);
            }
            if (attr == ViewAttrs.keepStateColor) {
                this.keepStateColor = ta.getBoolean(ViewAttrs.keepStateColor, true);
            }
            if (attr == ViewAttrs.selectedOnAppear) {
                this.selectedOnAppear = ta.getBoolean(ViewAttrs.selectedOnAppear, false);
                if (selectedOnAppear)
                    setSelectedOnAppear(selectedOnAppear);
            }
        }
        ta.recycle();
    }

    /**
     * Without focus-on-appear, any focus the edit text picked up during layout is dropped, so the
     * field starts idle.
     */
    private void onLayoutReady() {
        if (!selectedOnAppear)
            clearEditFocus();
    }

    private void onContainerClick(View view) {
        if (!editable) return;
        if (hasText()) {
            // With text, the hint is already shrunk and the edit text visible, so only focus and
            // caret position are needed.
            focusAndMoveCursorToEnd();
        } else {
            if (view.hasFocus()) return;
            // Shrinking the hint also reveals and focuses the edit text through the hint listener.
            hintView.shrink();
            showKeyboardDelayed();
        }
    }

    private void onEditFocusChanged(View v, boolean hasFocus) {
        // The error state is sticky: focus changes only switch between idle and focused until
        // refresh or another state change clears it.
        if (state != 2) {
            state = hasFocus ? 1 : 0;
            updateColors();
        }
        if (!hasFocus)
            showHintIfEmpty();
    }

    private boolean hasAssistiveText() {
        return !TextUtils.isEmpty(assistiveText);
    }

    private boolean hasText() {
        String text = this.editText.getText().toString();
        return !TextUtils.isEmpty(text);
    }

    private void clearEditFocus() {
        this.editText.clearFocus();
    }

    private void showHintIfEmpty() {
        if (!hasText())
            hintView.expand();
    }

    private void showKeyboard() {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Failures in getting or using the input method service are printed and otherwise
            // ignored.
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void focusAndMoveCursorToEnd() {
        this.editText.requestFocus();
        // Putting the selection at the text length places the caret after the last character.
        editText.setSelection(this.editText.getText().length());
    }

    private void showHelperText(String message) {
        helperText.setVisibility(VISIBLE);
        helperText.setText(message);
        // Resets any red colour left behind by showError.
        helperText.setTextColor(ContextCompat.getColor(getContext(), Colors.secondaryText));
    }

    private void revealEditText() {
        editText.setVisibility(VISIBLE);
        focusAndMoveCursorToEnd();
    }

    private void hideEditText() {
        editText.setVisibility(INVISIBLE);
        editText.clearFocus();
    }

    private void updateCounter() {
        String currentText = editText.getText().toString();
        int count = currentText.length();
        // For example, 5 characters with maxLength 20 show "5/20", and with maxLength 0 just "5".
        counterView.setText(maxLength > 0 ? (count + "/" + maxLength) : String.valueOf(count));
    }

    private void updateColors() {
        // The hint is recoloured in every case except an error when keepStateColor is false.
        if (keepStateColor || state != 2) {
            hintView.updateTextColor(state);
        }
        switch (state) {
            case 0:
                setBorderColor(Colors.defaultBorder, Colors.secondaryText);
                break;
            case 1:
                setBorderColor(Colors.focusedBorder, Colors.secondaryText);
                break;
            case 2:
                setBorderColor(Colors.error, Colors.error);
                break;
        }
    }

    private void setBorderColor(int borderColor, int counterColor) {
        // mutate keeps this stroke change from affecting other views that share the same
        // background drawable, and the background must be a GradientDrawable for the cast to work.
        final GradientDrawable drawable = (GradientDrawable) container.getBackground().mutate();
        drawable.setStroke(dpToPx(1), ContextCompat.getColor(getContext(), borderColor));
        counterView.setTextColor(ContextCompat.getColor(getContext(), counterColor));
    }

    public void refresh() {
        if (hasAssistiveText())
            showHelperText(assistiveText);
        else
            helperText.setVisibility(GONE);
        if(!hasEndIcon) {
            endIcon.setVisibility(GONE);
        }

        // Recomputing the state from focus is the only step here that leaves the error state.
        state = editText.hasFocus() ? 1 : 0;

        updateColors();
    }

    public void enableCounter() {
        counterEnabled = true;
        counterView.setVisibility(VISIBLE);
    }

    private int dpToPx(float px) {
        try {
            final float scale = getContext().getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel; 1 at density 2.625 gives
            // 3.125, which becomes 3.
            return (int) (px * scale + 0.5);
        } catch (Exception ex) {
            return 0;
        }
    }

    private void addCounterWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter();
            }
        });
    }

    private void showKeyboardDelayed() {
        // The Handler uses the calling thread's looper; the 250 ms delay lets the reveal and focus
        // happen before the keyboard is requested.
        new Handler().postDelayed(() -> showKeyboard(), 250);
    }

    public void showError(String str) {
        helperText.setTextColor(Color.RED);
        helperText.setVisibility(VISIBLE);
        helperText.setText(str);
        // The end icon is shown but its drawable is left as it is, so it shows whatever
        // setDrawableRight last set.
        if(showErrorIcon)
            endIcon.setVisibility(VISIBLE);
        this.state = 2;
        updateColors();
    }

    public void setAssistiveText(String assistiveText) {
        this.assistiveText = assistiveText;
        // The helper line is made visible even for empty text; refresh hides it in that case.
        showHelperText(assistiveText);
    }

    public void setCounterMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // This replaces any input filters already on the edit text; a limit of 0 lets no
        // characters be entered.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        updateCounter();
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getDrawableLeft() {
        return startIcon;
    }

    public ImageView getDrawableRight() {
        return endIcon;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String str) {
        // The idle state, or a hidden edit text, shrinks the hint, and it does so even for empty text.
        if (state == 0 || editText.getVisibility() != VISIBLE)
            hintView.shrink();
        // Changing the text also fires any counter watchers, so the counter stays current.
        this.editText.setText(str);
    }

    public CharSequence getHints() {
        return helperText.getText();
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        startIcon.setVisibility(VISIBLE);
        startIcon.setImageDrawable(drawableLeft);
    }

    public void setDrawableRight(Drawable drawableRight) {
        endIcon.setVisibility(VISIBLE);
        endIcon.setImageDrawable(drawableRight);
        hasEndIcon = true;
    }

    public void setCursorVisible(boolean cursorVisible) {
        editText.setCursorVisible(cursorVisible);
    }

    public void setHints(String str) {
        hintView.setText(str);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.editable = enabled;
        // Disabling also stops the edit text from taking focus by touch.
        editText.setFocusableInTouchMode(enabled);
    }

    public void setMaxLines(int maxLines) {
        // Zero is treated as not set and leaves the edit text unchanged.
        if (maxLines == 0)
            return;
        if (maxLines == 1)
            editText.setSingleLine();
        else
            editText.setMaxLines(maxLines);
    }

    public void setSelectedOnAppear(boolean selectedOnAppear) {
        this.selectedOnAppear = selectedOnAppear;
        if(!selectedOnAppear)
            return;
        // The global layout listener waits until the field has been laid out, then removes itself
        // so the focus and keyboard steps run only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!editable) return;
                focusAndMoveCursorToEnd();
                // Shrinking after focusing is needed because the edit text stays hidden until the
                // hint's shrink start reveals it.
                hintView.shrink();
                showKeyboardDelayed();
            }
        });
    }
}

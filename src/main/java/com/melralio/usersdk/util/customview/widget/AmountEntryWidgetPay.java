/*
 * Custom amount field that inflates a layout holding a title, a currency label, an amount
 * EditText, and a message line with an info icon, then configures them from XML attributes in
 * init. Text edits recolor the currency label and go to an AmountChangeListener; focus changes
 * repaint the input's stroke and go to a FocusChangeListener. The hasError flag decides the stroke
 * color: setErrorMessage sets it, setMessage or resetError clears it, and while it is true, focus
 * changes keep the error stroke. setAmountLimit replaces any length filter set from attributes.
 */
package com.melralio.usersdk.util.customview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.Colors;
import res.DefaultResources;
import res.Layouts;
import res.Styleable;
import res.ViewIds;

import app.extensions.DecimalInputFilter;
import app.extensions.PaisaExtensionsKt;
import app.extensions.PayViewHelpersKt;
import app.extensions.RoundedBackgroundKt;
import app.extensions.ViewExtensionsKt;
import app.extensions.WalletHomeViewsKt;

public final class AmountEntryWidgetPay extends RelativeLayout {

    public static final Companion Companion = new Companion();
    private RelativeLayout rlInput;
    private TextView tvTitle;
    private TextView tvCurrency;
    public EditText etAmount;
    private TextView tvMessage;
    private ImageView ivInfo;
    private AmountChangeListener amountChangeListener;
    private FocusChangeListener focusChangeListener;
    /**
     * True between setErrorMessage and the next setMessage or resetError; setFocusChangeListener
     * reads it so that gaining or losing focus does not hide the error stroke.
     */
    private boolean hasError;
    /**
     * Pixel radius from the cornerRadius attribute, 8dp by default, used by every stroke
     * background the widget paints; the disabled state uses its own fixed 8dp instead.
     */
    private int cornerRadius;

    public AmountEntryWidgetPay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    /**
     * Static accessor through which the anonymous TextWatcher in init reads the listener at each
     * edit, so a listener set later with setListener is still seen.
     */
    public static final AmountChangeListener getAmountChangeListener(AmountEntryWidgetPay amountEntryWidgetPay) {
        return amountEntryWidgetPay.amountChangeListener;
    }

    public static final TextView getCurrencyView(AmountEntryWidgetPay amountEntryWidgetPay) {
        return amountEntryWidgetPay.tvCurrency;
    }

    // Calls resetError, using false for every argument whose bit is set in the mask.
    public static void resetErrorDefault(AmountEntryWidgetPay amountEntryWidgetPay, boolean hideMessage, boolean useDefaultStroke, int mask, Object unused) {
        // For example, mask 3 turns both flags false, so resetError keeps the message visible and
        // paints the focused stroke color.
        if ((mask & 1) != 0) {
            hideMessage = false;
        }
        if ((mask & 2) != 0) {
            useDefaultStroke = false;
        }
        amountEntryWidgetPay.resetError(hideMessage, useDefaultStroke);
    }

    private final void init(Context context, AttributeSet attributeSet) {
        View view = LayoutInflater.from(context).inflate(Layouts.widgetAmountEntry, this, true);
        this.rlInput = (RelativeLayout) view.findViewById(ViewIds.rlInput);
        View titleView = view.findViewById(ViewIds.tvTitle);
        this.tvTitle = (TextView) titleView;
        View currencyView = view.findViewById(ViewIds.tvCurrency);
        this.tvCurrency = (TextView) currencyView;
        View amountView = view.findViewById(ViewIds.etAmount);
        setEtAmount((EditText) amountView);
        View messageView = view.findViewById(ViewIds.tvMessage);
        this.tvMessage = (TextView) messageView;
        View infoView = view.findViewById(ViewIds.ivInfo);
        this.ivInfo = (ImageView) infoView;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.AmountEntryWidgetPay);
        String title = typedArray.getString(Styleable.AmountEntryWidgetPay_title);
        String hint = typedArray.getString(Styleable.AmountEntryWidgetPay_hint);
        String message = typedArray.getString(Styleable.AmountEntryWidgetPay_message);
        String errorMessage = typedArray.getString(Styleable.AmountEntryWidgetPay_errorMessage);
        // -1 marks an absent maxLength; only a set value installs a LengthFilter below.
        int maxLength = typedArray.getInt(Styleable.AmountEntryWidgetPay_maxLength, -1);
        boolean showTitle = typedArray.getBoolean(Styleable.AmountEntryWidgetPay_showTitle, true);
        // Defaults to 32dp converted to pixels; getDimensionPixelSize returns whole pixels,
        // widened here to float for setTextSize.
        float textSize = typedArray.getDimensionPixelSize(Styleable.AmountEntryWidgetPay_textSize, WalletHomeViewsKt.dpToPx(context, 32));
        // Read before setMessage and setErrorMessage run below, because both paint the stroke with
        // this radius; left at the field default of 0, the corners would be square.
        this.cornerRadius = typedArray.getDimensionPixelSize(Styleable.AmountEntryWidgetPay_cornerRadius, WalletHomeViewsKt.dpToPx(context, 8));
        if (showTitle) {
            if (title != null) {
                this.tvTitle.setText(title);
            }
        } else {
            // Gone, so the title takes no space.
            this.tvTitle.setVisibility(View.GONE);
        }
        if (hint != null) {
            this.getEtAmount().setHint(hint);
        }
        if (message != null) {
            this.setMessage(message);
        }
        // Applied after the plain message, so when both attributes are given, the error text,
        // error color and hasError set to true win.
        if (errorMessage != null) {
            this.setErrorMessage(errorMessage);
        }
        // Pixels, matching getDimensionPixelSize. A scaled unit would scale the size a
        // second time.
        this.getEtAmount().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.tvCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A later setAmountLimit call replaces this filter array, since setFilters swaps the whole
        // set.
        if (maxLength != -1) {
            this.getEtAmount().setFilters(new InputFilter[]{(InputFilter) new InputFilter.LengthFilter(maxLength)});
        }
        // Recycled once all attributes are read; the listeners below take nothing from the array.
        typedArray.recycle();
        this.getEtAmount().setOnFocusChangeListener(new android.view.View.OnFocusChangeListener(){

            public final void onFocusChange(View view, boolean hasFocus) {
                AmountEntryWidgetPay.onAmountFocusChanged(AmountEntryWidgetPay.this, view, hasFocus);
            }
        });
        this.getEtAmount().addTextChangedListener(new TextWatcher(){

            public void afterTextChanged(Editable editable) {
                TextView textView = AmountEntryWidgetPay.getCurrencyView(AmountEntryWidgetPay.this);
                // The currency label takes the hint color while the amount is empty.
                textView.setTextColor(PayViewHelpersKt.getColorCompat(context, String.valueOf(editable).length() == 0 ? Colors.textHint : Colors.textPrimary));
                AmountChangeListener amountChangeListener = AmountEntryWidgetPay.getAmountChangeListener(AmountEntryWidgetPay.this);
                if (amountChangeListener != null) {
                    // Fires for user typing and also for setAmount, clearAmount and resetAmount,
                    // since they change the same Editable.
                    amountChangeListener.onAmountChanged(String.valueOf(editable));
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
    }

    /**
     * Repaints the stroke for the new focus state first and then notifies the optional
     * FocusChangeListener, so the listener sees the widget already restyled.
     */
    private static final void onAmountFocusChanged(AmountEntryWidgetPay amountEntryWidgetPay, View view, boolean hasFocus) {
        amountEntryWidgetPay.setFocusChangeListener(hasFocus);
        FocusChangeListener focusChangeListener = amountEntryWidgetPay.focusChangeListener;
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChanged(hasFocus);
        }
    }

    /**
     * Clears hasError and paints the stroke in the default or focused color; hideMessage hides
     * both the message and the info icon, otherwise they stay as they were.
     */
    public final void resetError(boolean hideMessage, boolean useDefaultStroke) {
        this.hasError = false;
        RelativeLayout relativeLayout = this.rlInput;
        int radius = this.cornerRadius;
        int strokeColor = useDefaultStroke ? Colors.strokeDefault : Colors.strokeFocused;
        RoundedBackgroundKt.setStrokeBackground((View) relativeLayout, Colors.inputBackground, strokeColor, radius, 1);
        if (hideMessage) {
            this.tvMessage.setVisibility(View.GONE);
            this.ivInfo.setVisibility(View.GONE);
        }
    }

    public final void clearAmount() {
        this.getEtAmount().getText().clear();
    }

    public final void resetAmount() {
        this.getEtAmount().getText().clear();
    }

    public final String getAmount() {
        return this.getEtAmount().getText().toString();
    }

    /**
     * Parses the text as a double before toPaisa converts it; empty text, such as after
     * clearAmount, makes Double.parseDouble throw NumberFormatException.
     */
    public final long getAmountInPaisa() {
        return PaisaExtensionsKt.toPaisa(Double.parseDouble(this.getEtAmount().getText().toString()));
    }

    public final EditText getEtAmount() {
        return this.etAmount;
    }

    public final boolean hasError() {
        return this.hasError;
    }

    /**
     * Sets the keyboard type and a single input filter from the digit count of maxAmount: a
     * LengthFilter when decimals are off, otherwise a DecimalInputFilter given that count and 2.
     * The new filter array drops any maxLength filter from the attributes.
     */
    public final void setAmountLimit(long maxAmount, boolean allowDecimal) {
        int maxDigits = PaisaExtensionsKt.digitCount(maxAmount);
        EditText editText = this.getEtAmount();
        // 8194 is a decimal number input, 2 a plain number input.
        int inputType = allowDecimal ? 8194 : 2;
        editText.setInputType(inputType);
        InputFilter inputFilter;
        if (allowDecimal) {
            inputFilter = new DecimalInputFilter(maxDigits, 2);
        } else {
            inputFilter = new InputFilter.LengthFilter(maxDigits);
        }
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * Toggles the message and icon together, leaving their text, color and hasError unchanged.
     */
    public final void setMessageVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.tvMessage.setVisibility(visibility);
        visibility = visible ? View.VISIBLE : View.GONE;
        this.ivInfo.setVisibility(visibility);
    }

    /**
     * Moves the cursor after the last character so further typing appends to the set amount.
     */
    public final void setAmount(String amount) {
        this.getEtAmount().setText(amount);
        this.getEtAmount().setSelection(this.getEtAmount().getText().toString().length());
    }

    /**
     * Enabled restores the input drawable and normal colors, recomputing the currency color from
     * whether the amount is empty, as the text watcher does; disabled grays out every part and
     * blocks touch focus.
     */
    public final void setAmountWidgetEnableState(boolean enabled) {
        if (enabled) {
            this.rlInput.setBackground(WalletHomeViewsKt.getDrawableCompat(getContext(), DefaultResources.bgAmountInput));
            this.getEtAmount().setBackgroundColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.inputBackground));
            this.getEtAmount().setTextColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.textPrimary));
            this.getEtAmount().setHintTextColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.textHint));
            this.tvCurrency.setTextColor(PayViewHelpersKt.getColorCompat(getContext(), this.getEtAmount().getText().toString().length() == 0 ? Colors.textHint : Colors.textPrimary));
            this.tvTitle.setTextColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.textTitle));
            this.getEtAmount().setFocusableInTouchMode(true);
            return;
        }
        // Focus is cleared before the disabled background is set: losing focus runs the focus
        // callback, which repaints the stroke background and would otherwise overwrite the
        // disabled one.
        this.getEtAmount().clearFocus();
        WalletHomeViewsKt.setRoundedBackground(this.rlInput, Colors.disabledBackground, WalletHomeViewsKt.dpToPx(getContext(), 8));
        this.getEtAmount().setBackgroundColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.disabledBackground));
        this.getEtAmount().setTextColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.textSecondary));
        this.getEtAmount().setHintTextColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.textSecondary));
        this.tvCurrency.setTextColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.textSecondary));
        this.tvTitle.setTextColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.textSecondary));
        this.getEtAmount().setFocusableInTouchMode(false);
    }

    /**
     * Marks the error state so focus changes keep the error stroke until setMessage or resetError
     * clears it.
     */
    public final void setErrorMessage(String errorMessage) {
        this.hasError = true;
        this.tvMessage.setVisibility(View.VISIBLE);
        RoundedBackgroundKt.setStrokeBackground(this.rlInput, Colors.inputBackground, Colors.error, this.cornerRadius, 1);
        this.tvMessage.setTextColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.error));
        this.tvMessage.setText(errorMessage);
        ViewExtensionsKt.showView(this.ivInfo);
        ViewExtensionsKt.showView(this.tvMessage);
        this.ivInfo.setBackground(WalletHomeViewsKt.getDrawableCompat(getContext(), DefaultResources.icErrorInfo));
    }

    public final void setEtAmount(EditText editText) {
        this.etAmount = editText;
    }

    /**
     * Picks the stroke color with the error first: the error color whenever hasError is set, else
     * focused or default by hasFocus.
     */
    public final void setFocusChangeListener(boolean hasFocus) {
        int strokeColor = this.hasError ? Colors.error : hasFocus ? Colors.strokeFocused : Colors.strokeDefault;
        RoundedBackgroundKt.setStrokeBackground(this.rlInput, Colors.inputBackground, strokeColor, this.cornerRadius, 1);
    }

    public final void setFocusListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public final void setListener(AmountChangeListener listener) {
        this.amountChangeListener = listener;
    }

    /**
     * Shows a neutral message: clears hasError, restores the default stroke and swaps the icon to
     * the info drawable.
     */
    public final void setMessage(String message) {
        this.hasError = false;
        this.tvMessage.setVisibility(View.VISIBLE);
        RoundedBackgroundKt.setStrokeBackground(this.rlInput, Colors.inputBackground, Colors.strokeDefault, this.cornerRadius, 1);
        this.tvMessage.setTextColor(PayViewHelpersKt.getColorCompat(getContext(), Colors.textSecondary));
        this.tvMessage.setText(message);
        ViewExtensionsKt.showView(this.ivInfo);
        ViewExtensionsKt.showView(this.tvMessage);
        this.ivInfo.setBackground(WalletHomeViewsKt.getDrawableCompat(getContext(), DefaultResources.icInfo));
    }

    public static interface AmountChangeListener {
        public void onAmountChanged(String amount);
    }

    public static interface FocusChangeListener {
        public void onFocusChanged(boolean hasFocus);
    }

    public static final class Companion {
        private Companion() {
        }
    }

}

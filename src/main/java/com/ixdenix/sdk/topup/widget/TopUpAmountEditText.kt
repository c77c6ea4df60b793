/*
 * A numeric edit field whose text is the taka sign followed by digits; it exposes the parsed
 * amount and notifies an OnAmountChangeListener. AmountTextWatcher formats what the user types.
 * Programmatic changes (restore, setAmount, clearAmount) detach that watcher first, so they cause
 * no onAmountChanged or onAmountCleared callback. setStrokeColor recolors the border of a mutated
 * copy of the background drawable.
 */
package com.ixdenix.sdk.topup.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import topup.R
import app.ui.util.getColorCompat
import app.ui.util.getDrawableCompat
import app.topup.util.setMaxLength
import kotlin.math.min

class TopUpAmountEditText : AppCompatEditText {

    /**
     * mutate() stops stroke changes from reaching other users of the same drawable resource; if
     * the resource is not a GradientDrawable this is null and setStrokeColor has no effect.
     */
    private val backgroundDrawable: GradientDrawable? =
        context
            .getDrawableCompat(R.drawable.bg_edit_text_amount)
            ?.mutate()
                as? GradientDrawable

    internal var amountListener: OnAmountChangeListener? = null

    internal val nonDigitRegex = Regex("[^\\d]")

    /**
     * One dp converted to whole pixels, for example 3 on a screen with density 3.
     */
    private val strokeWidth = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            resources.displayMetrics
        )
        .toInt()

    /**
     * Field initializers run before either constructor body, so the watcher already exists when it
     * is attached.
     */
    private val watcher: AmountTextWatcher = AmountTextWatcher(this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        background = backgroundDrawable
        inputType = InputType.TYPE_CLASS_NUMBER
        imeOptions = EditorInfo.IME_ACTION_DONE
        setMaxLength(MAX_LENGTH)
        addTextChangedListener(watcher)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        background = backgroundDrawable
        inputType = InputType.TYPE_CLASS_NUMBER
        imeOptions = EditorInfo.IME_ACTION_DONE
        setMaxLength(MAX_LENGTH)
        addTextChangedListener(watcher)
    }

    // The first character is the currency sign, the rest are digits
    val amount: Int?
        get() = if (text?.length == 0) null else text?.drop(1).toString().toInt()

    /**
     * Restoring the saved text must not be reformatted or reported as an edit, so the listener
     * gets onRestored instead.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        removeTextChangedListener(watcher)
        super.onRestoreInstanceState(state)
        addTextChangedListener(watcher)
        amountListener?.onRestored()
    }

    // Keeps the cursor behind the currency sign
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // The length check leaves an empty field alone; for example, a cursor placed at 0 in the
        // sign followed by 50 is moved to 1.
        if (length() > 1 && selStart < 1) {
            setSelection(1)
            return
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    /**
     * A null amount leaves the text unchanged. Otherwise the cursor is placed at the end, capped
     * at MAX_LENGTH, and no listener callback fires.
     */
    fun setAmount(amount: Int?) {
        removeTextChangedListener(watcher)
        amount?.run {
            val value = TAKA_SIGN + this
            setText(value)
            setSelection(min(MAX_LENGTH, value.length))
        }
        addTextChangedListener(watcher)
    }

    /**
     * Empties the field without calling onAmountCleared.
     */
    fun clearAmount() {
        removeTextChangedListener(watcher)
        text?.clear()
        addTextChangedListener(watcher)
    }

    fun setStrokeColor(color: Int) {
        backgroundDrawable?.setStroke(strokeWidth, context.getColorCompat(color))
        background = backgroundDrawable
    }

    fun setOnAmountChangeListener(onAmountChangeListener: OnAmountChangeListener) {
        amountListener = onAmountChangeListener
    }

    interface OnAmountChangeListener {
        fun onAmountChanged(amount: Int)
        fun onAmountCleared()
        fun onRestored()
    }

    companion object {
        private const val MAX_LENGTH = 6
        internal const val TAKA_SIGN = "\u09F3"
    }

}

/*
 * Shows a transaction's amount, fee, total and an optional note in an inflated layout. The
 * constructor reads two XML attributes: the theme and whether the note row is kept.
 * `setTransactionDetails` fills every field and may hide or show the note row based on those two
 * flags. The single-field setters only change text and never touch visibility.
 */
package com.melralio.usersdk.util.customview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import usersdk.R

internal class ConfirmTransactionWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private lateinit var tvTotalAmount: TextView
    private lateinit var tvFee: TextView
    private lateinit var tvAmount: TextView
    private lateinit var tvNote: TextView
    private lateinit var noteRl: RelativeLayout

    /**
     * Holds true when the `noteLayout` attribute is absent or equals `KEEP_NOTE_LAYOUT`. While it
     * is true, `setTransactionDetails` never changes the note row's visibility.
     */
    private var keepNoteLayout = true
    /**
     * Remembered so that a later non-empty note does not show a note row that the dark theme hid
     * at inflation.
     */
    private var isDarkTheme = false


    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_confirm_transaction_widget, this, true)
        tvNote = view.findViewById(R.id.tvNote)
        tvAmount = view.findViewById(R.id.tvAmount)
        tvFee = view.findViewById(R.id.tvFee)
        tvTotalAmount = view.findViewById(R.id.tvTotalAmount)
        noteRl = view.findViewById(R.id.noteRl)

        val a = context.obtainStyledAttributes(attrs, R.styleable.ConfirmTransactionWidgetPay)

        val theme = a.getInt(R.styleable.ConfirmTransactionWidgetPay_widgetTheme, THEME_LIGHT)
        // Any value other than 0, for example 1, sets this to false.
        keepNoteLayout = a.getInt(R.styleable.ConfirmTransactionWidgetPay_noteLayout, KEEP_NOTE_LAYOUT) == KEEP_NOTE_LAYOUT
        isDarkTheme = theme == THEME_DARK
        // With the dark theme and `keepNoteLayout` true, the note row stays hidden for the
        // widget's whole life.
        if (theme == THEME_DARK) {
            noteRl.visibility = GONE
        }
        // Recycled only after every attribute has been read, because the `TypedArray` must not be
        // used once recycled.
        a.recycle()
    }

    fun setTransactionDetails(
        amount: String,
        fee: String,
        totalAmount: String,
        note: String?
    ) {
        tvAmount.text = amount
        // The fee goes through the `transaction_fee` format string here, whereas `setFee` writes
        // the raw value.
        tvFee.text = context.getString(R.string.transaction_fee, fee)
        tvTotalAmount.text = totalAmount
        tvNote.text = if (note.isNullOrEmpty()) "--" else note
        // A null or empty note shows "--". The row is hidden only when keepNoteLayout is false,
        // and a later non-empty note shows it again unless the dark theme hid it.
        if (note.isNullOrEmpty() && !keepNoteLayout) {
            noteRl.visibility = GONE
        } else if (!keepNoteLayout && !isDarkTheme) {
            noteRl.visibility = VISIBLE
        }
    }

    fun setAmount(amount: String) {
        tvAmount.text = amount
    }

    fun setFee(fee: String) {
        tvFee.text = fee
    }

    /**
     * Sets the text as given: no "--" fallback and no change to the note row's visibility.
     */
    fun setNote(note: String) {
        tvNote.text = note
    }

    fun setTotalAmount(totalAmount: String) {
        tvTotalAmount.text = totalAmount
    }

    companion object {
        private const val THEME_LIGHT = 0
        private const val THEME_DARK = 1

        /**
         * Also the default, so a widget declared without the attribute keeps its note row.
         */
        private const val KEEP_NOTE_LAYOUT = 0
    }
}

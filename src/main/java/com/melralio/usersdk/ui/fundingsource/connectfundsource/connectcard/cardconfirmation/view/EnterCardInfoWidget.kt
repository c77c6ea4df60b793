/*
 * Collects a card number, expiry, CVC and cardholder name in an inflated layout and reports one
 * combined validity flag to a registered CardInfoValidator. Watchers on the number and expiry
 * fields set per-field flags, show or hide error views and swap backgrounds, then call
 * validateInputs. The CVC and name fields only re-run that combined check. The card number can
 * only become valid after configureCardLimits attaches its watcher. getCardInfoInJson serializes
 * the entered values with Gson.
 */
package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectcard.cardconfirmation.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.card.CardInfo
import app.cardinput.CardInputErrorListener
import app.cardinput.CardNumberWatcher
import app.cardinput.ExpiryDateWatcher
import app.extensions.DateUtils
import app.extensions.MaskedPasswordTransformationMethod
import app.extensions.SimpleTextWatcher
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.show
import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import com.google.gson.Gson

class EnterCardInfoWidget : RelativeLayout {

    lateinit var etCardNumber: EditText
    private lateinit var etCardExpiry: EditText

    private lateinit var etCardName: EditText
    private lateinit var tvInvalidCardAlert: TextView
    private lateinit var tvExpiryAlert: TextView
    private lateinit var ivInvalidCardAlert: ImageView
    private lateinit var ivExpiryAlert: ImageView

    private lateinit var etCvc: EditText

    /**
     * Set only by the CardNumberWatcher callbacks, so this stays false until configureCardLimits
     * has run.
     */
    private var cardNumberValid = false
    private var expiryValid = false

    private var cardInfoValidator: CardInfoValidator? = null

    /**
     * This default of 19 is replaced in configureCardLimits, and validateInputs requires the card
     * number text to match it exactly.
     */
    private var cardNumberLength = 19
    private var cvcLength = 3

    constructor(context: Context) : super(context) { initViews(context, null) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initViews(context, attrs) }

    private fun initViews(context: Context, attrs: AttributeSet?) {

        val root = LayoutInflater.from(context).inflate(LayoutRes.widgetEnterCardInfo, this, true)
        etCardNumber = root.findViewById(IdRes.etCardNumber)
        etCardExpiry = root.findViewById(IdRes.etCardExpiry)
        tvInvalidCardAlert = root.findViewById(IdRes.tvInvalidCardAlert)
        etCardName = root.findViewById(IdRes.etCardName)
        tvExpiryAlert = root.findViewById(IdRes.tvExpiryAlert)
        ivInvalidCardAlert = root.findViewById(IdRes.ivInvalidCardAlert)
        ivExpiryAlert = root.findViewById(IdRes.ivExpiryAlert)
        etCardExpiry = root.findViewById(IdRes.etCardExpiry)
        etCvc = root.findViewById(IdRes.etCvc)

        // Masks the CVC on screen while its text keeps the real characters for validation and JSON
        // output.
        etCvc.transformationMethod = MaskedPasswordTransformationMethod()

        setupExpiryWatcher()

        // The CVC and name have no per-field rule here, and their lengths are checked only inside
        // validateInputs.
        etCvc.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                validateInputs()
            }
        })

        etCardName.addTextChangedListener(object  : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                validateInputs()
            }
        })

    }

    private fun setupExpiryWatcher() {
        // If no current month and year are returned, no expiry watcher is attached, so expiryValid
        // stays false and the form never reports valid.
        val today: Pair<Int, Int>? = DateUtils.getCurrentMonthYear()
        today?.let { currentMonthYear ->
            etCardExpiry.addTextChangedListener(ExpiryDateWatcher(currentMonthYear, object: CardInputErrorListener {
                // The first validateInputs call still sees the old expiryValid, and the call after
                // the flag is set reports the valid expiry.
                override fun onValid() {
                    validateInputs()
                    tvExpiryAlert.hide()
                    ivExpiryAlert.hide()
                    expiryValid = true
                    validateInputs()
                }

                // Returns the field to its neutral look with no alert, but still counts the expiry
                // as not valid.
                override fun clearError() {
                    expiryValid = false
                    tvExpiryAlert.hide()
                    ivExpiryAlert.hide()
                    etCardExpiry.background = context.getDrawableCompat(DrawableRes.cardInputBackground)
                    validateInputs()
                }

                override fun onInvalid() {
                    expiryValid = false
                    tvExpiryAlert.show()
                    ivExpiryAlert.show()
                    etCardExpiry.background = context.getDrawableCompat(DrawableRes.cardInputErrorBackground)
                    validateInputs()
                }

            }))
        }
    }

    /**
     * Runs on every relevant edit and may send the same value repeatedly. The name must be at
     * least 5 characters after trimming, so " Al B " trims to "Al B" (4) and fails.
     */
    private fun validateInputs() {
        cardInfoValidator?.onValidityChanged(expiryValid &&
                cardNumberValid &&
                etCardNumber.text.length == cardNumberLength &&
                etCvc.text.length == cvcLength &&
                etCardName.text.toString().trim().length >= 5)
    }

    /**
     * Trimmed the same way as the name check in validateInputs.
     */
    val accountName: String
        get() = etCardName.text.toString().trim()

    fun setCardInfoValidator(cardInfoValidator: CardInfoValidator) {
        this.cardInfoValidator = cardInfoValidator
    }

    /**
     * Does not check validity first, so callers should wait for onValidityChanged(true).
     * Whitespace is removed from the number and expiry, turning "4111 1111 1111 1111" into
     * "4111111111111111", but the CVC is sent as typed.
     */
    fun getCardInfoInJson(): String {
        val gson = Gson()
        val plainCardNumber = etCardNumber.text.toString().replace("\\s".toRegex(), "")
        val plainExpiry: String  = etCardExpiry.text.toString().replace("\\s".toRegex(), "")
        val plainCvc = etCvc.text.toString()
        return gson.toJson(CardInfo(plainCardNumber, plainExpiry, plainCvc))
    }

    fun configureCardLimits(maxCardNumberLength: Int, maxCvcLength: Int, cardType: String) {
        // Adds 3 characters beyond maxCardNumberLength for both the input filter and the
        // exact-length check, so 16 gives 19, the default cardNumberLength.
        val maxPlainCardLength = maxCardNumberLength + 3
        cardNumberLength = maxPlainCardLength
        cvcLength = maxCvcLength
        etCardNumber.filters = arrayOf(InputFilter.LengthFilter(maxPlainCardLength))
        etCvc.filters = arrayOf(InputFilter.LengthFilter(maxCvcLength))
        // Each call adds another CardNumberWatcher and keeps any attached earlier.
        etCardNumber.addTextChangedListener(CardNumberWatcher(maxPlainCardLength, cardType, object: CardInputErrorListener {
            override fun onValid() {
                cardNumberValid = true
                tvInvalidCardAlert.hide()
                ivInvalidCardAlert.hide()
                validateInputs()
            }

            override fun clearError() {
                cardNumberValid = false
                tvInvalidCardAlert.hide()
                ivInvalidCardAlert.hide()
                etCardNumber.background = context.getDrawableCompat(DrawableRes.cardInputBackground)
                validateInputs()
            }

            override fun onInvalid() {
                cardNumberValid = false
                tvInvalidCardAlert.show()
                ivInvalidCardAlert.show()
                etCardNumber.background = context.getDrawableCompat(DrawableRes.cardInputErrorBackground)
                validateInputs()
            }

        }))
    }

    /**
     * Receives the combined result of all field checks after any relevant edit.
     */
    interface CardInfoValidator {
        fun onValidityChanged(isValid: Boolean)
    }

    companion object

}

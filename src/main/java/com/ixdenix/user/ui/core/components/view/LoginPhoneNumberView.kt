/*
 * A phone-number input for login: text edits are checked against the chosen country's rules and
 * reported to a listener as valid or invalid, and a flag button forwards clicks to the same
 * listener. setCountry drives both the flag and prefix display and the validation rules. It also
 * empties the field, which runs the text watcher again. The isEnable flag gates the watcher, the
 * clear button and flag clicks.
 */
package com.ixdenix.user.ui.core.components.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.auth.model.Country
import app.ui.binding.ViewLoginPhoneNumberBinding
import app.ui.util.addPlusPrefix
import com.ixdenix.user.R

class LoginPhoneNumberView : RelativeLayout, View.OnClickListener {

    // region: FIELDS
    private lateinit var binding: ViewLoginPhoneNumberBinding
    private var listener: LoginPhoneNumberViewListener? = null
    private var country: Country? = null
    /**
     * When false, edits are not reported, the clear button's visibility is not refreshed, and
     * clear and flag clicks are ignored.
     */
    private var isEnable: Boolean = true
    // endregion

    // region: VIEWS
    private val etPhoneNumber get() = binding.etPhoneNumber
    private val ivClearText get() = binding.ivClearText
    private val ivCountryFlag get() = binding.ivCountryFlag
    private val tvCountryCode get() = binding.tvCountryCode
    // endregion

    // region: CONSTRUCTORS
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }
    // endregion

    private fun initViews() {
        // Attaching to this layout makes the inflated views its children; the listeners below need
        // the binding to exist.
        binding = ViewLoginPhoneNumberBinding.inflate(LayoutInflater.from(context), this, true)
        ivClearText.setOnClickListener { onClearClicked() }
        etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!isEnable) {
                    return
                }
                with(listener) {
                    // Empty or rule-breaking text is invalid; otherwise the listener gets the
                    // number without its leading zero.
                    if (s == null || s.isEmpty() || !isValidPhoneNumber(s.toString())) {
                        this?.onPhoneNumberInvalid()
                    } else {
                        this?.onPhoneNumberValid(getPhoneNumber())
                    }
                    // Runs for both outcomes, so the clear icon shows whenever the field holds
                    // text.
                    refreshClearButton(s?.toString() ?: "")
                }
            }
        })

        binding.btnFlag.setOnClickListener(this)
    }

    private fun isValidPhoneNumber(phone: String): Boolean {
        // Only one leading zero is removed, e.g. "01712345678" becomes "1712345678", length 10,
        // and its first two digits "17" are what the allow list is checked against.
        val phoneNumber = phone.removePrefix("0")
        with(country) {
            // With no country or no rules, any non-empty text passes.
            if (this != null) {
                this.rules?.let { rules ->
                    if (phoneNumber.length < rules.min) return false
                    // Both min and max are inclusive bounds.
                    if (phoneNumber.length > rules.max) return false
                    rules.allow?.let { list ->
                        if (phoneNumber.length < 2 || !list.contains("${phoneNumber[0]}${phoneNumber[1]}")) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnFlag -> {
                if (!isEnable) return
                listener?.onFlagClicked()
            }
        }
    }

    // region: PUBLIC
    fun setCountry(country: Country?) {
        this.country = country
        // Codes other than these show no flag.
        ivCountryFlag.setImageDrawable(null)
        when (this.country?.code) {
            "BD" -> ivCountryFlag.setImageResource(R.drawable.ic_bangladesh_flag)
            "NP" -> ivCountryFlag.setImageResource(R.drawable.ic_nepal_flag)
        }
        // A null prefix leaves the old code text in place.
        this.country?.countryPrefix?.let { tvCountryCode.text = it.addPlusPrefix() }
        // Emptying the field fires the watcher, so an enabled view tells the listener the number
        // is invalid.
        etPhoneNumber.setText("")
    }

    fun setEnable(isEnable: Boolean) {
        this.isEnable = isEnable
        etPhoneNumber.isEnabled = this.isEnable
        if (!this.isEnable) {
            etPhoneNumber.clearFocus()
        }
    }

    fun getCountryCodePrefix(): String {
        // Falls back to "0" when no country or prefix is set.
        return country?.countryPrefix ?: "0"
    }

    fun getPhoneNumber(): String {
        // Strips the leading zero the same way validation does, so the reported number is the one
        // that was checked.
        return etPhoneNumber.text.toString().removePrefix("0")
    }

    fun focusPhoneNumber() {
        etPhoneNumber.requestFocus()
    }

    fun setListener(listener: LoginPhoneNumberViewListener) {
        this.listener = listener
    }
    // endregion

    private fun onClearClicked() {
        if (!isEnable) return
        etPhoneNumber.setText("")
    }

    private fun refreshClearButton(text: String) {
        ivClearText.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    interface LoginPhoneNumberViewListener {
        fun onPhoneNumberValid(phoneNumber: String)
        fun onPhoneNumberInvalid()
        fun onFlagClicked()
    }
}

/*
 * Keeps the amount-entry state for a top-up screen: the amount typed or picked from fixed
 * suggestions, the selected suggestion, a layout flag, and the min and max bounds read from the
 * data source's entity. attachView must be called first because the view is lateinit, and it loads
 * the bounds and any preset amount from the data source. onViewReady then pushes that state into
 * the view, while user actions update the data source, the stored state and the validation
 * message. The state can be saved through argumentsBundle and read back with restoreState.
 */
package com.ixdenix.sdk.topup.view.amountinput

import app.topup.amount.AmountPresenter
import app.topup.amount.AmountView
import android.os.Bundle
import com.ixdenix.sdk.topup.view.base.TopUpBasePresenter
import topup2.TopUpView

/**
 * Presenter implementation for the Amount Input screen.
 * Handles the logic for managing the UI state, interacting with the data source,
 * and validating user input.
 *
 */
class AmountInputPresenterImpl : TopUpBasePresenter(), AmountPresenter {

    companion object {
        private val SUGGESTED_AMOUNTS = arrayListOf(
            20, 30, 50, 99
        )
    }

    /**
     * Set only in attachView; any view call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var amountInputView: AmountView
    private var topUpDataSource: TopUpView? = null

    /**
     * -1 means no suggestion is selected, and inputAmount uses -1 the same way for an empty
     * amount.
     */
    private var selectedSuggestionIndex = -1

    private var amountLayoutCollapsed = false

    /**
     * Defaults used until a data source entity supplies its own bounds.
     */
    private var minAmount = 20
    private var maxAmount = 1_000
    private var inputAmount = -1

    private fun resetSelection() {
        selectedSuggestionIndex = -1
        amountInputView.clearSelection()
    }

    private fun expandAmountLayout() {
        // The early return makes the view call happen only when the flag actually changes; note
        // that this method sets the flag to true and calls collapseAmountInput.
        if (amountLayoutCollapsed) return
        amountLayoutCollapsed = true
        amountInputView.collapseAmountInput()
    }

    private fun collapseAmountLayout() {
        if (!amountLayoutCollapsed) return
        amountLayoutCollapsed = false
        amountInputView.expandAmountInput()
    }

    private fun getSuggestions(): List<Int> {
        return SUGGESTED_AMOUNTS
    }

    private fun applyTopUpEntity(topUp: TopUpView?) {
        // A null data source or entity leaves every value as it was, and an entity without an
        // amount resets inputAmount to -1.
        topUp?.getTopUpEntity()?.let {
            minAmount = it.minAmount
            maxAmount = it.maxAmount
            inputAmount = it.amount ?: -1
        }
    }

    private fun reloadAmount() {
        // Reading the entity again means the bounds and the amount come from the data source
        // rather than the last typed value, whenever an entity exists.
        applyTopUpEntity(topUpDataSource)
        validateAmount(inputAmount)
    }

    /**
     * Bounds are inclusive. With the defaults 20..1000, 19 and 1001 show the range error, and 20
     * and 1000 pass. -1 is checked first, so empty input never shows an error.
     */
    private fun validateAmount(amount: Int) {
        when {
            amount == -1 -> amountInputView.hideAmountMessage()
            amount < minAmount -> amountInputView.showAmountRangeError(
                IntRange(minAmount, maxAmount)
            )

            amount > maxAmount -> amountInputView.showAmountRangeError(
                IntRange(minAmount, maxAmount)
            )

            else -> amountInputView.hideHelperText()
        }
    }

    override fun attachView(amountInputView: AmountView, topUpDataSource: TopUpView?) {
        this.amountInputView = amountInputView
        this.topUpDataSource = topUpDataSource
        applyTopUpEntity(topUpDataSource)
    }

    override fun onExpandClick() {
        // Clears the amount back to empty and resets the view, but the data source is not told.
        inputAmount = -1

        resetSelection()
        amountInputView.clearAmount()
        amountInputView.clearAmountText()
        amountInputView.hideAmountMessage()
        amountInputView.clearAmountFocus()
    }

    override val argumentsBundle: Bundle get() {
        return Bundle().apply {
            putBoolean("amount_layout_collapsed", amountLayoutCollapsed)
            putInt("selected_suggestion_index", selectedSuggestionIndex)
            putInt("input_amount", inputAmount)
        }
    }

    override fun restoreState(bundle: Bundle?) {
        // A null bundle keeps the current values, and missing keys fall back to -1, matching the
        // empty sentinels.
        if (bundle == null) return
        amountLayoutCollapsed = bundle.getBoolean("amount_layout_collapsed")
        selectedSuggestionIndex = bundle.getInt("selected_suggestion_index", -1)
        inputAmount = bundle.getInt("input_amount", -1)
    }

    override fun onViewReady() {
        amountInputView.showAmounts(getSuggestions())

        if (inputAmount > -1) {
            amountInputView.setAmount(inputAmount)
            amountInputView.showAmount(inputAmount)
            validateAmount(inputAmount)
        } else {
            // With no amount, an offer package sets the layout flag; without one, focus moves to
            // the amount field.
            val offerPackage = topUpDataSource?.getTopUpEntity()?.offerPackage
            if (offerPackage != null) expandAmountLayout()
            else amountInputView.requestAmountFocus()
        }

        if (selectedSuggestionIndex != -1) {
            amountInputView.selectAmount(selectedSuggestionIndex)
        }

        // Reapplies a collapsed state restored through restoreState.
        if (amountLayoutCollapsed) amountInputView.collapseAmountInput()
    }

    // region User Actions.
    override fun onAmountSelected(suggestionIndex: Int, amount: Int) {
        selectedSuggestionIndex = suggestionIndex
        inputAmount = amount

        // A picked suggestion is reported as a pack, unlike a typed amount.
        topUpDataSource?.updateSelection(amount, isPack = true)

        amountInputView.setAmount(amount)
        amountInputView.showAmount(amount)

        validateAmount(amount)
    }

    override fun onInfoClick() {
        if (amountLayoutCollapsed) collapseAmountLayout()
        else expandAmountLayout()
    }

    override fun onAmountEntered(text: Int?) {
        topUpDataSource?.updateSelection(pack = text, isPack = false)

        // A typed amount clears any suggestion selection.
        resetSelection()

        inputAmount = text ?: -1

        validateAmount(inputAmount)

        // For example, typing 15 with the default bounds shows the range error and still displays
        // 15, while a cleared field (null) hides the message and clears the text.
        when {
            inputAmount > -1 -> amountInputView.showAmount(inputAmount)
            else -> amountInputView.clearAmountText()
        }
    }
    // endregion

    override fun onConfirmClick() {
        reloadAmount()
    }

    override fun onContinueClick() {
        reloadAmount()
    }
}

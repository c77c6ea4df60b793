/*
 * Drives the top-up invoice screen by holding the user's selections in a TopUpEntity, fetching and
 * caching the operator list, and forwarding each change to the TopUpCallbacks view. Choosing an
 * operator, number type, amount or offer updates the entity and passes through showAmountOrOffer,
 * while two flags record whether the operator layout may collapse and whether it is collapsed.
 * Checkout runs as a chain: showEmptyState requires the manager to be enabled, checkProfile
 * requires a verified profile, verifyAccount requires an unlocked wallet, and createInvoice sends
 * the request whose result becomes topUpEntity.invoice. The flags, entity and operators are saved
 * to a Bundle and restored from it, and clearInput replays them onto a fresh view.
 */
package com.ixdenix.sdk.topup.view.invoice

import android.os.Bundle
import app.api.error.ApiError
import app.model.amount.AmountRecord
import app.topup.TopUpManager
import app.topup.model.InvoiceCreationError
import app.topup.model.RequestError
import app.topup.model.TopUpInvoiceRequest
import app.topup.util.applyObservableSchedulers
import app.topup.util.applySingleSchedulers
import app.topup.util.isSamePhoneNumber
import app.topup.util.reportUnauthorized
import app.callback2.ItemCallback
import app.callback2.ProfileCallback
import app.topup3.TopUpCallbacks
import app.topup3.TopUpView
import base.ui.LoadingState
import com.google.gson.Gson
import com.ixdenix.sdk.topup.data.model.Contact
import com.ixdenix.sdk.topup.data.model.NumberType
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.data.model.Operator
import com.ixdenix.sdk.topup.data.model.TopUpEntity
import com.ixdenix.sdk.topup.data.model.TopUpInvoice
import com.ixdenix.sdk.topup.data.model.api.ApiException
import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException
import com.ixdenix.sdk.topup.view.base.TopUpBasePresenter
import com.ixdenix.sdk.wallet.customer.model.db.Profile
import io.reactivex.disposables.Disposable
import java.net.UnknownHostException
import pay.analytics.WalletManager
import topup.api.TopUpRepository
import wallet.model.WalletLock

class InvoicePresenterImpl(
    private val topUpRepository: TopUpRepository,
    private val invoiceView: TopUpCallbacks
) : TopUpBasePresenter(), TopUpView {
    /**
     * Set to true by allowOperatorLayoutCollapse; otherwise it changes only through restoreState.
     */
    private var operatorLayoutCollapsible: Boolean = false
    /**
     * Toggled by collapseOperatorLayout and expandOperatorLayout. Each returns early when the flag
     * already matches, so the view gets showConfirmDialog or onRetry only on a real change.
     */
    private var operatorLayoutCollapsed: Boolean = false
    /**
     * Cached operator list whose indices are the positions passed to the view. It is saved in
     * argumentsBundle, so a restored presenter can reuse it instead of fetching again.
     */
    private val operators: ArrayList<Operator> = arrayListOf()
    override var topUpEntity: TopUpEntity = TopUpEntity()
        private set

    /**
     * Replays the saved state onto the view in the order a live selection would produce it. With
     * no cached operators it fetches them instead, and setOperators later reselects the stored
     * operator by id.
     */
    override fun clearInput() {
        val selectedContact = topUpEntity.contact
        if (selectedContact != null) {
            invoiceView.onContactSelected(selectedContact)
        }
        if (operators.isEmpty()) {
            showSuccess()
        } else {
            invoiceView.showOperators(operators)
            val selectedOperator = topUpEntity.operator
            if (selectedOperator != null) {
                val position = operators.indexOf(selectedOperator)
                if (position > -1) {
                    invoiceView.onItemRemoved(position)
                }
                // The flags are replayed directly rather than through the guarded helpers, because
                // those return early when a flag is already set and would send the view nothing.
                if (operatorLayoutCollapsible) {
                    invoiceView.onNextClicked()
                }
                if (operatorLayoutCollapsed) {
                    invoiceView.showConfirmDialog()
                } else {
                    invoiceView.onRetry()
                }
                showAmountOrOffer()
                invoiceView.onBackPressed()
                invoiceView.onOperatorChanged(selectedOperator)
            }
        }
        invoiceView.showNumberType(topUpEntity.numberType)
        invoiceView.onNumberTypeChanged(topUpEntity.numberType)
    }

    override fun restoreState(bundle: Bundle?) {
        if (bundle == null) return
        operatorLayoutCollapsible = bundle.getBoolean(KEY_COLLAPSIBLE_STATE)
        operatorLayoutCollapsed = bundle.getBoolean(KEY_COLLAPSED_STATE)
        bundle.getParcelable<TopUpEntity>(KEY_TOP_UP_ENTITY)?.let { topUpEntity = it }
        // An empty saved list is ignored, which keeps the operators already held.
        bundle.getParcelableArrayList<Operator>(KEY_OPERATOR_LIST)?.let { operators ->
            if (operators.isNotEmpty()) {
                this.operators.clear()
                this.operators.addAll(operators)
            }
        }
    }

    /**
     * Copies the incoming selection into the existing entity field by field, so invoice and
     * hasSelectedSuggestion keep their values. When the contact's number matches the wallet
     * owner's, the name and image are taken from the wallet contact.
     */
    override fun showTopUpEntity(entity: TopUpEntity) {
        val walletContact = TopUpManager.getInstance().buildContact()
        val entityContact = entity.contact
        if (entityContact?.number.isSamePhoneNumber(walletContact?.number)) {
            entity.contact?.name = walletContact?.name
            entity.contact?.imageUri = walletContact?.imageUri
        }
        topUpEntity.contact = entity.contact
        topUpEntity.operator = entity.operator
        topUpEntity.numberType = entity.numberType
        topUpEntity.offerPackage = entity.offerPackage
        topUpEntity.amount = entity.amount
    }

    override val argumentsBundle: Bundle get() {
        return Bundle().apply {
            putBoolean(KEY_COLLAPSIBLE_STATE, operatorLayoutCollapsible)
            putBoolean(KEY_COLLAPSED_STATE, operatorLayoutCollapsed)
            putParcelable(KEY_TOP_UP_ENTITY, topUpEntity)
            putParcelableArrayList(KEY_OPERATOR_LIST, operators)
        }
    }

    /**
     * Entry point of the checkout chain. Each later step either moves on or sets the load state
     * back to LOADED and shows a message.
     */
    override fun showEmptyState() {
        if (!TopUpManager.getInstance().isEnabled) {
            invoiceView.showAreaDisabledMessage()
            return
        }
        invoiceView.onLoadStateChanged(LoadingState.LOADING)
        checkProfile()
    }

    /**
     * The invoice id is read before the invoice is cleared, so the success event can still carry
     * it.
     */
    override fun showPaymentState(paymentData: AmountRecord) {
        invoiceView.showTopUpDetails(topUpEntity)
        invoiceView.onCancel()
        val orderId = topUpEntity.invoice?.invoiceId
        topUpEntity.invoice = null
        topUpEntity.hasSelectedSuggestion = false

        val args = Bundle().apply {
            putString("Order ID", orderId)
        }
        TopUpManager.getInstance().dispatchEvent("Topup Payment Success", args)
    }

    override fun showSuccess() {
        invoiceView.showLoadState(LoadingState.LOADING)
        // The subscription is kept in disposables, so the base presenter clears it on destroy.
        val operatorList: Disposable = topUpRepository.fetchOperators()
            .applyObservableSchedulers()
            .subscribe(this::onOperatorsFetched)
        disposables.add(operatorList)
    }

    /**
     * Choosing an offer clears the typed amount, and updateSelection clears the offer in turn, so
     * after either call at most one of them is set.
     */
    override fun showOfferPackage(offerPackage: OfferPackage) {
        topUpEntity.offerPackage = offerPackage
        topUpEntity.amount = null
        topUpEntity.hasSelectedSuggestion = false
        showAmountOrOffer()
    }

    private fun clearOffer() {
        topUpEntity.offerPackage = null
    }

    /**
     * A manually set operator always drops the chosen offer, whereas showOperator keeps the offer
     * when the same id is chosen again.
     */
    override fun setOperator(operator: Operator) {
        clearOffer()
        selectOperator(operator)
    }

    override fun setNumberType(numberType: NumberType) {
        topUpEntity.numberType = numberType
        invoiceView.onNumberTypeChanged(numberType)
        showAmountOrOffer()
        // Collapse is offered only once an operator is known; with none, only the number type and
        // the amount view change.
        if (topUpEntity.operator != null) {
            allowOperatorLayoutCollapse()
            collapseOperatorLayout()
        }
    }

    /**
     * FAILED reports the entity through onTopUpSuccess and returns with the invoice still held.
     * CANCELLED sends a cancel callback for a copy of the invoice. Every message other than FAILED
     * ends by clearing the invoice.
     */
    override fun showMessage(message: String?) {
        if (message == "FAILED") {
            invoiceView.onTopUpSuccess(topUpEntity)
            val args = Bundle().apply {
                putString("Order ID", topUpEntity.invoice?.invoiceId)
            }
            TopUpManager.getInstance().dispatchEvent("Topup Payment Failed", args)
            return
        }
        if (message == "CANCELLED") {
            topUpEntity.invoice?.copy()?.let(::acknowledgePayment)
        }
        topUpEntity.invoice = null
    }

    /**
     * Toggles the operator layout: a collapsed layout expands, and anything else collapses.
     */
    override fun showLoading() {
        if (operatorLayoutCollapsed) {
            expandOperatorLayout()
            return
        }
        collapseOperatorLayout()
    }

    /**
     * The same operator id is reselected at once and the offer is kept. A different operator is
     * taken only when one of its prefixes equals the first three characters of the contact number;
     * otherwise the view shows that operator's details. Without a contact nothing happens.
     */
    override fun showOperator(operator: Operator) {
        if (topUpEntity.operator?.id == operator.id) {
            selectOperator(operator)
            return
        }
        val contact = topUpEntity.contact
        if (contact != null) {
            if (matchesOperatorPrefix(operator, contact)) {
                clearOffer()
                selectOperator(operator)
            } else {
                invoiceView.showOperatorDetails(operator)
            }
        }
    }

    private fun onAcknowledged() {
        // Nothing to do once the cancellation is acknowledged
    }

    private fun onAcknowledgeError(throwable: Throwable) {
        if (throwable is UnauthorizedException) {
            reportUnauthorized()
        }
    }

    override fun updateSelection(amount: Int?, hasSelectedSuggestion: Boolean) {
        topUpEntity.amount = amount
        topUpEntity.hasSelectedSuggestion = hasSelectedSuggestion
        topUpEntity.offerPackage = null
        showAmountOrOffer()
    }

    /**
     * Errors are checked before the list, so a known failure never reaches the server-busy branch.
     * Other error types fall through to the list checks, where a null list leads to
     * showServerBusyDialog.
     */
    private fun onOperatorsFetched(
        operators: List<Operator>?,
        throwable: Throwable?
    ) {
        invoiceView.showLoadState(LoadingState.LOADED)
        when {
            throwable is UnauthorizedException -> {
                reportUnauthorized()
            }

            throwable is UnknownHostException -> {
                invoiceView.hideKeyboard()
            }

            operators.isNullOrEmpty() -> {
                invoiceView.showLoadState(LoadingState.LOADED)
                invoiceView.showServerBusyDialog()
            }

            else -> {
                invoiceView.showLoadState(LoadingState.LOADED)
                setOperators(operators)
            }
        }
    }

    /**
     * The previous operator is looked up by id in the new list, and the matching element replaces
     * the stored one so that indexOf in selectOperator finds its position. If no id matches, the
     * entity's operator becomes null.
     */
    private fun setOperators(operators: List<Operator>) {
        this.operators.clear()
        this.operators.addAll(operators)
        invoiceView.showOperators(operators)
        invoiceView.showNumberTypeSelection()

        val previousSelection = topUpEntity.operator
        topUpEntity.operator = operators.find { previousSelection?.id == it.id }
        val selectedOperator = topUpEntity.operator
        if (selectedOperator != null) {
            selectOperator(selectedOperator)
        }
    }

    private fun collapseOperatorLayout() {
        if (operatorLayoutCollapsed) {
            return
        }
        operatorLayoutCollapsed = true
        invoiceView.showConfirmDialog()
    }

    private fun allowOperatorLayoutCollapse() {
        if (!operatorLayoutCollapsible) {
            operatorLayoutCollapsible = true
            invoiceView.onNextClicked()
        }
    }

    /**
     * Marks the operator's position in the list, then enables and performs the collapse. The first
     * selection therefore triggers onNextClicked and showConfirmDialog, and later selections skip
     * both.
     */
    private fun selectOperator(operator: Operator) {
        topUpEntity.operator = operator
        val position = operators.indexOf(operator)
        if (position > -1) {
            invoiceView.onItemRemoved(position)
        }
        allowOperatorLayoutCollapse()
        showAmountOrOffer()
        collapseOperatorLayout()
        invoiceView.onBackPressed()
        invoiceView.onOperatorChanged(operator)
        invoiceView.onOperatorSelected(operator)
    }

    /**
     * An amount takes precedence over an offer only when it lies within minAmount..maxAmount
     * inclusive. With a range of 10..500, amount 500 goes to onPositionChanged, while 600 falls
     * through to the offer or to showSubmitting. showEmptyView runs only after one of the first
     * two branches.
     */
    private fun showAmountOrOffer() {
        val validMinRange = topUpEntity.minAmount
        val validMaxRange = topUpEntity.maxAmount
        val amount = topUpEntity.amount
        val offerPackage = topUpEntity.offerPackage

       if (amount != null && (validMinRange..validMaxRange).contains(amount)) {
            invoiceView.onPositionChanged(amount)
        } else if (offerPackage != null) {
            invoiceView.onPackageSelected(offerPackage)
        } else {
            invoiceView.showSubmitting()
            return
        }
        invoiceView.showEmptyView()
    }

    private fun expandOperatorLayout() {
        if (!operatorLayoutCollapsed) {
            return
        }
        operatorLayoutCollapsed = false
        invoiceView.onRetry()
    }

    /**
     * An unverified or null profile ends the chain with the contact picker; only isVerified true
     * moves on to verifyAccount.
     */
    private fun checkProfile() {
        WalletManager.getInstance().fetchWalletInfo(object : ProfileCallback {
            override fun onError(apiError: ApiError?) {
                invoiceView.onLoadStateChanged(LoadingState.LOADED)
                invoiceView.showUnknownError()
            }

            override fun onProfile(profile: Profile?) {
                if (profile?.isVerified == true) {
                    verifyAccount()
                } else {
                    invoiceView.onLoadStateChanged(LoadingState.LOADED)
                    invoiceView.showContactPicker()
                }
            }
        })
    }

    private fun verifyAccount() {
        WalletManager.getInstance().syncServerTime(object : ItemCallback {
            override fun onError(apiError: ApiError?) {
                invoiceView.onLoadStateChanged(LoadingState.LOADED)
                invoiceView.showUnknownError()
            }

            override fun onItem(walletLock: WalletLock?) {
                // A null lock counts as unlocked and moves on to createInvoice. A locked wallet
                // ends with onRefresh when it is temporarily locked and with onPackageCleared
                // otherwise.
                if (walletLock != null && walletLock.isLocked) {
                    invoiceView.onLoadStateChanged(LoadingState.LOADED)
                    if (walletLock.isTemporarilyLocked) {
                        invoiceView.onRefresh()
                    } else {
                        invoiceView.onPackageCleared()
                    }
                } else {
                    createInvoice()
                }
            }
        })
    }

    private fun createInvoice() {
        // Missing fields fall back to an empty number, amount 0 and operator 0; with no offer
        // chosen, the offer id is 0 from DEF_STR_LENGTH.
        val number = topUpEntity.contact?.getNormalizedNumber() ?: ""
        val amount = topUpEntity.effectiveAmount ?: 0
        val operatorId = topUpEntity.operator?.id ?: 0
        val operatorType = topUpEntity.numberType.typeId()
        val offerId = topUpEntity.offerPackage?.id ?: DEF_STR_LENGTH.toLong()

        val request = TopUpInvoiceRequest(amount, number, operatorId, operatorType, offerId)
        val newOrder: Disposable = topUpRepository.createInvoice(request)
            .applyObservableSchedulers()
            .subscribe(this::onOrderCreated)
        disposables.add(newOrder)
    }

    /**
     * A non-null invoice is applied whatever the throwable is. With neither an invoice nor an
     * error, nothing happens beyond resetting the load state.
     */
    private fun onOrderCreated(
        invoice: TopUpInvoice?,
        throwable: Throwable?
    ) {
        invoiceView.onLoadStateChanged(LoadingState.LOADED)
        if (invoice != null) {
            applyOrder(invoice)
            return
        }
        if (throwable == null) return

        // An ApiError value of 422 goes to handleValidationError; any other failure, including
        // exceptions that are not ApiException, goes to handleCreateError.
        val isValidationFailure = (throwable as? ApiException)?.apiError?.value == 422

        if (isValidationFailure) {
            handleValidationError(throwable as ApiException)
        } else {
            handleCreateError(throwable)

        }

    }

    private fun applyOrder(invoice: TopUpInvoice) {
        topUpEntity.invoice = invoice
        invoiceView.showPlan(invoice)
    }

    /**
     * Parse failures are caught and treated like a missing body, which ends in showUnknownError.
     * Otherwise the checks run in order: the code "403420" dispatches an event, then an amount
     * message is shown, then the first value, which is shown only when present.
     */
    private fun handleValidationError(exception: ApiException?) {
        val entityJson = exception?.apiError?.label
        val invoiceError = try {
            Gson().fromJson(entityJson, InvoiceCreationError::class.java)
        } catch (e: Exception) {
            null
        }
        if (invoiceError == null) {
            invoiceView.showUnknownError()
        } else if (invoiceError.code == "403420") {
            invoiceView.hideProgress()
            TopUpManager.getInstance().dispatchEvent("topup due adjust")
        } else if (invoiceError.hasAmount()) {
            invoiceView.showMessage(invoiceError.getFirstAmount().orEmpty())
        } else {
            val alertMessage = invoiceError.getFirstValue()
            if (alertMessage != null) {
                invoiceView.showTitle(alertMessage)
            }
        }
    }

    /**
     * Unauthorized and unknown-host errors return before any parsing. Any other error's label is
     * parsed as a RequestError, and a parse failure or null result ends in showUnknownError.
     */
    private fun handleCreateError(throwable: Throwable) {
        if (throwable is UnauthorizedException) {
            reportUnauthorized()
            return
        } else if (throwable is UnknownHostException) {
            invoiceView.hideKeyboard()
            return
        }
        val entityJson = (throwable as? ApiException)?.apiError?.label
        val requestError = try {
            Gson().fromJson(entityJson, RequestError::class.java)
        } catch (e: Exception) {
            null
        }

        if (requestError == null) {
            invoiceView.showUnknownError()
        } else {
            invoiceView.onMobileChanged(requestError.message)
        }
    }

    /**
     * Success of the cancel callback needs no follow-up; of its errors, only UnauthorizedException
     * is reported.
     */
    private fun acknowledgePayment(order: TopUpInvoice) {
        val acknowledgePayment = topUpRepository.sendCancelCallback(order)
            .applySingleSchedulers()
            .subscribe(this::onAcknowledged, this::onAcknowledgeError)
        disposables.add(acknowledgePayment)
    }

    private fun matchesOperatorPrefix(
        operator: Operator,
        contact: Contact
    ): Boolean {
        // Takes the first three characters of the normalized number, so 12345 gives "123";
        // a number shorter than three characters is taken whole.
        val contactPrefix = contact.getNormalizedNumber().take(TOPUP_PREFIX_LENGTH)
        // A null prefix list never matches.
        return operator.operatorPrefix?.any { prefix -> prefix == contactPrefix } ?: false
    }

    companion object {
        /**
         * Sent as the offer id when no offer package is chosen.
         */
        private const val DEF_STR_LENGTH = 0

        private const val TOPUP_PREFIX_LENGTH = 3

        /**
         * Bundle keys shared by argumentsBundle and restoreState; state survives only while both
         * use the same names.
         */
        private const val KEY_COLLAPSIBLE_STATE = "operator_layout_collapsible"
        private const val KEY_COLLAPSED_STATE = "operator_layout_collapsed"
        private const val KEY_TOP_UP_ENTITY = "top_up_entity"
        private const val KEY_OPERATOR_LIST = "operators"
    }
}

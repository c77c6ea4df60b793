/*
 * Declares the events and display requests that pass through the top-up flow. These include
 * choosing an operator, a package, a number type or a contact, loading and refresh states, and
 * confirmation, busy-server and error dialogs. They also cover navigation actions such as next,
 * back, retry and cancel. Each operation is a single abstract method with no default body, so an
 * implementer must supply every one.
 */
package app.topup3

import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.Contact
import com.ixdenix.sdk.topup.data.model.NumberType
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.data.model.Operator
import com.ixdenix.sdk.topup.data.model.TopUpEntity
import com.ixdenix.sdk.topup.data.model.TopUpInvoice

interface TopUpCallbacks {
    fun onOperatorSelected(operator: Operator)
    fun onPackageSelected(offerPackage: OfferPackage)
    fun onCancel()
    fun hideKeyboard()
    fun showLoadState(loadState: LoadingState)
    fun hideProgress()
    fun onNextClicked()

    fun showOperatorDetails(operator: Operator)
    fun onOperatorChanged(operator: Operator)

    fun showTopUpDetails(topUpEntity: TopUpEntity)

    fun onLoadStateChanged(state: LoadingState)
    fun onRefresh()

    fun showOperators(operators: List<Operator>)
    fun showConfirmDialog()
    fun onMobileChanged(mobile: String?)


    fun showNumberType(numberType: NumberType)
    fun onNumberTypeChanged(numberType: NumberType)

    fun showTitle(title: String)
    fun showMessage(message: String)
    fun showContactPicker()
    fun onContactSelected(contact: Contact)
    fun onPackageCleared()
    fun onItemRemoved(position: Int)
    fun onTopUpSuccess(topUpEntity: TopUpEntity)
    fun onPositionChanged(position: Int)
    fun showEmptyView()
    fun showPlan(offerDetails: TopUpInvoice)
    fun onRetry()
    fun onBackPressed()
    fun showSubmitting()
    fun showNumberTypeSelection()
    fun showServerBusyDialog()
    fun showUnknownError()
    fun showAreaDisabledMessage()
}

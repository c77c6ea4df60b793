/*
 * A view contract for the top-up screen that extends StatefulOwner. It exposes the current
 * TopUpEntity and operations for the loading, empty, payment and success states, selection
 * updates, input clearing, and showing package or operator details.
 */
package app.topup3

import app.model.amount.AmountRecord
import base.ui.StatefulOwner
import com.ixdenix.sdk.topup.data.model.NumberType
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.data.model.Operator
import com.ixdenix.sdk.topup.data.model.TopUpEntity

interface TopUpView : StatefulOwner {

    val topUpEntity: TopUpEntity

    fun showMessage(number: String?)
    fun setNumberType(type: NumberType)

    fun showLoading()
    fun showEmptyState()


    fun updateSelection(lastSelectedPosition: Int?, isSelected: Boolean)

    fun showPaymentState(invoiceItem: AmountRecord)
    fun clearInput()

    // package details
    fun showOfferPackage(offerPackage: OfferPackage)

    fun showTopUpEntity(topUpEntity: TopUpEntity)


    // operator details
    fun setOperator(operator: Operator)
    fun showOperator(operator: Operator)

    fun showSuccess()
}

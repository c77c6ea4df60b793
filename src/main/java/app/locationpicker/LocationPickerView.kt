/*
 * Declares what the map screen shows for its presenter: loading, clearing the map, toggling
 * search, a current place, a fee-based address and deposit suggestions.
 */
package app.locationpicker

import app.mvp.base.MvpView
import payment.deposit.CardDepositFeeEntity
import payment.deposit.DepositSuggestionModel
import payment5.AddMoneyLimits

interface LocationPickerView : MvpView {

    fun showLoading()

    fun clearMap()

    fun setSearchEnabled(isEnabled: Boolean)

    fun showPlace(currentPlace: AddMoneyLimits)

    fun showAddress(feeEntity: CardDepositFeeEntity)

    fun showSuggestions(suggestions: ArrayList<DepositSuggestionModel>)
}

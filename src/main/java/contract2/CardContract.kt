package contract2

import app.mvp.base.MvpPresenter
import melvaria.model.RequestMoneyParticipantAmountData

/**
 * Contract for the card screen
 * Specifies communications between View and Presenter
 */
interface CardContract : MvpPresenter<CardView2> {

    /**
     * Supplies the participant amount request the card screen is built from.
     */
    fun setDetails(details: RequestMoneyParticipantAmountData)

    /** Interface define the operations to be done by Presenter: loads the limits the amounts must keep to. */
    fun refresh()

}

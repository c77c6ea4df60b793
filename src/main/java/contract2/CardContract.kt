package contract2

import app.mvp.base.MvpPresenter
import melvaria.model.ParticipantAmountRequest

/**
 * Contract for the card screen
 * Specifies communications between View and Presenter
 */
interface CardContract {

    /**
     * Interface define the operations to be done by Presenter
     */
    interface CardPresenter: MvpPresenter<CardView2> {
        /**
         * Supplies the participant amount request the card screen is built from.
         */
        fun setCardDetails(details: ParticipantAmountRequest)
        fun refreshCardList()
    }

}

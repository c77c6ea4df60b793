package receiver

import app.mvp.base.MvpView
import app.requestmoney.model.CreateMelvaRiaResponse

/**
 * ReceiverSearchView
 * */
interface ReceiverSearchView : MvpView {

    /**
     * set ReceiverDetails
     * @param response CreateMelvaRiaResponse
     */
    fun setReceiverDetails(response: CreateMelvaRiaResponse)

    /**
     * hideSearchLoading */
    fun hideSearchLoading()

    /**
     * showSearchError
     * @param message String
     */
    fun showSearchError(message: String)
}

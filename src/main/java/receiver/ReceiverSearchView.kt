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
     * The split request can't be made any more (expired) */
    fun cancelSplit()

    /**
     * showUserPicture
     * @param picUrl String
     */
    fun showUserPicture(picUrl: String)
}

package receiver

import app.mvp.base.MvpPresenter
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo

/**
 * ReceiverSearchContract
 * */
interface ReceiverSearchContract : MvpPresenter<ReceiverSearchView> {

    /** Loads the user's profile for the picture. */
    fun clearSearch()

    /** Asks the receivers for their shares of the split. */
    fun showReceivers(subject: String, invoiceId: String, receiverInfoList: ArrayList<ReceiverInfo>)

    /**
     * ReceiverSearchPresenter */
    interface ReceiverSearchPresenter : MvpPresenter<ReceiverSearchView> {
        /**
         * Searches by phone number and search key within the receiver list passed in.
         */
        fun searchReceiver(phone_number: String, searchKey: String, receivers: ArrayList<ReceiverInfo>)
        fun removeReceiver()
    }
}

package contract2

import app.mvp.base.MvpView
import payment5.TransactionLimit
import melvaria.model.GroupInfoData

/**
 * View MVP entity that define view cycle and method that View must implement
 */
interface CardView2: MvpView {

    /**
     * passes the transaction limit to the view
     * @param limit transaction limit
     */
    fun setListener(limit: TransactionLimit)

    /**
     * just for showing user that job is under process
     */
    fun showLoading()

    /**
     * just for hiding user after process completion
     */
    fun hideLoading()

    /**
     * just for showing card list to user
     * @param participantList card list [GroupInfoData]
     */
    fun showCards(participantList: GroupInfoData)
}

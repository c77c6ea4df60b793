/*
 * View contract that renders a list of session log items.
 */
package app.payment.picker

import app.mvp.base.MvpView
import sessionlog.SessionLogItemModel

interface ItemPickerView : MvpView {

    fun showItems(items: ArrayList<SessionLogItemModel>)

}

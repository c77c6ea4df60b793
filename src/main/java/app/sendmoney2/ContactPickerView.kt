/*
 * MVP presenter bound to ContactPickerScreen. It adds message, progress and error display and
 * handles a picked contact, which may be null.
 */
package app.sendmoney2

import app.mvp.base.MvpPresenter
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact

interface ContactPickerView : MvpPresenter<ContactPickerScreen> {
    fun showMessage(msg: String)
    fun showProgress()
    fun hideProgress()
    fun showError(message: String)
    fun onContactPicked(screen: ContactPickerScreen, contact: Contact?)
}

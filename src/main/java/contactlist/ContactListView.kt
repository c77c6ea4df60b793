/*
 * Presenter contract over ContactListCallback: it shows a confirmation carrying OtpData, or a
 * dialog with a title and a message.
 */
package contactlist

import atomdata.OtpData
import app.mvp.base.MvpPresenter

interface ContactListView : MvpPresenter<ContactListCallback> {
    fun showConfirmation(title: String, message: String, buttonText: String, otpData: OtpData)
    fun showDialog(title: String, message: String)
}

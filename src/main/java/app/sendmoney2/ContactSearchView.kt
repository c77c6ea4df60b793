/*
 * MVP presenter bound to ContactPermissionScreen that adds only showMessage.
 */
package app.sendmoney2

import app.mvp.base.MvpPresenter

interface ContactSearchView : MvpPresenter<ContactPermissionScreen> {
    fun showMessage(msg: String)
}

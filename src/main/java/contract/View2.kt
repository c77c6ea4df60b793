/*
 * MVP view contract covering a message, a status with a new-user flag, and an empty state.
 */
package contract

import app.mvp.base.MvpView

interface View2: MvpView {

    fun showMessage(message: String)

    fun showStatus(status: Int, newUser: Boolean)

    fun showEmpty()

}

/*
 * Login screen presenter contract bound to LoginView, with one login trigger.
 */
package loginui

import app.mvp.base.MvpPresenter

interface LoginPresenter : MvpPresenter<LoginView> {
    fun onLoginRequested()
}

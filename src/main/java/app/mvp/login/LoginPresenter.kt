/*
 * Login presenter contract, bound to LoginView, taking username, password and ext.
 */
package app.mvp.login

import app.mvp.base.MvpPresenter

interface LoginPresenter: MvpPresenter<LoginView> {
    fun login(username: String, password: String, ext: String)
}

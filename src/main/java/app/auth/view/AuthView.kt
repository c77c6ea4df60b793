/*
 * Presenter contract bound to AuthScreen, adding calls to show request details and messages.
 */
package app.auth.view

import app.talroro.TalroRoRequest
import app.mvp.base.MvpPresenter

interface AuthView : MvpPresenter<AuthScreen> {
    fun showDetails(request: TalroRoRequest, details: String)
    fun showMessage(message: String)
}

/*
 * Screen contract for loading, error and back-navigation callbacks, built on ActionView.
 */
package app.views

import app.secure.base.ActionView

interface AuthView: ActionView {
    fun showLoading()
    fun hideLoading()
    fun showError2(message : String)
    fun onBack()
    fun showGenericError2()
}

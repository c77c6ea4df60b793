/*
 * Login view contract: lists Mfs providers and switches between loading and empty states.
 */
package loginui

import app.mvp.base.MvpView
import mfs.Mfs

interface LoginView : MvpView {
    fun showProviders(providers: List<Mfs>)
    fun hideLoading()
    fun showLoading()
    fun showEmptyState()
}

/*
 * Extends the presenter contract for ContactListView with one extra call to show loading.
 */
package app.contacts

import app.mvp.base.MvpPresenter

interface LoadingView : MvpPresenter<ContactListView> {
    fun showLoading()
}

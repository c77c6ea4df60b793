/*
 * Presenter contract bound to RequestDetailsContentView, adding a refresh call.
 */
package app.payments.view

import app.mvp.base.MvpPresenter

interface RequestDetailsView : MvpPresenter<RequestDetailsContentView> {
    fun refresh()
}

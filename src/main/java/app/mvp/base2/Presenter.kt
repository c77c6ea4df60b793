/*
 * Presenter contract for View2, adding a request display with a title and two hints.
 */
package app.mvp.base2

import app.common.callback.MvpPresenter

interface Presenter : MvpPresenter<View2> {
    fun showRequest(title: String, hint1: String, hint2: String)
}

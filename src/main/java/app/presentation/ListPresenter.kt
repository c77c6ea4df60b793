/*
 * Presenter contract for ListView2 screens that adds a retry action.
 */
package app.presentation

import app.common.callback.MvpPresenter

interface ListPresenter: MvpPresenter<ListView2> {

    fun retry()
}

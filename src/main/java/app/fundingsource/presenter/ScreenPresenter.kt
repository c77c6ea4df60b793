/*
 * Presenter contract bound to ScreenView that adds a single onContinue action.
 */
package app.fundingsource.presenter

import app.mvp.base.MvpPresenter

interface ScreenPresenter : MvpPresenter<ScreenView> {
    fun onContinue()
}

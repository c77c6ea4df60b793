/*
 * Presenter contract bound to ItemsView that adds a retry action.
 */
package app.items.view

import app.mvp.base.MvpPresenter

interface ItemsPresenter : MvpPresenter<ItemsView>{

    fun onRetry()

}

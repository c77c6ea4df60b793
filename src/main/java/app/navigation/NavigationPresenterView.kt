/*
 * Presenter contract for FailureNavigationView that takes an EncryptedCardInfo to show options.
 */
package app.navigation

import app.card.EncryptedCardInfo
import app.mvp.base.MvpPresenter

interface NavigationPresenterView : MvpPresenter<FailureNavigationView> {
    fun showOptions(info: EncryptedCardInfo)
}

/*
 * Presenter contract for BankSelectionView that adds only a retry action to MvpPresenter.
 */
package app.withdraw.selection

import app.mvp.base.MvpPresenter

interface BankSelectionPresenter : MvpPresenter<BankSelectionView> {

    fun retry();
}

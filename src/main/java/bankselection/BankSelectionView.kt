/*
 * Presenter contract bound to BankListView, adding calls for loading, content and retry states.
 */
package bankselection

import app.mvp.base.MvpPresenter

interface BankSelectionView: MvpPresenter<BankListView> {

    fun showLoading()

    fun showContent()

    fun showRetry()
}

package app.withdraw2

import app.dialog3.MessageDialog
import app.network.api.SupportService
import app.withdraw4.GarsaTroPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WithdrawRepositoryFactory {


    /**
     * Builds a new GarsaTroPresenter on every call, exposed only as MessageDialog.
     */
    fun createWithdrawRepository(compositeDisposable: CompositeDisposable,
                                 withdrawApiHelper: SupportService): MessageDialog {
        return GarsaTroPresenter(compositeDisposable, withdrawApiHelper)
    }
}

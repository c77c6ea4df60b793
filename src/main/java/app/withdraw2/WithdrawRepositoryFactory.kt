package app.withdraw2

import app.dialog3.MessageDialog
import app.network.api.SupportService
import app.withdraw4.GarsaTroPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2

class WithdrawRepositoryFactory {


    /**
     * Builds a new GarsaTroPresenter on every call, exposed only as MessageDialog.
     */
    fun createWithdrawRepository(compositeDisposable: a_2,
                                 withdrawApiHelper: SupportService): MessageDialog {
        return GarsaTroPresenter(compositeDisposable, withdrawApiHelper)
    }
}

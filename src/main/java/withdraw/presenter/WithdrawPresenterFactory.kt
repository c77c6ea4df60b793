package withdraw.presenter

import app.network.api.SupportService
import app.reorder.contract.ReorderPresenter
import app.withdraw.GarsaTroConfirmPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WithdrawPresenterFactory {
    /**
     * Returns a new GarsaTroConfirmPresenter on each call and passes both arguments straight
     * through.
     */
    fun createPresenter(compositeDisposable: CompositeDisposable, withdrawApiHelper: SupportService): ReorderPresenter {
        return GarsaTroConfirmPresenter(compositeDisposable, withdrawApiHelper)
    }
}

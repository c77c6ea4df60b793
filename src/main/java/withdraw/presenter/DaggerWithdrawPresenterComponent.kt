/*
 * The builder collects the ApiComponent, and build wraps it. Each read of presenter creates a new
 * presenter from the transaction API helper with its own fresh CompositeDisposable.
 */
package withdraw.presenter

import app.reorder.contract.ReorderPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/** Builds the MFS withdraw OTP sheet's presenter (app/otp/ui/OtpBottomSheet) over the SDK's ApiComponent, as the other presenter builders. */
class DaggerWithdrawPresenterComponent private constructor(private val appComponent: ApiComponent) : HasPresenter {

    /**
     * A getter, not a stored value: every read builds another presenter.
     */
    override val presenter: ReorderPresenter
        get() = WithdrawPresenterFactory().createPresenter(CompositeDisposable(), appComponent.getTransactionApiHelper())

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent) = apply { this.appComponent = appComponent }

        // Throws IllegalStateException when appComponent was not set.
        fun build(): HasPresenter = DaggerWithdrawPresenterComponent(checkNotNull(appComponent))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

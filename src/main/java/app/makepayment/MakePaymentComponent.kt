package app.makepayment

import app.merchant2.MerchantInfoView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The merchant lookup's component (merchant number page, merchant QR reader): MakePaymentModule builds the
 * presenter over the wallet's ApiComponent (its merchant payment helper).
 */
class MakePaymentComponent private constructor(appComponent: ApiComponent) {

    val presenter: MerchantInfoView = MakePaymentModule().createPresenter(CompositeDisposable(), appComponent.getOrderApiHelper())

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent): Builder = apply { this.appComponent = appComponent }

        fun build(): MakePaymentComponent = MakePaymentComponent(checkNotNull(appComponent))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

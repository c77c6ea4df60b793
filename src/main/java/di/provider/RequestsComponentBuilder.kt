/*
 * Each getter builds its object on demand from a new factory, passing a new CompositeDisposable
 * and the component's addressApiHelper, so no disposable is shared between calls. Instances come
 * only from Builder, which must receive appComponent before build.
 */
package di.provider

import app.wallet.otp.OtpPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import sourcelist.ItemListPresenter
import sourcelist.SourceListPresenter

/**
 * The payment requests' component: builds the incoming and outgoing lists' presenters and the
 * incoming request's presenter over the wallet SDK's core service.
 */
class RequestsComponentBuilder private constructor(private val component: ApiComponent) : FeatureProvider {

    override fun getMainRepository(): OtpPresenter =
        ServiceFactory().createService(CompositeDisposable(), component.addressApiHelper)

    override fun getDepositRepository(): SourceListPresenter =
        RepositoryFactory().createDepositRepository(CompositeDisposable(), component.addressApiHelper)

    override fun getPaymentRepository(): ItemListPresenter =
        RepositoryFactory().createPaymentRepository(CompositeDisposable(), component.addressApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        // Returns the same builder so calls can be chained; a second call replaces the stored
        // component.
        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // checkNotNull throws an IllegalStateException with this message if appComponent was never
        // called.
        fun build(): FeatureProvider =
            RequestsComponentBuilder(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

package albelor

import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The two-step settings page's component: its presenter is built by PresenterFactory from the
 * wallet SDK's core service.
 */
class MerchantComponentHolder private constructor(private val component: ApiComponent) {

    fun getPresenter() = PresenterFactory().createPresenter(CompositeDisposable(), component.addressApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun with(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): MerchantComponentHolder =
            MerchantComponentHolder(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun get() = Builder()
    }
}

/*
 * Builds the wallet profile's VerifyPresenter through PresenterFactory from three ApiComponent
 * helpers: public, address and notification. It implements no provider interface, so callers read
 * presenter directly, and each read builds a presenter again with a fresh CompositeDisposable.
 */
package presenterfactory

import app.verify.view.VerifyPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The wallet profile's component: builds its presenter from the wallet SDK's public and core
 * services and the signed-in session.
 */
class ProfileComponentBuilder private constructor(private val component: ApiComponent) {

    val presenter: VerifyPresenter
        get() = PresenterFactory().createPresenter(
            CompositeDisposable(),
            component.publicApiHelper,
            component.addressApiHelper,
            component.notificationApiHelper
        )

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // checkNotNull throws IllegalStateException with this message when appComponent was
        // skipped. build only reads the Builder's field, so the Builder can build more than once.
        fun build(): ProfileComponentBuilder =
            ProfileComponentBuilder(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

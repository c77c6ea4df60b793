/*
 * The Builder stores the ApiComponent, and build refuses to go on without one. Each getPresenter
 * call creates a new presenter, which gets a fresh CompositeDisposable and the component's public
 * API helper.
 */
package welririx

import app.upload.view.UploadView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The auto-pay OTP sheet's component: builds its presenter from the wallet SDK's API component
 * (public services).
 */
class WelriRixComponent private constructor(private val component: ApiComponent) : PresenterProvider {

    /**
     * A new presenter and disposable on every call; callers keep the one they use.
     */
    override fun getPresenter(): UploadView =
        PresenterFactory().createPresenter(CompositeDisposable(), component.publicApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // Throws IllegalStateException with this message when appComponent was never called.
        fun build(): WelriRixComponent =
            WelriRixComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

package auth.presenter2

import app.login2.LoginPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The login screen's component: builds its presenter from the wallet SDK's API component (auth and
 * public services, logged-in session, SDK session).
 */
class PresenterComponent private constructor(private val component: ApiComponent) {

    fun getPresenter(): app.mvp.login.LoginPresenter = LoginPresenter(
        CompositeDisposable(),
        component.getAuthApiHelper(),
        component.publicApiHelper,
        component.notificationApiHelper,
        component.pharmaApiHelper
    )

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): PresenterComponent =
            PresenterComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

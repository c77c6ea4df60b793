package app.payments

import app.profile.update.ProfileUpdatePresenter
import contract.settings.SettingsPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The PIN change's component: builds its presenter from the wallet SDK's core service.
 */
class EditProfileComponent private constructor(private val component: ApiComponent) {

    val presenter: SettingsPresenter
        get() = ProfileUpdatePresenter(CompositeDisposable(), component.addressApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): EditProfileComponent =
            EditProfileComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

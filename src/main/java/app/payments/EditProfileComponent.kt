package app.payments

import app.dialog.DialogView
import app.funding.FundingPresenter
import app.notification.detail.DetailPresenter
import app.auth.view.AuthView
import app.payment.picker.ItemPickerListener
import app.profile.update.ProfileUpdatePresenter
import contract.settings.SettingsPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The PIN change's, the session log's and the account details' component: builds their presenters from the wallet SDK's core service.
 */
class EditProfileComponent private constructor(private val component: ApiComponent) {

    val presenter: SettingsPresenter
        get() = ProfileUpdatePresenter(CompositeDisposable(), component.addressApiHelper)

    /** The session log's presenter. */
    val solreRixPresenter: ItemPickerListener
        get() = SolreRixPresenterFactory().createPresenter(CompositeDisposable(), component.addressApiHelper)

    /** The account details' profile. */
    fun presenter(): DetailPresenter =
        StatementPresenterFactory().createPresenter(CompositeDisposable(), component.addressApiHelper)

    /** The profile's edit (operator, gender). */
    fun fundingPresenter(): FundingPresenter =
        TransferPresenterFactory().createPresenter(CompositeDisposable(), component.addressApiHelper)

    /** The profile picture's upload. */
    fun dialogView(): DialogView =
        RequestPresenterFactory().createPresenter(CompositeDisposable(), component.addressApiHelper)
    /** The two-step page's code screen's presenter. */
    val authPresenter: AuthView
        get() = AuthPresenterFactory().createPresenter(CompositeDisposable(), component.getAuthApiHelper(), component.addressApiHelper)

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

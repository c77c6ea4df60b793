/*
 * Each call builds a new ProfileUpdatePresenter from the caller's CompositeDisposable and
 * RideService and returns it typed as the contract SettingsPresenter.
 */
package app.payments

import app.network.api.RideService
import app.profile.update.ProfileUpdatePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import contract.settings.SettingsPresenter

class TopUpPresenterFactory {
    fun createPresenter(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): SettingsPresenter{
        return ProfileUpdatePresenter(compositeDisposable, coreApiHelper)
    }
}

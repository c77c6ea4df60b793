package app.dashboard

import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import telvavex.TelvaVexPresenter
import ui.settings.SettingsPresenter

class DashboardPresenterFactory {
    /**
     * Each call builds a new TelvaVexPresenter, exposed only as SettingsPresenter.
     */
    fun createPresenter(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): SettingsPresenter{
        return TelvaVexPresenter(compositeDisposable, coreApiHelper)
    }
}

package app.dashboard

import app.network.api.RideService
import app.rx.DisposableGroup
import telvavex.TelvaVexPresenter
import ui.settings.SettingsPresenter

class DashboardPresenterFactory {
    /**
     * Each call builds a new TelvaVexPresenter, exposed only as SettingsPresenter.
     */
    fun createPresenter(compositeDisposable: DisposableGroup, coreApiHelper: RideService): SettingsPresenter{
        return TelvaVexPresenter(compositeDisposable, coreApiHelper)
    }
}

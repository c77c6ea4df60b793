package app.dashboard

import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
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

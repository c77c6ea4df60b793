package app.dashboard

import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import ui.settings.SettingsPresenter

/**
 * The QR scanner's component: builds its presenter (who a scanned number belongs to) over the
 * wallet SDK's core service.
 */
class HomeQrScannerComponentBuilder private constructor(private val component: ApiComponent) {

    fun getPresenter(): SettingsPresenter =
        DashboardPresenterFactory().createPresenter(CompositeDisposable(), component.addressApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): HomeQrScannerComponentBuilder =
            HomeQrScannerComponentBuilder(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

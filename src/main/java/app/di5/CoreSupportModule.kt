/*
 * Builds a new app.deeplink.presenter.DeepLinkPresenter on each call from the given
 * CompositeDisposable and AppRepository, and returns it as CoreSupportPresenter, an alias of
 * ui.imagepicker.ImagePickerView.
 */
package app.di5

import app.api.services.AppRepository
import ui.imagepicker.ImagePickerView as CoreSupportPresenter
import app.deeplink.presenter.DeepLinkPresenter

class CoreSupportModule {
    fun provideCoreSupport(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository
    ): CoreSupportPresenter {
        return DeepLinkPresenter(compositeDisposable, coreApiRepository)
    }
}

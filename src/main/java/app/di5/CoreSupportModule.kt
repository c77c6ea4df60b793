package app.di5

import app.api.services.AppRepository
import coresupport.CoreSupportPresenter
import coresupportimpl.CoreSupportPresenterImpl

class CoreSupportModule {
    fun provideCoreSupport(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository
    ): CoreSupportPresenter {
        // Builds a new presenter per call from the disposable and AppRepository.
        return CoreSupportPresenterImpl(compositeDisposable, coreApiRepository)
    }
}

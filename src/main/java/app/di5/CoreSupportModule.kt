package app.di5

import app.api.services.AppRepository
import coresupport.CoreSupportPresenter
import coresupportimpl.CoreSupportPresenterImpl

class CoreSupportModule {
    fun provideCoreSupport(
        compositeDisposable: mi0.a_2,
        coreApiRepository: AppRepository
    ): CoreSupportPresenter {
        // Builds a new presenter per call from the disposable and AppRepository.
        return CoreSupportPresenterImpl(compositeDisposable, coreApiRepository)
    }
}

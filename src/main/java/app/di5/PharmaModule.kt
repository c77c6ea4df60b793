package app.di5

import app.api.services.ImageApi
import pharmaorder.PharmaOrderPresenter
import pharmaorderimpl.PharmaOrderPresenterImpl

class PharmaModule {
    fun providePharmaOrder(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        pharmaApiRepository: ImageApi
    ): PharmaOrderPresenter {
        // The pharma presenter gets only the disposable and the ImageApi repository.
        return PharmaOrderPresenterImpl(compositeDisposable, pharmaApiRepository)
    }
}

package app.di5

import app.api.services.AppRepository
import app.fileupload.ImagePickerView as CoreAccountPresenter
import invoicepayment.InvoicePaymentPresenter as CoreAccountPresenterImpl

class CoreModule2 {
    fun provideCoreAccount(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository
    ): CoreAccountPresenter {
        // Builds a new presenter per call from the disposable and AppRepository.
        return CoreAccountPresenterImpl(compositeDisposable, coreApiRepository)
    }

}

/*
 * Builds a new InvoicePaymentPresenter on each call from the caller's CompositeDisposable and
 * AppRepository, and returns it as CoreAccountPresenter, an import alias of
 * app.fileupload.ImagePickerView.
 */
package app.di5

import app.api.services.AppRepository
import app.fileupload.ImagePickerView as CoreAccountPresenter
import invoicepayment.InvoicePaymentPresenter

class CoreModule2 {
    fun provideCoreAccount(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository
    ): CoreAccountPresenter {
        return InvoicePaymentPresenter(compositeDisposable, coreApiRepository)
    }

}

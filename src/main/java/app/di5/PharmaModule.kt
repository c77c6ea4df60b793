/*
 * Builds a new PrescriptionPresenter on each call from the caller's CompositeDisposable and an
 * ImageApi, and returns it as fenvolix.PharmaOrderPresenter.
 */
package app.di5

import app.api.services.ImageApi
import fenvolix.PharmaOrderPresenter
import app.prescription.PrescriptionPresenter

class PharmaModule {
    fun providePharmaOrder(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        pharmaApiRepository: ImageApi
    ): PharmaOrderPresenter {
        return PrescriptionPresenter(compositeDisposable, pharmaApiRepository)
    }
}

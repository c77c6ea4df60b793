/*
 * Each call creates a new ImageUploadPresenter with the caller's CompositeDisposable and
 * RideService, returned only as a DialogView.
 */
package app.payments

import app.dialog.DialogView
import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import upload.ImageUploadPresenter

class RequestPresenterFactory {
    fun createPresenter(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): DialogView{
        return ImageUploadPresenter(compositeDisposable, coreApiHelper)
    }
}

package app.payments

import app.dialog.DialogView
import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import upload.ImageUploadPresenter

class RequestPresenterFactory {
    /**
     * Each call returns a new ImageUploadPresenter typed as DialogView.
     */
    fun createPresenter(compositeDisposable: DisposableGroup, coreApiHelper: RideService): DialogView{
        return ImageUploadPresenter(compositeDisposable, coreApiHelper)
    }
}

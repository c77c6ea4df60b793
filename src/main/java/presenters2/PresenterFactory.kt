/*
 * Builds presenters: createPresenter returns a new ProfileInfoPresenter over the given disposable
 * container and service, typed as ResultView.
 */
package presenters2

import app.network.api.RideService
import app.result.ResultView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import profile2.ProfileInfoPresenter

class PresenterFactory {


    fun createPresenter(compositeDisposable: CompositeDisposable,
                        coreApiHelper: RideService): ResultView {
        return ProfileInfoPresenter(compositeDisposable, coreApiHelper)
    }


}

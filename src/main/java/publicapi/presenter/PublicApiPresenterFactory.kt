/*
 * Builds the presenter typed as LearnMoreView, always a DeviceTokenPresenter that shares the
 * caller's CompositeDisposable and CommerceService.
 */
package publicapi.presenter

import app.network.api.CommerceService
import devicetoken.DeviceTokenPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import learnmore.LearnMoreView

class PublicApiPresenterFactory {

    fun createPresenter(compositeDisposable: CompositeDisposable, publicApiHelper: CommerceService): LearnMoreView {
        return DeviceTokenPresenter(compositeDisposable, publicApiHelper)
    }
}

/*
 * Sends a device's push tokens to the backend. showMessage packs the user type, the device token
 * and the local FCM token into a FcmTokenRegisterRequest, sends it through RideService, and on
 * success tells the attached VerifyNavigator to move on. The disposable returned by the call is
 * kept in compositeDisposable with the presenter's other subscriptions.
 */
package app.notification

import app.callback.Callback
import app.extensions.PayUtils
import app.fcm.register.FcmTokenRegisterRequest
import app.fcm.register.FcmTokenRegisterResponse
import app.mvp.base.BasePresenter
import app.network.api.RideService
import contract.verify.VerifyDetailsView
import contract.verify.VerifyNavigator
import io.reactivex.rxjava3.disposables.CompositeDisposable

class DeviceTokenPresenter(
    compositeDisposable: CompositeDisposable,
    coreApiHelper: RideService
) :
    BasePresenter<VerifyNavigator>(compositeDisposable), VerifyDetailsView {
    private val coreApiHelper: RideService = coreApiHelper
    override fun showMessage(localFcmToken: String, deviceToken: String) {
        var fcmRegisterRequest = FcmTokenRegisterRequest(
            PayUtils.userType,
            deviceToken,
            localFcmToken,
            1,
            1
        )
        coreApiHelper.fetchRideCoupon(fcmRegisterRequest,
            object : Callback<FcmTokenRegisterResponse> {
                override fun onSuccess(responseData: FcmTokenRegisterResponse) {
                    // Only a successful response advances. When no view is attached, the safe call
                    // skips navigation and nothing happens.
                    attachedView?.navigateNext()
                }

                override fun onError(throwable: Throwable) {
                }
            }).apply {
            compositeDisposable.add(this)
        }
    }
}

/*
 * Sends a UserProfile's id, name and phone to the WalletManager singleton as a LoginRidesRequest.
 * It then converts the outcome for a UserInfoHandler.Callback, translating the api-layer ApiError
 * into model errors.
 */
package account

import app.api.error.ApiError
import app.api.error.ApiErrorDetail
import app.callback2.SuccessCallback
import app.error.model.UnauthorizedError
import app.error.model.ValidationError
import app.model5.UserProfile
import pay.analytics.WalletManager
import app.model.api.LoginRidesRequest

class UserInfoRegistrar : UserInfoHandler {

    override fun requestUserInfo(userInfo: UserProfile, callback: UserInfoHandler.Callback) {
        val request = LoginRidesRequest()
        request.id = userInfo.id
        request.name = userInfo.name
        request.phone = userInfo.phone

        WalletManager.getInstance().login(request, object : SuccessCallback {

            // Success always reports fresh as true.
            override fun onSuccess() {
                callback.onComplete(true)
            }

            override fun onError(error: ApiError) {
                // Only ApiErrorDetail becomes UnauthorizedError; every other ApiError becomes
                // ValidationError.
                if (error is ApiErrorDetail) {
                    callback.onError(UnauthorizedError())
                } else {
                    callback.onError(ValidationError())
                }
            }
        })


    }

}

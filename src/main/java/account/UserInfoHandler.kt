/*
 * Contract for submitting a user profile and reporting completion or an ApiError asynchronously.
 */
package account

import app.error.model.ApiError
import app.model5.UserProfile

interface UserInfoHandler {

    fun requestUserInfo(userInfo: UserProfile, callback: Callback)

    interface Callback {
        fun onComplete(fresh: Boolean)
        fun onError(error: ApiError)
    }

}

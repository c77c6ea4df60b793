/*
 * Signs a user in with a provider's social credentials, reporting to a ProgressView: showResult
 * turns SocialInfo into a ConnectSocialRequest and sends it through the repository. A reply with
 * both an access token and a user entity is saved as AuthData, and the user's country id and the
 * profile-update flag are stored before loadProfile runs. loadProfile fetches and saves app
 * settings only when none are stored, then verifySocialUser may look up registration status and
 * record 1, 0 or 2 before hideProgress4. The last AuthInfo body is kept and exposed through
 * courier; showSearch and hideSearch both run loadProfile again.
 */
package phoneauth

import account.UserInfoHandler
import account.UserInfoRegistrar
import apierror.CoreApiErrorHandler
import app.api.services.AppRepository
import app.auth.model.AuthInfo
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.courier.views.CourierSearchView
import app.courier.views.ProgressView
import app.error.model.ApiError
import app.error.model.UnauthorizedError
import app.model5.AuthData
import app.settings3.AppSettings as AppSettingsResponse
import app.settings3.SettingsSyncer
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.ixdenix.user.R
import io.reactivex.disposables.CompositeDisposable
import login.ConnectSocialRequest
import retrofit2.HttpException
import retrofit2.Response
import social.SocialInfo

class SocialLoginPresenter(compositeDisposable: CompositeDisposable, private val coreApiRepository: AppRepository) : BasePresenter<ProgressView>(compositeDisposable), CourierSearchView {
    /**
     * Created here, not passed in; verifySocialUser uses it for the registration lookup.
     */
    private val socialLoginHelper: UserInfoHandler = UserInfoRegistrar()
    /**
     * Last AuthInfo body from the social call, which may be null; read back through courier.
     */
    private var selectedCountry: AuthInfo? = null
    private fun verifySocialUser() {
        if (view != null) {
            // When shouldShowReview is false, the lookup is skipped and hideProgress4 is called
            // directly.
            if (AppUtils.shouldShowReview(view!!.baseActivity)) {
                val authentication = AppSettings.getInstance(view!!.baseActivity).loadAuthData(view!!.baseActivity)
                socialLoginHelper.requestUserInfo(authentication, object : UserInfoHandler.Callback {
                    override fun onComplete(isRegistered: Boolean) {
                        // Stores 1 for a registered user and 0 otherwise.
                        AppSettings.getInstance(view?.baseActivity).userRegistrationStatus = if (isRegistered) 1 else 0
                        if (view != null) {
                            view!!.hideProgress4()
                        }
                    }

                    override fun onError(error: ApiError) {
                        // An UnauthorizedError records 0, the same value as unregistered; any
                        // other error records 2.
                        val userStatus = if (error is UnauthorizedError) 0 else 2
                        AppSettings.getInstance(view?.baseActivity).userRegistrationStatus = userStatus
                        if (view != null) {
                            view!!.hideProgress4()
                        }
                    }
                })
            } else {
                if (view != null) {
                    view!!.hideProgress4()
                }
            }
        }
    }

    private fun loadProfile() {
        if (view != null) {
            // Settings are fetched only when none are available; if the fetch fails, the message
            // is shown and verifySocialUser is not reached.
            if (!AppSettings.getInstance(view!!.baseActivity).isAppSettingsAvailable) {
                compositeDisposable.add(coreApiRepository.getAppSettings(null, null, object : ResultCallback<AppSettingsResponse> {
                    override fun onSuccess(response: AppSettingsResponse) {
                        if (view != null) {
                            SettingsSyncer.saveSettings(view!!.baseActivity, response)
                            verifySocialUser()
                        }
                    }

                    override fun onError(error: ApiError) {
                        if (view != null) {
                            view!!.showError5(error.message)
                        }
                    }
                }))
            } else {
                verifySocialUser()
            }
        }
    }

    private fun submitSocialLogin(request: ConnectSocialRequest) {
        // A non-success HTTP status still arrives in onSuccess as a Response and is split below;
        // onError shows the message directly.
        compositeDisposable.add(coreApiRepository.getWallet(request, object : ResultCallback<Response<AuthInfo>> {
            override fun onSuccess(response: Response<AuthInfo>) {
                if (response.isSuccessful) {
                    handleSocialSuccess(response)
                } else {
                    handleSocialError(response)
                }
            }

            override fun onError(error: ApiError) {
                if (view != null) {
                    view!!.showWarning(error.message)
                }
            }
        }))
    }

    /**
     * Converts the error body to an ApiError to get its message; if that throws, the
     * something_went_wrong text is shown, or an empty string when that lookup yields null.
     */
    private fun handleSocialError(response: Response<AuthInfo>) {
        try {
            val error = CoreApiErrorHandler.handleError("", HttpException(response))
            if (view != null) {
                view!!.showWarning(error.message)
            }
        } catch (e: Exception) {
            if (view != null) {
                view!!.showWarning(if (view != null) if (view != null) if (view!!.baseActivity != null) if (view!!.baseActivity.getString(R.string.something_went_wrong) != null) view!!.baseActivity.getString(R.string.something_went_wrong) else "" else "" else "" else "")
            }
        }
    }

    private fun handleSocialSuccess(response: Response<AuthInfo>) {
        if (view != null) {
            selectedCountry = response.body()
            // A null body, or one missing accessToken or userEntity, leads to showProgress2 and
            // nothing is saved, though selectedCountry still holds the body.
            if (selectedCountry != null && selectedCountry!!.accessToken != null && selectedCountry!!.userEntity != null) {
                AndroidUtils.saveAddressFromResponse(view!!.baseActivity, toCountryInfo(selectedCountry!!))
                if (selectedCountry != null &&
                        selectedCountry!!.userEntity != null &&
                        selectedCountry!!.userEntity!!.countryId != null) {
                    AppSettings.getInstance(view!!.baseActivity).countryId = selectedCountry!!.userEntity!!.countryId.toString()
                }
                AppSettings.getInstance(view!!.baseActivity).setNeedToUpdateProfile(AppUtils.isSuccessResponse(response.code(), if (selectedCountry != null) selectedCountry!!.userEntity else null))
                loadProfile()
            } else {
                view!!.showProgress2()
            }
        }
    }

    /**
     * Copies only userEntity and accessToken into a new AuthData, the type that
     * saveAddressFromResponse takes.
     */
    private fun toCountryInfo(authInfo: AuthInfo): AuthData {
        val authData = AuthData()
        authData.userEntity = authInfo.userEntity
        authData.accessToken = authInfo.accessToken
        return authData
    }

    override fun showResult(socialInfo: SocialInfo) {
        // Arguments are positional: provider, token, id, name, email, profilePicUrl, in that
        // order.
        submitSocialLogin(ConnectSocialRequest(socialInfo.provider, socialInfo.token, socialInfo.id, socialInfo.name, socialInfo.email, socialInfo.profilePicUrl))
    }

    /**
     * Null until the social call returns a success-status reply; after that it is that reply's
     * body, even an incomplete one.
     */
    override val courier: AuthInfo?
        get() = selectedCountry

    override fun showSearch() {
        loadProfile()
    }

    override fun hideSearch() {
        loadProfile()
    }
}

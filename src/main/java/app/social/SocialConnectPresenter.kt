/*
 * Loads account info and then the social status, and connects or refreshes a Facebook link for a
 * ProfileView. onResume starts loadProfile; its success stores the ProfileInfo through
 * fetchProfile, which then asks coreRepository for a SocialStatus. onItemSelected and onDestroy
 * send their own requests and redraw the details from the stored profile. Every request joins the
 * shared CompositeDisposable, and every callback re-reads view, so a detached view gets no
 * updates.
 */
package app.social

import app.api.services.AppRepository
import app.api.services.ProfileApi
import app.auth.model.SocialStatus
import app.auth.model.Status
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.GenericError
import app.error.model.ValidationError
import app.model5.ProfileInfo
import app.util2.AndroidUtils
import app.util2.updateProfileInfo
import login.ConnectSocialRequest
import login.SocialLoginRequest
import io.reactivex.disposables.CompositeDisposable
import profile.contract.ProfilePresenter
import profile.contract.ProfileView

class SocialConnectPresenter(compositeDisposable: CompositeDisposable, private val userApiRepository: ProfileApi, private val coreRepository: AppRepository) : BasePresenter<ProfileView>(
    compositeDisposable), ProfilePresenter {
    /**
     * Returns null until a loadProfile success has reached fetchProfile.
     */
    fun getProfile(): ProfileInfo? {
        return profile
    }

    /**
     * Assigned only in fetchProfile and read through getProfile.
     */
    private var profile: ProfileInfo? = null
    private fun fetchProfile(profile: ProfileInfo) {
        // The profile is stored before the request, so later connect callbacks can still redraw it
        // even if this status request fails.
        this.profile = profile
        compositeDisposable.add(coreRepository.getUserProfile(object : ResultCallback<SocialStatus> {
            override fun onSuccess(response: SocialStatus) {
                val view = view
                if (view != null) {
                    view.showSaving()
                    view.showDetails(profile)
                }
                // Runs even when no view is attached, because applySocialStatus checks the view
                // itself.
                applySocialStatus(response)
            }

            override fun onError(error: ApiError) {
                val view = view
                if (view != null) {
                    view.showSaving()
                    view.showDetails(profile)
                    // handleError is reached only while a view is attached.
                    handleError(error)
                }
            }
        }))
    }

    private fun applySocialStatus(socialStatus: SocialStatus) {
        val data = socialStatus.socialData
        // Both checks must pass: a null verified flag, or a config that is missing or disabled,
        // leaves setRefreshing untouched; with verified false and Facebook enabled,
        // setRefreshing(false) is called.
        if (data?.isFacebookVerified != null) {
            if (data.socialLoginConfig?.isFacebookEnabled == true) {
                val view = view
                view?.setRefreshing(data.isFacebookVerified)
            }
        }
    }

    override fun loadData() {
        val view = view
        view?.showFormError()
    }

    override fun onRefresh() {
        val view = view
        if (view != null) {
            // Connectivity is checked using the attached view's context.
            if (AndroidUtils.isConnected(view.context)) {
                view.showSuccess()
            } else {
                view.clearForm()
            }
        }
    }

    //load user profile
    private fun loadProfile() {
        val view = view
        if (view != null) {
            view.hideSaving()
        } else {
            // With no view attached, nothing is requested, and profile keeps its earlier value.
            return
        }
        compositeDisposable.add(userApiRepository.getAccountInfo(object : ResultCallback<ProfileInfo> {
            override fun onSuccess(response: ProfileInfo) {
                val view = view
                if (view != null) {
                    // updateProfileInfo runs before fetchProfile, and only when a view is
                    // attached.
                    updateProfileInfo(response)
                    fetchProfile(response)
                }
            }

            override fun onError(error: ApiError) {
                val view = view
                if (view != null) {
                    view.showSaving()
                    if (!handleError(error)) {
                        // Unhandled errors that are neither GenericError nor ValidationError show
                        // no message.
                        if (error is GenericError) {
                            view.showMessage(error.message)
                        } else if (error is ValidationError) {
                            view.showMessage(error.message)
                        }
                    }
                }
            }
        }))
    }

    override fun onResume() {
        loadProfile()
    }

    override fun onItemSelected(rqConnectSocial: ConnectSocialRequest) {
        compositeDisposable.add(coreRepository.getLoyaltyPoints(rqConnectSocial, object : ResultCallback<Status> {
            override fun onSuccess(response: Status) {
                val view = view
                if (view != null) {
                    view.setSaveEnabled(false)
                    view.setRefreshing(true)
                    // Falls back to "Connected" when the response carries no message.
                    view.showMessage(response.message ?: "Connected")
                }
                // The details are redrawn from the last loaded profile; if none has loaded yet,
                // this step is skipped.
                val profile = getProfile()
                if (profile != null) {
                    val view1 = this@SocialConnectPresenter.view
                    view1?.showDetails(profile)
                }
            }

            override fun onError(error: ApiError) {
                val view = view
                if (view != null) {
                    view.setSaveEnabled(false)
                    val profile = getProfile()
                    if (profile != null) {
                        view.showDetails(profile)
                    }
                    if (!handleError(error)) {
                        view.showMessage(error.message)
                    }
                }
            }
        }))
    }

    override fun onDestroy() {
        val view = view
        view?.setSaveEnabled(true)
        // The request always names the provider held in the companion object.
        compositeDisposable.add(coreRepository.updateUserProfile(SocialLoginRequest(provider), object : ResultCallback<SocialStatus> {
            override fun onSuccess(response: SocialStatus) {
                val view = view
                if (view != null) {
                    view.setSaveEnabled(false)
                    if (response.socialData != null) {
                        // A null verified flag leaves the refresh state unchanged.
                        if (response.socialData.isFacebookVerified != null) {
                            view.setRefreshing(response.socialData.isFacebookVerified)
                        }
                    }
                }
                val profile = getProfile()
                if (profile != null) {
                    val view1 = this@SocialConnectPresenter.view
                    view1?.showDetails(profile)
                }
            }

            override fun onError(error: ApiError) {
                val view = view
                if (view != null) {
                    view.setSaveEnabled(false)
                    val profile = getProfile()
                    if (profile != null) {
                        view.showDetails(profile)
                    }
                    // Whatever handleError does not take is shown as the error's message.
                    if (!handleError(error)) {
                        view.showMessage(error.message)
                    }
                }
            }
        }))
    }

    companion object {
        private val provider = "facebook"
    }
}

/*
 * Chooses the state a MapView shows, passed as an integer to setRadius, from stored AppSettings
 * flags, and resolves picked coordinates to address names. When connected, a search tap runs
 * checkLocationPermission. For a verified mobile number it goes to loadUserInfo directly if
 * settings are stored, or first fetches them through requestCurrentAddress. Otherwise, when
 * connected, it calls onLocationReady. loadUserInfo either refreshes the registration status
 * through the UserInfoHandler or just waits 500 ms, and both paths end in updateViewState. Each
 * step checks view for null before acting, because callbacks and delayed actions can arrive after
 * the view is gone.
 */
package app.ui.location

import app.address6.AddressName
import app.api.services.AppRepository
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.UnauthorizedError
import app.holder.OrderActionListener
import app.settings3.AppSettings as AppSettingsResponse
import app.settings3.SettingsSyncer
import app.model5.UserProfile
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.postDelayedAction
import account.UserInfoHandler
import account.UserInfoRegistrar
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import map.MapPresenter
import map.MapView

class LocationPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    coreApiRepository: AppRepository
) : BasePresenter<MapView>(compositeDisposable), MapPresenter {
    private val repository: AppRepository
    private val userInfoStore: UserInfoHandler

    init {
        repository = coreApiRepository
        userInfoStore = UserInfoRegistrar()
    }

    /**
     * The stored auth profile is sent to userInfoStore only when AppUtils.shouldShowReview holds
     * for the activity. Otherwise the state is recomputed after a delay without any request.
     */
    private fun loadUserInfo() {
        if (view == null) {
            return
        }
        if (AppUtils.shouldShowReview(view!!.baseActivity)) {
            val appSettings: AppSettings = AppSettings.getInstance(view!!.baseActivity)
            val userInfo: UserProfile = appSettings.loadAuthData(view!!.baseActivity)
            userInfoStore.requestUserInfo(
                userInfo,
                object : UserInfoHandler.Callback {
                    override fun onComplete(mobileVerified: Boolean) {
                        if (view == null) {
                            return
                        }
                        // Status 1 marks a verified mobile number and 0 an unverified one.
                        // updateViewState then rereads these stored settings.
                        appSettings.setUserRegistrationStatus(if (mobileVerified) 1 else 0)
                        updateViewState()
                    }

                    override fun onError(error: ApiError) {
                        if (view == null) {
                            return
                        }
                        // An UnauthorizedError stores 0, the same as unverified. Every other error
                        // stores 2.
                        if (error is UnauthorizedError) {
                            appSettings.setUserRegistrationStatus(0)
                        } else {
                            appSettings.setUserRegistrationStatus(2)
                        }
                        updateViewState()
                    }
                }
            )
        } else {
            // The delayed action checks view again because it may run after the view has detached.
            postDelayedAction(
                {
                    if (view != null) {
                        updateViewState()
                    }
                },
                500L
            )
        }
    }

    /**
     * Fetches app settings, saves them through SettingsSyncer, then continues to loadUserInfo.
     * When offline it only shows the Wi-Fi snackbar and stops.
     */
    private fun requestCurrentAddress() {
        if (view == null) {
            return
        }
        if (!AndroidUtils.isConnected(view!!.baseActivity)) {
            AndroidUtils.showEnableWifiSnackbar(view?.baseActivity)
            return
        }
        compositeDisposable.add(
        repository.getAppSettings(callback = object : ResultCallback<AppSettingsResponse> {
            override fun onSuccess(response: AppSettingsResponse) {
                if (view == null) {
                    return
                }
                SettingsSyncer.saveSettings(view!!.baseActivity, response)
                loadUserInfo()
            }

            // Once handleError declines the error, settings stored earlier are enough to go on to
            // loadUserInfo. The could-not-connect message appears only when none are available.
            override fun onError(error: ApiError) {
                if (handleError(error)) {
                    return
                }
                if (view != null) {
                    if (AppSettings.getInstance(view!!.baseActivity)
                            .isAppSettingsAvailable()
                    ) {
                        loadUserInfo()
                        return
                    }
                    view?.showMessage(
                        view!!.baseActivity.getString(R.string.txt_could_not_connect_ixdenix)
                    )
                }
            }
        }))
    }

    private fun checkLocationPermission() {
        if (view == null) {
            return
        }
        val appSettings: AppSettings = AppSettings.getInstance(view?.baseActivity)
        if (appSettings.isMobileNumberVerified(view?.baseActivity)) {
            if (appSettings.isAppSettingsAvailable()) {
                loadUserInfo()
            } else {
                requestCurrentAddress()
            }
        } else if (appSettings.isMobileNumberVerified(view?.baseActivity)) {
            view?.setRadius(1)
        } else {
            // Unverified users still get a view state when online. Offline they only see the
            // snackbar.
            if (AndroidUtils.isConnected(view?.baseActivity)) {
                this.onLocationReady()
            } else {
                AndroidUtils.showEnableWifiSnackbar(view?.baseActivity)
            }
        }
    }

    /**
     * Example mapping: verified, landing seen, complete profile and no update needed gives 0. The
     * same with an incomplete profile or a pending update gives 3. Landing not seen gives 2
     * whether verified or not. Unverified with landing seen gives 1.
     */
    private fun updateViewState() {
        if (view == null) {
            return
        }
        val appSettings: AppSettings = AppSettings.getInstance(view?.baseActivity)
        if (appSettings.isMobileNumberVerified(view?.baseActivity)) {
            if (appSettings.isHaveSeenLanding()) {
                if (!appSettings.loadAuthData(view?.baseActivity)
                        .isComplete() || appSettings.isNeedToUpdateProfile()
                ) {
                    view?.setRadius(3)
                } else {
                    view?.setRadius(0)
                }
            } else {
                view?.setRadius(2)
            }
        } else {
            if (appSettings.isHaveSeenLanding()) {
                view?.setRadius(1)
            } else {
                view?.setRadius(2)
            }
        }
    }

    private fun onLocationReady() {
        updateViewState()
    }

    /**
     * Coordinates are turned into an address name. The view hears back only on success with a
     * non-empty address; any other result is dropped without notice.
     */
    override fun onLocationPicked(latLng: LatLng) {
        if (view == null) {
            return
        }
        AndroidUtils.requestAddressName(
            object : OrderActionListener {
                override fun onOrderActionResult(addressName: AddressName, isSuccess: Boolean) {
                    if (isSuccess && !addressName.address.isNullOrEmpty()) {
                        view?.onLocationSelected(addressName, latLng)
                    }
                }
            },
            latLng.latitude, latLng.longitude
        )
    }

    /**
     * Offline, only hideLoading is called; unlike requestCurrentAddress, no snackbar is shown.
     */
    override fun onSearchClick() {
        if (AndroidUtils.isConnected(view?.baseActivity)) {
            checkLocationPermission()
        } else if (view != null) {
            view?.hideLoading()
        }
    }

    /**
     * After 1500 ms, connectivity is checked for whatever view is attached then. Online shows the
     * empty view, and offline hides loading.
     */
    override fun onDropPinClick() {
        postDelayedAction(
            {
                if (AndroidUtils.isConnected(view?.baseActivity)) {
                    view?.showEmptyView()
                } else if (view != null) {
                    view?.hideLoading()
                }
            },
            1500L
        )
    }
}

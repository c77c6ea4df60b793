/*
 * Presenter behind the account menu: each open method checks connectivity through the view, then
 * starts an activity, opens a URL or runs a network call, and results go back to the attached
 * AccountView. The wallet path chooses between the wallet home, a login attempt and the landing
 * screen from stored credentials and a registration status, and passes a PayUser built from saved
 * auth data in the intent. refreshWalletAccount and openPaySummary send a request built from the
 * device id and wallet phone and, on success, run the logout helper and tell the view the logout
 * is complete. view may be null once detached, so callbacks reach it through null-safe calls.
 */
package walletmenu

import android.content.Intent
import android.os.Bundle
import account.AccountPresenter
import account.AccountView
import app.api.error.ApiErrorDetail
import app.model.api.LoginRidesRequest
import app.api.services.AppRepository
import app.api.services.ProfileApi
import app.callback2.SuccessCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.core.entity.NotificationsEntity
import app.session2.RQLogout
import app.ui.util.openPocketDetails
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.LogoutHelper
import app.callback3.ResultCallback
import com.ixdenix.sdk.wallet.customer.model.db.PayUser
import com.ixdenix.sdk.wallet.customer.ui.home.WalletHomeActivity
import com.ixdenix.sdk.wallet.customer.ui.landing.WalletLandingActivity
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.core.businessporfile.view.BusinessProfileActivity
import com.ixdenix.user.ui.core.getdiscount.view.GetDiscountActivity
import com.ixdenix.user.ui.core.help.view.HelpActivity
import com.ixdenix.user.ui.core.notification.view.NotificationActivity
import com.ixdenix.user.ui.core.permissions.PermissionsActivity
import com.ixdenix.user.ui.core.policies.PoliciesActivity
import com.ixdenix.user.ui.core.profile.view.ProfileActivity
import com.ixdenix.user.ui.core.promotions.view.PromotionActivity
import com.ixdenix.user.ui.core.savedaddress.view.SavedAddressActivity
import com.ixdenix.user.ui.core.support.view.CurrentTicketsActivity
import com.ixdenix.user.ui.plus.view.PlusActivity
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import pay.analytics.WalletManager

/**
 * view and compositeDisposable come from BasePresenter; network calls are added to the shared
 * disposable set.
 */
class WalletMenuPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiRepository: AppRepository,
    private val userApiRepository: ProfileApi
) : BasePresenter<AccountView>(compositeDisposable), AccountPresenter {

    /**
     * Used both for analytics events through logEvent and for logging exceptions.
     */
    private val tracker = IxdenixApplication.getInstance().errorLogger

    /**
     * Token comes from the stored "token" preference, phone and country from the saved auth data;
     * the request is what WalletManager.login receives.
     */
    private fun createWalletRequest(view: AccountView, appSettings: AppSettings) : LoginRidesRequest {
        val token = AndroidUtils.getPreference(view.getBaseActivity(), "token")
        val auth = appSettings.loadAuthData(view.getBaseActivity())
        val request = LoginRidesRequest()
        request.token = token
        request.phone = auth.phone
        request.countryId = auth.countryId
        return request
    }

    /**
     * Uses view!!, so it must run only while a view is attached; both callers first return when
     * view?.checkInternet() is not true, which includes a null view.
     */
    private fun createSecureRequest() : RQLogout {
        return RQLogout(
            AndroidUtils.getAndroidId(view!!.getBaseActivity()),
            WalletManager.getInstance().getWalletPhone()
        )
    }

    /**
     * Attached as the "pay_user" extra by openActivityWithPayUser; userType is always USER here.
     */
    private fun createPayUser(view: AccountView, appSettings: AppSettings) : PayUser {
        val token = AndroidUtils.getPreference(view.getBaseActivity(), "token")
        val user = PayUser()
        val auth = appSettings.loadAuthData(view.getBaseActivity())
        user.name = auth.name
        user.phone = auth.phone
        user.userType = PayUser.UserType.USER
        user.token = token
        return user
    }

    override fun refreshWalletAccount() {
        // A null view yields null, which is not true, so this one guard covers both a detached
        // view and no connection.
        if (view?.checkInternet() != true) return

        view?.showProgress()

        // On success this ends in onPayUserReady, which logs the user out; on failure showError
        // hides the progress and shows a message.
        compositeDisposable.add(userApiRepository.removeBankAccount(createSecureRequest(), object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                onPayUserReady()
            }

            override fun onError(apiError: ApiError) {
                showError(apiError)
            }
        }))
    }

    override fun openPayHome() {
        if (view?.checkInternet() != true) return

        val bundle = Bundle()
        bundle.putString("Source", "Menu")
        tracker.logEvent("Pay Home", bundle)

        // Stored wallet credentials skip the registration check and go straight to the wallet
        // home.
        if (isWalletEnabled()) {
            openWalletHome()
            return
        }

        val appSettings = AppSettings.getInstance(view!!.getBaseActivity())
        val registrationStatus = appSettings.getUserRegistrationStatus()
        // Status 1 and 2 both lead to a login attempt; any other value, such as 0 after a detailed
        // login error, opens the landing screen.
        val payRegisterComplete = registrationStatus == 1
        val payRegisterInProgress = registrationStatus == 2

        if (payRegisterInProgress || payRegisterComplete) {
            loginPayUser()
        } else {
            openActivityWithPayUser(WalletLandingActivity::class.java)
        }
    }

    override fun openSavedAddresses() {
        openActivity(SavedAddressActivity::class.java)
    }

    override fun openHelp() {
        openActivity(HelpActivity::class.java)
    }

    override fun openBusinessProfile() {
        openActivity(BusinessProfileActivity::class.java)
    }

    override fun openPermissions() {
        openActivity(PermissionsActivity::class.java)
    }

    override fun openAppInfo() {
        AppUtils.openAppStore(view?.getBaseActivity())
    }

    override fun openWebUrl(url : String) {
        AppUtils.openUrl(view?.getBaseActivity(), url)
    }

    override fun openProfile() {
        openActivity(ProfileActivity::class.java)
    }

    override fun openTickets() {
        openActivity(CurrentTicketsActivity::class.java)
    }

    override fun openDiscounts() {
        openActivity(GetDiscountActivity::class.java)
    }

    override fun openWalletLogin() {
        openWalletNoUI()
    }

    override fun openPolicies() {
        openActivity(PoliciesActivity::class.java)
    }

    override fun openNotifications() {
        openActivity(NotificationActivity::class.java)
    }

    override fun openPromotions() {
        openActivity(PromotionActivity::class.java)
    }

    override fun openPlus() {
        tracker.logEvent("FV2_IxdenixPlusClicked")
        openActivity(PlusActivity::class.java)
    }

    override fun openEarnWithCar() {
        AppUtils.openUrl(view?.getBaseActivity(), "https://rideapp.example/earn-with-car/")
    }

    override fun openRating() {
        tracker.logEvent("User Rating")
        val activity = view?.getBaseActivity()
        // Nothing opens without an activity or a connection; this checks connectivity through
        // AndroidUtils instead of the view.
        if (activity != null && AndroidUtils.isConnected(activity)) {
            val title = activity.getString(R.string.user_rating)
            // Language id: 0 selects the Bengali page, 2 the Nepali one
            val url = when(AppSettings.getInstance(activity).getLanguageId()) {
                0 -> {
                    "https://cdn.rideapp.example/rating/index-bn.html"
                }
                2 -> {
                    "https://cdn.rideapp.example/rating/index-npl.html"
                }
                else -> {
                    "https://cdn.rideapp.example/rating/index.html"
                }
            }
            AppUtils.openBrowser(activity, title, url)
        }
    }

    override fun openPaySummary() {
        if (view?.checkInternet() != true) return
        view?.showProgress()

        compositeDisposable.add(userApiRepository.addBankAccount(createSecureRequest(), object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                onPayUserReady()
            }

            override fun onError(apiError: ApiError) {
                showError(apiError)
            }
        }))
    }

    private fun showError(apiError: ApiError) {
        view?.let { view ->
            view.hideProgress()
            // handleError from BasePresenter gets the first chance; when it returns true, no
            // message is shown here.
            if (handleError(apiError)) return

            // Only ApiErrorBase carries a server message; any other error falls back to the fixed
            // text.
            if (apiError is ApiErrorBase) {
                view.showMessage(apiError.getMessage())
            } else {
                view.showMessage("Something went wrong. Please try again later.")
            }
        }
    }

    private fun onPayUserReady() {
        val currentView = view ?: return
        currentView.hideProgress()
        // The view hears onLogoutComplete only after LogoutHelper.logout has returned.
        LogoutHelper.logout(currentView.getBaseActivity())
        currentView.onLogoutComplete()
    }

    private fun isWalletEnabled() : Boolean {
        return WalletManager.getInstance().hasCredentials()
    }

    private fun openWalletHome() {
        openActivityWithPayUser(WalletHomeActivity::class.java)
    }

    private fun loginPayUser() {
        // A non-null view is needed to build the request; the callbacks below read view again
        // because it may be detached by the time the login answers.
        val currentView = view ?: return
        val appSettings = AppSettings.getInstance(currentView.getBaseActivity())
        val request = createWalletRequest(currentView, appSettings)

        view?.showProgress()

        WalletManager.getInstance().login(request, object : SuccessCallback {
            override fun onSuccess() {
                view?.let { view ->
                    view.hideProgress()
                    // Marks registration complete, so a later openPayHome without stored
                    // credentials logs in again instead of showing the landing screen.
                    appSettings.setUserRegistrationStatus(1)
                    openWalletHome()
                }
            }

            override fun onError(apiError: app.api.error.ApiError) {
                view?.let { view ->
                    try {
                        view.hideProgress()

                        // An ApiErrorDetail resets status to 0 and re-enters openPayHome, which
                        // then opens the landing screen unless credentials are stored; other
                        // errors show the failure dialog and log an event.
                        if (apiError is ApiErrorDetail) {
                            appSettings.setUserRegistrationStatus(0)
                            openPayHome()
                        } else {
                            AppUtils.showPayLoginFailureDialog(view.getBaseActivity())
                            tracker.logEvent("Pay User Login Failed")
                        }
                    } catch (exception: Exception) {
                        view.hideProgress()
                        tracker.logException(exception)
                    }
                }
            }
        })
    }

    private fun openWalletNoUI() {
        view?.let { view ->
            if (view.checkInternet()) {
                // Passes null and false to the activity extension; no PayUser is built and no
                // progress is shown.
                view.getBaseActivity().openPocketDetails(null, false)
            }
        }
    }

    private fun openActivityWithPayUser(cls : Class<*>) {
        view?.let { view ->
            if (view.checkInternet()) {
                val appSettings = AppSettings.getInstance(view.getBaseActivity())
                val intent = Intent(view.getBaseActivity(), cls)
                intent.putExtra("pay_user", createPayUser(view, appSettings))
                view.getBaseActivity().startActivity(intent)
            }
        }
    }

    private fun openActivity(cls : Class<*>) {
        view?.let { view ->
            if (view.checkInternet()) {
                val intent = Intent(view.getBaseActivity(), cls)
                view.getBaseActivity().startActivity(intent)
            }
        }
    }

    override fun loadLatestNotification() {
        // Only the first item of the response is used; an empty list leads to showNoNotifications.
        compositeDisposable.add(coreApiRepository.getPagedList(1, 1, object : ResultCallback<NotificationsEntity> {
            override fun onSuccess(response: NotificationsEntity) {
                if (response.items.size > 0) {
                    view?.showLatestNotification(response.items[0])
                } else {
                    view?.showNoNotifications()
                }
            }

            override fun onError(apiError: ApiError) {
                // Errors that handleError takes care of leave the view unchanged; any other error
                // also leads to showNoNotifications.
                if (!handleError(apiError)) {
                    view?.showNoNotifications()
                }
            }
        }))
    }
}

/*
 * Backs a phone-number entry screen through a CourierDetailView: when a view attaches, and on
 * retry, it loads a ConfigResponse whose data list supplies the countries, preselects the first
 * one, and passes a social-login flag to view.setLoading. When the user submits a number, it sends
 * a code request with the current country's prefix and id. A usable reply gives the view a
 * UserLoginInfo holding that country, the number and the retry token. Three fields carry state
 * between these steps: the last config, the chosen country, and the last number that received a
 * token, which keeps the same number from being sent twice in a row.
 */
package phoneauth

import android.text.TextUtils
import app.api.services.AppRepository
import app.auth.model.ConfigResponse
import app.auth.model.Country
import app.auth.model.OtpTokenInfo
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.courier.views.CourierDetailView
import app.courier.views.CourierListView
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error.model.EmptyOtherError
import app.otp.response.SendOtpResponse
import app.util2.AndroidUtils
import com.ixdenix.user.R
import io.reactivex.disposables.CompositeDisposable
import login.PhoneNumber
import login2.UserLoginInfo

class PhoneNumberPresenter(compositeDisposable: CompositeDisposable, private val coreApiRepository: AppRepository) : BasePresenter<CourierDetailView>(compositeDisposable), CourierListView {
    /**
     * Last config reply; null until the first load succeeds, and getItems reads its data list.
     */
    private var countryResponse: ConfigResponse? = null
    /**
     * Set from the first config entry or by showDriver; it must be non-null by the time a code
     * reply succeeds, because requestOtp unwraps it with !!.
     */
    private var currentCountry: Country? = null
    /**
     * The number that last received a valid token. It starts null, so the first submit always
     * counts as changed.
     */
    private var phoneNumber: String? = null

    private fun loadCountries() {
        if (view != null) {
            view!!.showCancel()
        }
        // getAccountInfo returns the config that also carries the country list and the
        // social-login settings.
        compositeDisposable.add(coreApiRepository.getAccountInfo(object : ResultCallback<ConfigResponse> {
            override fun onSuccess(response: ConfigResponse) {
                if (view != null) {
                    view!!.onRefresh()
                    view!!.showRetry()
                    // The reply is stored even when it has no countries, so getItems may then
                    // return null or an empty list.
                    countryResponse = response
                    // Only the first entry is checked, so a non-empty list with a non-null first
                    // slot is the only case that sets a default.
                    if (countryResponse != null &&
                            countryResponse!!.data != null &&
                            countryResponse!!.data!!.isNotEmpty() &&
                            countryResponse!!.data!![0] != null) {
                        currentCountry = countryResponse!!.data!![0]
                        view!!.showItem(currentCountry!!)
                    }
                    // Passes true only when socialLogin and isFacebookEnable are both present and
                    // isFacebookEnable is true; a null at any step gives false.
                    view!!.setLoading(countryResponse != null
                            && countryResponse!!.socialLogin != null
                            && countryResponse!!.socialLogin!!.isFacebookEnable != null
                            && countryResponse!!.socialLogin!!.isFacebookEnable!!)
                }
            }

            override fun onError(error: ApiError) {
                if (view != null) {
                    // handleError comes from BasePresenter; only when it returns false does this
                    // presenter show error.message through showTitle.
                    if (!handleError(error)) {
                        view!!.onRefresh()
                        view!!.showTitle(error.message)
                    }
                }
            }
        }))
    }

    private fun requestOtp(request: PhoneNumber) {
        if (view != null) {
            view!!.onRetry()
        }
        compositeDisposable.add(coreApiRepository.getOfferDetails(request, object : ResultCallback<SendOtpResponse> {
            public override fun onSuccess(response: SendOtpResponse) {
                if (view != null) {
                    view!!.showNoInternet()
                    if (response.retryAfter != null && response.token != null && response.token!!.isNotEmpty()) {
                        val retryTokenDetails = OtpTokenInfo(response.retryAfter!!, response.token!!)
                        // phoneNumber changes only on a usable reply, so a failed or tokenless
                        // attempt keeps the old value and the same number can be sent again.
                        phoneNumber = request.nationalNumber
                        view!!.setDetails(UserLoginInfo(currentCountry!!, phoneNumber!!, retryTokenDetails))
                    } else {
                        view!!.showAlert(view!!.context!!.getString(R.string.something_went_wrong), false)
                    }
                }
            }

            override fun onError(error: ApiError) {
                if (view != null) {
                    view!!.showNoInternet()
                    // Errors that handleError does not take are mapped here: EmptyOtherError shows
                    // the number and the blocked text, ApiErrorBase with customCode 422 shows
                    // error_invalid_phone, and anything else shows something_went_wrong.
                    if (!handleError(error)) {
                        if (error is EmptyOtherError) {
                            view!!.showToast(request.nationalNumber!!)
                            view!!.showAlert(view!!.context!!.getString(R.string.error_otp_blocked), true)
                        } else if (error is ApiErrorBase) {
                            if (error.customCode == 422) {
                                view!!.showAlert(view!!.context!!.getString(R.string.error_invalid_phone), false)
                            } else {
                                view!!.showAlert(view!!.context!!.getString(R.string.something_went_wrong), false)
                            }
                        } else {
                            view!!.showAlert(view!!.context!!.getString(R.string.something_went_wrong), false)
                        }
                    }
                }
            }
        }))
    }

    /**
     * Every attach starts a fresh config load.
     */
    override fun attachView(view: CourierDetailView) {
        super.attachView(view)
        loadCountries()
    }

    /**
     * Records the user's choice even when no view is attached, so a later submit uses it.
     */
    override fun showDriver(item: Country) {
        currentCountry = item
        if (view != null) {
            view!!.showItem(item)
        }
    }

    /**
     * Example: submitting the number that last got a token calls hideDialog and sends nothing; a
     * different number, or the first submit, sends a new request.
     */
    override fun showMessage(phoneNumber: String) {
        if (view != null) {
            if (!AndroidUtils.isConnected(view!!.baseActivity)) {
                AndroidUtils.showEnableWifiSnackbar(view!!.baseActivity)
            } else if (isPhoneNumberChanged(phoneNumber)) {
                val request = PhoneNumber()
                request.nationalNumber = phoneNumber
                request.countryPrefix =
                    if (currentCountry != null) currentCountry!!.countryPrefix else null
                request.countryId = if (currentCountry != null) currentCountry!!.id else null
                requestOtp(request)
            } else {
                view!!.hideDialog()
            }
        }
    }

    override fun showEmpty() {
        if (view != null) {
            if (AndroidUtils.isConnected(view!!.baseActivity)) {
                view!!.showSuccess()
                loadCountries()
            } else {
                AndroidUtils.showEnableWifiSnackbar(view!!.baseActivity)
            }
        }
    }

    override fun getItems(): List<Country>?
        = if (countryResponse != null) countryResponse!!.data else null

    /**
     * TextUtils.equals counts two nulls as equal, but the argument here is never null, so a null
     * stored number always counts as changed.
     */
    private fun isPhoneNumberChanged(phoneNumber: String): Boolean {
        return !TextUtils.equals(phoneNumber, this.phoneNumber)
    }

}

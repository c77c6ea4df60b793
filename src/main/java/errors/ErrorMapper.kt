/*
 * Maps a ServerError's HTTP status and error code to a single ActionView call and returns whether
 * it did. A throwable that is not a ServerError, or a status and code pair that is not listed,
 * returns false so the caller falls back to its own handling.
 */
package errors

import app.secure.base.ActionView
import atomdata.OtpData
import com.melralio.usersdk.data.network.error.ServerError

object ErrorMapper {

    /** Routes known server error codes to the view; returns true when the error was handled. */
    fun handleError(t: Throwable, view: ActionView): Boolean {

        // Only a ServerError carries httpStatus, errorCode, data and referenceId.
        if (t !is ServerError) {
            return false
        }

        // Every 422 code is matched here. A 422 with an unlisted code returns false and never
        // reaches the later branches.
        if (t.httpStatus == 422) {
            when (t.errorCode) {
                "SID422" -> {
                    view.showGenericError()
                    return true
                }
                "CSPTME422" -> {
                    view.showRetryDialog()
                    return true
                }
                "SBNS422" -> {
                    view.dismissDialog()
                    return true
                }
                "CSMTLAE422", "CSMTLCE422" -> {
                    // The CSMTL codes pass false and the CSDTL codes pass true, so one view method
                    // serves both pairs.
                    view.showLoading(false)
                    return true
                }
                "CSDTLAE422", "CSDTLCE422" -> {
                    view.showLoading(true)
                    return true
                }
                else -> {
                    return false
                }
            }
        } else if (t.httpStatus == 401 && t.errorCode == "W2FAR401") {
            // When data is present, the reference id (an empty string if null) and the data, cast
            // to OtpData, go to showMessage. Otherwise the generic error shows. In both cases the
            // error counts as handled.
            val otpData = t.data

            otpData?.let {
                view.showMessage(t.referenceId ?: "", otpData as OtpData)
            } ?: run {
                view.showGenericError()
            }
            return true
        } else if (t.httpStatus == 404 && t.errorCode == "STIDNF404") {
            view.showFailure("invalid_invoice")
            return true
        } else if (t.httpStatus == 401 && (t.errorCode == "WIP401" || t.errorCode == "WIPMP401")) {
            view.showFailure("wrong_pin")
            return true
        } else if (t.httpStatus == 429 && t.errorCode == "WMRE429") {
            view.showFailure("otp_limit_exceed")
            return true
        } else if (t.httpStatus == 410 && (t.errorCode == "WCTE410" || t.errorCode == "WOTPE410")) {
            view.showFailure("otp_expired")
            return true
        } else if (t.httpStatus == 401 && (t.errorCode == "WOTPMM401")) {
            view.showFailure("wrong_otp")
            return true
        } else if (t.httpStatus == 403 && (t.errorCode == "WUTNA403")) {
            view.showFailure("fund_source_not_active")
            return true
        } else if (t.httpStatus == 403 && (t.errorCode == "WUTL403")) {
            view.showConfirmDialog()
            return true
        }

        return false
    }

}

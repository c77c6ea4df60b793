/*
 * Carries the outcome of a pay screen back to the caller inside a result Intent, under the
 * ARGS_STATUS key that parsePayResult reads. The companion builds each kind of result intent and
 * sets the extra fields only for invoice and error outcomes.
 */
package pay.publicapi

import android.content.Intent

import java.io.Serializable

/**
 * Only status is in the constructor, so the generated equals, hashCode and copy ignore invoiceId
 * and the error fields.
 */
data class PayPublicApiStatus(val status: Int) : Serializable {
    companion object PayStatusIntents {
        const val ARGS_STATUS = "args_status"
        const val PAY_STATUS_SUCCESS = 1
        const val PAY_FAILED = 2
        const val PAY_STATUS_CANCELLED = 3

        fun successIntent(): Intent {
            return Intent().putExtra(ARGS_STATUS, PayPublicApiStatus(PAY_STATUS_SUCCESS))
        }

        fun cancelledIntent(): Intent {
            return Intent().putExtra(ARGS_STATUS, PayPublicApiStatus(PAY_STATUS_CANCELLED))
        }

        fun invoiceIntent(invoiceId: String): Intent {
            return Intent().putExtra(ARGS_STATUS, PayPublicApiStatus(PAY_STATUS_SUCCESS)
                .apply { this.invoiceId = invoiceId })
        }

        fun errorIntent(errorCode: Int, errorMessage: String?): Intent {
            return Intent().putExtra(ARGS_STATUS, PayPublicApiStatus(PAY_FAILED)
                .apply {
                    this.errorCode = errorCode
                    this.errorMessage = errorMessage
                })
        }
    }

    var invoiceId: String? = null
    var errorCode: Int? = null
    var errorMessage: String? = null
}

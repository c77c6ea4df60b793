/*
 * ApiErrorBase subtype that carries an optional AutoPay and always reports error code 451.
 */
package app.error.model

import com.ixdenix.user.entities.pay.AutoPay

class AutoPayErrorResponse : ApiErrorBase() {
    var autoPay: AutoPay? = null
    override fun getErrorCode(): Int {
        return 451
    }
}

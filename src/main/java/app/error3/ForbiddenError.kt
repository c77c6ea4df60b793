/*
 * Error type whose getErrorCode always reports HTTP status 403.
 */
package app.error3

import app.error.model.ApiErrorBase

class ForbiddenError : ApiErrorBase() {
    override fun getErrorCode(): Int {
        return 403
    }
}

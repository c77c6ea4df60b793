/*
 * API error type whose error code is always 1002.
 */
package app.result2

import app.error.model.ApiErrorBase

class ResultCode1002 : ApiErrorBase() {

    override fun getErrorCode(): Int {
        return 1002
    }

    companion object
}

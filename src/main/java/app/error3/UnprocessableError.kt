/*
 * Error type that reports 422 from both getCustomCode and getErrorCode.
 */
package app.error3

import app.error.model.ApiErrorBase

class UnprocessableError : ApiErrorBase() {

    var code: String = ""

    override fun getCustomCode(): Int = 422

    override fun getErrorCode(): Int {
        return 422
    }
}

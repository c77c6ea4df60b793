/*
 * Error type that reports 406 from both getCustomCode and getErrorCode.
 */
package app.error3

import app.error.model.ApiErrorBase

class NotAcceptableError : ApiErrorBase() {

    var message2: String = ""

    override fun getCustomCode(): Int = 406

    override fun getErrorCode(): Int {
        return 406
    }

}

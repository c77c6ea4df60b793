/*
 * Throwable holding an HTTP status plus optional server error code and message.
 */
package app.apierror

class ApiError(val status: Int) : Throwable() {
    var errorMessage: String? = null
    var code: Int?=null
}

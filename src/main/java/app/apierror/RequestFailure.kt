/*
 * Throwable pairing a numeric code with a message kept private to it.
 */
package app.apierror

class RequestFailure(val code: Int, private val errorMessage: String): Throwable() {
    companion object
}

/*
 * Holds an HTTP status plus nullable, server-supplied error fields as an Exception, and derives
 * from them an OTP-expiry flag and a single-line text form.
 */
package com.melralio.usersdk.data.network.error

/**
 * Only httpStatus is fixed at construction; every other field stays null until the caller assigns
 * it after parsing the error body.
 */
class ServerError(val httpStatus: Int) : Exception() {
    var source: String? = null
    var path: String? = null
    var timestamp: String? = null
    var referenceId: String? = null
    var helpText: String? = null
    var userMessage: String? = null
    var errorCode: String? = null
    var errorType: String? = null
    var subCode: Int? = null
    var summary: String? = null
    var details: HashMap<String, String>? = null
    var data: Any? = null

    // HTTP 410 combined with one of the expiry error codes
    fun getIsOtpExpired(): Boolean {
        return httpStatus == 410 && (errorCode == "WOTPE410" || errorCode == "WCTE410")
    }

    /**
     * A null summary is written as empty text, but a null errorCode or subCode is written as the
     * text null, since StringBuilder prints nulls that way; each details entry follows as key then
     * value.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(summary ?: "").append(" ")
        stringBuilder.append(errorCode).append(" ").append(subCode).append(" ")
        if (details != null) {
            for ((key, value1) in details!!) {
                stringBuilder.append(key).append(" ").append(value1)
            }
        }
        return stringBuilder.toString()
    }
}

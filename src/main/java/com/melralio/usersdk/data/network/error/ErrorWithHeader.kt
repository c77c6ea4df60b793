/*
 * Wraps a Retrofit error response in an HttpException that also carries nullable trace, request
 * and error description fields.
 */
package com.melralio.usersdk.data.network.error

import retrofit2.Response
import retrofit2.HttpException

class ErrorWithHeader(response: Response<*>) : HttpException(response) {
    var traceId: String? = null
    var requestId: String? = null
    var title: String? = null
    var code: String? = null
    var errorDetail: String? = null
    var errorType: String? = null
}

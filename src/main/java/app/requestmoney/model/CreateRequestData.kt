package app.requestmoney.model

import m9.c_2

/**
 * Each element of requests is untyped, so readers must check its type before use.
 */
data class CreateRequestData(
    @c_2("meta")
    val meta: Meta,
    @c_2("request_group_id")
    val requestGroupId: String,
    @c_2("requests")
    val requests: List<Any>
)

package app.requestmoney.model

import com.google.gson.annotations.SerializedName as c_2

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

package quadador

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only diDa may be null; every other field is required.
 */
data class QuadaDor(
    @c_2("cam")
    val cam: String,
    @c_2("di_da")
    val diDa: String?,
    @c_2("di_di")
    val diDi: String,
    @c_2("emi")
    val emi: String,
    @c_2("java_dew")
    val javaDew: String,
    @c_2("rid")
    val rid: String,
    @c_2("sb")
    val sb: String
)

/*
 * Gson data class mapping seven JSON fields, each by its @SerializedName key; only diDa is
 * declared nullable.
 */
package quadador

import com.google.gson.annotations.SerializedName

data class QuadaDor(
    @SerializedName("cam")
    val cam: String,
    @SerializedName("di_da")
    val diDa: String?,
    @SerializedName("di_di")
    val diDi: String,
    @SerializedName("emi")
    val emi: String,
    @SerializedName("java_dew")
    val javaDew: String,
    @SerializedName("rid")
    val rid: String,
    @SerializedName("sb")
    val sb: String
)

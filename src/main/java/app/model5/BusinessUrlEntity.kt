/*
 * Gson model exposing a nullable "url" string read from JSON.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class BusinessUrlEntity(
    @SerializedName("url")
    private var url: String? = null
){
    fun getUrl(): String? {
        return url
    }
}

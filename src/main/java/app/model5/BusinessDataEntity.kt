/*
 * Gson wrapper whose "data" object holds a BusinessUrlEntity; the getter may return null.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class BusinessDataEntity(
    @SerializedName("data")
    private var data: BusinessUrlEntity? = null
){
    fun getData(): BusinessUrlEntity? {
        return data
    }
}

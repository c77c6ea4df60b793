/*
 * Gson model holding one notification text under the keys "en", "bn" and "np", each possibly null.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class NotificationBodyEntity(
    @SerializedName("en")
    private var en: String? = null,
    @SerializedName("bn")
    private var bn: String? = null,
    @SerializedName("np")
    private var np: String? = null


) {
    fun getBn(): String?{
        return bn
    }

    fun getEn(): String?{
        return en
    }

    fun getNp(): String?{
        return np
    }

}

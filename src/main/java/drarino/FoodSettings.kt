package drarino

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Identity questions sent after the forgot-PIN OTP.
 */
data class FoodSettings(
    @SerializedName("data") val data: ArrayList<Questions>
) : Serializable

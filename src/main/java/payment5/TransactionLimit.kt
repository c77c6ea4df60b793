/*
 * Minimum and maximum amounts are read from JSON as Long values and exposed raw, as Doubles and as
 * text formatted by app extensions.
 */
package payment5

import app.extensions.paisaToTakaAmount
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class TransactionLimit : Serializable {
    /**
     * A missing key leaves the default of 0.
     */
    @SerializedName("maximum")
    private var maximum: Long = 0

    @SerializedName("minimum")
    private var minimum: Long = 0

    /**
     * Integer division drops the remainder, so a maximum of 12345 gives 123.
     */
    val maximumMajor: Long
        get() = maximum / 100

    val maximumAsDouble: Double
        get() = maximum.paisaToTakaAmount()

    val maximumText: String
        get() = app.extensions.formatTakaDecimal(maximum)

    val maximumRaw: Long
        get() = maximum

    val minimumAsDouble: Double
        get() = minimum.paisaToTakaAmount()

    val minimumText: String
        get() = app.extensions.formatTakaDecimal(minimum)

    val minimumRaw: Long
        get() = minimum
}

package app.courier

import com.google.gson.annotations.SerializedName

/**
 * Actualización de entrega en KIOSK; otp y weight son opcionales.
 */
data class KioskHandoverUpdate(
    @SerializedName("consignment_id")
    private val consignmentId: String,
    @SerializedName("otp")
    private val otp: String? = null,
    @SerializedName("weight")
    private val weight: Double? = null
)

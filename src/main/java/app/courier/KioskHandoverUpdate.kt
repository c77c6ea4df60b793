package app.courier

import com.google.gson.annotations.SerializedName as c_2

/**
 * Actualización de entrega en KIOSK; otp y weight son opcionales.
 */
data class KioskHandoverUpdate(
    @c_2("consignment_id")
    private val consignmentId: String,
    @c_2("otp")
    private val otp: String? = null,
    @c_2("weight")
    private val weight: Double? = null
)

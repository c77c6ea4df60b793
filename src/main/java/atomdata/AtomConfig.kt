/*
 * Holds the atom feature settings that Gson reads from snake_case JSON keys. The class has a
 * no-argument constructor, so any key missing from the JSON keeps the default written here.
 */
package atomdata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AtomConfig : Serializable {

    @SerializedName("atom_enabled")
    val isAtomEnabled: Boolean = false

    @SerializedName("biometric_enabled")
    val isBiometricEnabled: Boolean = false

    @SerializedName("trusted_device")
    val isTrustedDevice: Boolean = false

    /**
     * Stays at 0 when the key is absent.
     */
    @SerializedName("atomic_threshold_amount")
    val atomicThresholdAmount: Long = 0

    @SerializedName("atom_beneficiary_mask")
    val atomBeneficiaryMask: String? = null

    @SerializedName("atom_beneficiary_icon")
    val atomBeneficiaryIcon: String? = null

    @SerializedName("atom_card_type")
    val atomCardType: String? = null
}

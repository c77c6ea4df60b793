/*
 * Gson-mapped response that extends UserProfile with liveliness config read from the "data" key
 * and an optional NID token. Equality, hash code and text form use only the liveliness config, so
 * responses that differ only in nidToken or in inherited fields compare equal.
 */
package fenletix

import com.google.gson.annotations.SerializedName
import com.melralio.usersdk.ui.auth.ekycflow.nid.confirm.model.LivelinessConfigData
import app.model2.UserProfile

class ConfirmNidResponse: UserProfile() {
    /**
     * Because this is lateinit, reading it before Gson fills it, or when "data" was absent,
     * throws; equals, hashCode and toString all read it.
     */
    @SerializedName("data")
    lateinit var livelinessConfigData: LivelinessConfigData
        private set

    /** The NID's token for the sign-up's PIN step. Key guessed. */
    @SerializedName("nid_token")
    var nidToken: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmNidResponse) return false
        if (livelinessConfigData != other.livelinessConfigData) return false
        return true
    }

    override fun hashCode(): Int {
        return livelinessConfigData.hashCode()
    }


    override fun toString(): String {
        return "ConfirmNidResponse(livelinessConfigData=$livelinessConfigData)"
    }
}

/*
 * Describes the other party in a chat as Gson maps it: numeric id, name, type and phone number,
 * plus an optional picture, registration number and icon URL. Equality and hashing use all seven
 * fields; two nulls in a nullable field count as equal, and a null hashes as 0.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class PeerUser(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("profile_pic") val profilePic: String?,
    @field:SerializedName("type") val type: String,
    @field:SerializedName("reg_number") val regNumber: String?,
    @field:SerializedName("number") val phoneNumber: String,
    @field:SerializedName("vaccination_status_icon") val vaccinationStatusIconUrl: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeerUser) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (profilePic != other.profilePic) return false
        if (type != other.type) return false
        if (regNumber != other.regNumber) return false
        if (phoneNumber != other.phoneNumber) return false
        if (vaccinationStatusIconUrl != other.vaccinationStatusIconUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // The Int id seeds the hash directly because an Int's hashCode is its own value; for
        // example, with id 5 the next step starts from 31 * 5 = 155.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + (profilePic?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (regNumber?.hashCode() ?: 0)
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + (vaccinationStatusIconUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PeerUser(id=$id, name=$name, profilePic=$profilePic, type=$type, regNumber=$regNumber, phoneNumber=$phoneNumber, vaccinationStatusIconUrl=$vaccinationStatusIconUrl)"
    }

}

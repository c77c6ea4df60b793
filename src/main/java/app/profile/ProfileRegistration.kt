/*
 * Carries the fields of a profile registration, with Gson @SerializedName keys mapping dateOfBirth
 * and profilePic to the snake_case JSON names date_of_birth and profile_pic. Equality, hashing and
 * the string form each compare or print all five fields by value.
 */
package app.profile

import com.google.gson.annotations.SerializedName

class ProfileRegistration(
    @SerializedName("name")
    private val name: String,
    @SerializedName("email")
    private val email: String,
    @SerializedName("gender")
    private val gender: Int,
    @SerializedName("date_of_birth")
    private val dateOfBirth: String,
    @SerializedName("profile_pic")
    private val profilePic: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileRegistration) return false

        if (name != other.name) return false
        if (email != other.email) return false
        if (gender != other.gender) return false
        if (dateOfBirth != other.dateOfBirth) return false
        if (profilePic != other.profilePic) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + gender
        result = 31 * result + dateOfBirth.hashCode()
        // A null profilePic adds 0, so two registrations that both lack a picture and match on
        // every other field hash alike, as equals requires.
        result = 31 * result + (profilePic?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProfileRegistration(name=$name, email=$email, gender=$gender, dateOfBirth=$dateOfBirth, profilePic=$profilePic)"
    }
}

/*
 * Describes a per-country learn-more link whose country and enabled flag stay private, so callers
 * ask isAvailableForCountry instead of reading them. Equality and hashing still cover all three
 * fields.
 */
package app.config

import com.google.gson.annotations.SerializedName

class UpdateCartLearnMore(
    @SerializedName("country_id")
    private val countryId: Int = 0,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("is_enabled")
    private val isEnabled: Boolean = false,
) {
    /**
     * Returns true only when all three checks pass: the country matches, the flag is on, and url
     * is neither null nor empty. For example, country 5 against a config for 5 with isEnabled
     * false gives false.
     */
    fun isAvailableForCountry(country: Int): Boolean {
        return country == countryId &&
            isEnabled &&
            !url.isNullOrEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateCartLearnMore) return false

        if (countryId != other.countryId) return false
        if (url != other.url) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = countryId
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (if (isEnabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UpdateCartLearnMore(countryId=$countryId, url=$url, isEnabled=$isEnabled)"
    }
}

/*
 * Gson model for an emergency support entry with a country id, an enabled flag and a number, each
 * nullable because JSON may omit them.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class EmergencySupportEntity(

        @SerializedName("country_id")
        private var countryId: Int? = null,
        @SerializedName("is_enabled")
        private var isEnabled: Boolean? = null,
        @SerializedName("number")
        private var number: String? = null
) {

        fun getCountryId(): Int? {
                return countryId
        }


        fun getNumber(): String? {
                return number
        }


        fun getIsEnabled(): Boolean? {
                return isEnabled
        }

        /**
         * True only when all three fields arrived; an empty number counts as missing, but
         * isEnabled == false still passes.
         */
        fun isValid(): Boolean {
                return countryId != null && isEnabled != null && !number.isNullOrEmpty()
        }

}

/*
 * Immutable summary of a parcel and its delivery person, made of three required strings and three
 * optional ones. Its hand-written equals, hashCode and toString treat all six properties as the
 * value.
 */
package app.parcel.model

class ParcelInfo (
        val parcelId: String,
        val deliveryManName: String,
        val parcelCreatedAt: String,
        val currencySymbol: String?,
        val chargeAfterDiscount: String?,
        val deliveryManProfilePicture: String?
) {
        /**
         * Compares all six properties with ==, so two nulls in the same optional field count as
         * equal. Since every property is a val, the result for a given pair never changes.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ParcelInfo) return false

                if (parcelId != other.parcelId) return false
                if (deliveryManName != other.deliveryManName) return false
                if (parcelCreatedAt != other.parcelCreatedAt) return false
                if (currencySymbol != other.currencySymbol) return false
                if (chargeAfterDiscount != other.chargeAfterDiscount) return false
                if (deliveryManProfilePicture != other.deliveryManProfilePicture) return false

                return true
        }

        /**
         * Hashes parcelId first, then multiplies by 31 and adds each later property's hash in
         * equals order. A null optional property adds 0.
         */
        override fun hashCode(): Int {
                var result = parcelId.hashCode()
                result = 31 * result + deliveryManName.hashCode()
                result = 31 * result + parcelCreatedAt.hashCode()
                result = 31 * result + (currencySymbol?.hashCode() ?: 0)
                result = 31 * result + (chargeAfterDiscount?.hashCode() ?: 0)
                result = 31 * result + (deliveryManProfilePicture?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                return "ParcelInfo(parcelId=$parcelId, deliveryManName=$deliveryManName, parcelCreatedAt=$parcelCreatedAt, currencySymbol=$currencySymbol, chargeAfterDiscount=$chargeAfterDiscount, deliveryManProfilePicture=$deliveryManProfilePicture)"
        }


}

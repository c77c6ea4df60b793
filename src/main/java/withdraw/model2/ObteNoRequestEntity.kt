/*
 * Request body for a withdrawal, mapped by Gson to amount, source_id and toc_agreement; every
 * field is private, so Kotlin code cannot read them back.
 */
package withdraw.model2

import com.google.gson.annotations.SerializedName

data class ObteNoRequestEntity(
        @SerializedName("amount")
        private val amount: Long,
        @SerializedName("source_id")
        private val sourceId: String,
        @SerializedName("toc_agreement")
        private val tocAgreed: Boolean
) {
        /**
         * Replaces the generated data class text, printing the agreement flag under the shorter
         * label toc.
         */
        override fun toString(): String {
                return "ObteNoRequestEntity(amount=$amount, sourceId=$sourceId, toc=$tocAgreed)"
        }
}

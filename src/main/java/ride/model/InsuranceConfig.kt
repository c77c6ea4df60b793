/*
 * Holds insurance settings parsed by Gson: a list of city ids and one Insurance block. Each
 * Insurance text comes as a LocalizedText with up to three TextToShow variants, keyed en, bn and
 * ne. Callers pull one variant with Insurance.textFor, which picks by language code and falls back
 * to en. Every class here compares and hashes by all of its fields and treats two nulls as equal,
 * so two parsed configs can be compared field by field.
 */
package ride.model

import com.google.gson.annotations.SerializedName

class InsuranceConfig {
    /**
     * A JSON key that is absent leaves this field and every other field here null, so each getter
     * may return null.
     */
    @SerializedName("city")
    private val cities: ArrayList<Int>? = null

    @SerializedName("insurance")
    private val insurance: Insurance? = null

    fun getCities(): ArrayList<Int>? = cities

    fun getInsurance(): Insurance? = insurance

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsuranceConfig) return false

        if (cities != other.cities) return false
        if (insurance != other.insurance) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field hashes as 0, and each step multiplies by 31, so configs that are equal
        // under equals give equal hashes.
        var result = cities?.hashCode() ?: 0
        result = 31 * result + (insurance?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "InsuranceConfig(cities=$cities, insurance=$insurance)"


    /**
     * Holds the texts and link for the insurance offer, and every field is filled only from JSON.
     */
    class Insurance {
        @SerializedName("url_learn_more")
        private val urlLearnMore: String? = null

        @SerializedName("tooltip")
        private val tooltip: LocalizedText? = null

        @SerializedName("ongoing")
        private val ongoing: LocalizedText? = null

        @SerializedName("title")
        private val title: LocalizedText? = null

        @SerializedName("short_desc")
        private val shortDesc: LocalizedText? = null

        /**
         * Holds one LocalizedText per benefit line, in the order of the JSON array.
         */
        @SerializedName("benefits")
        private val benefits: ArrayList<LocalizedText>? = null

        /**
         * Reads none of this object's fields, so any LocalizedText can be passed. "bn" and "ne"
         * pick their own variants, and every other code falls back to en; for example,
         * textFor(title, "fr") returns title's en text. The result is null when localizedText is
         * null or the chosen variant is missing, and in that case there is no fallback to en.
         */
        fun textFor(localizedText: LocalizedText?, language: String): TextToShow? {
            return when (language) {
                "bn" -> localizedText?.getBn()
                "ne" -> localizedText?.getNe()
                else -> localizedText?.getEn()
            }
        }

        fun getBenefits(): ArrayList<LocalizedText>? = benefits

        fun getOngoing(): LocalizedText? = ongoing

        fun getShortDesc(): LocalizedText? = shortDesc

        fun getTitle(): LocalizedText? = title

        fun getTooltip(): LocalizedText? = tooltip

        fun getUrlLearnMore(): String? = urlLearnMore

        /**
         * Compares all six fields with ==, which calls each nested class's equals, so two
         * Insurance objects match only when every text in every language matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Insurance) return false

            if (urlLearnMore != other.urlLearnMore) return false
            if (tooltip != other.tooltip) return false
            if (ongoing != other.ongoing) return false
            if (title != other.title) return false
            if (shortDesc != other.shortDesc) return false
            if (benefits != other.benefits) return false

            return true
        }

        override fun hashCode(): Int {
            var result = urlLearnMore?.hashCode() ?: 0
            result = 31 * result + (tooltip?.hashCode() ?: 0)
            result = 31 * result + (ongoing?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (shortDesc?.hashCode() ?: 0)
            result = 31 * result + (benefits?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Insurance(urlLearnMore=$urlLearnMore, tooltip=$tooltip, ongoing=$ongoing, title=$title, shortDesc=$shortDesc, benefits=$benefits)"
        }
    }


    /**
     * Holds one text in up to three languages, and a variant is null when its key is missing.
     */
    class LocalizedText {
        @SerializedName("en")
        private val en: TextToShow? = null

        @SerializedName("bn")
        private val bn: TextToShow? = null

        @SerializedName("ne")
        private val ne: TextToShow? = null

        fun getBn(): TextToShow? = bn

        fun getEn(): TextToShow? = en

        fun getNe(): TextToShow? = ne

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocalizedText) return false

            if (en != other.en) return false
            if (bn != other.bn) return false
            if (ne != other.ne) return false

            return true
        }

        override fun hashCode(): Int {
            var result = en?.hashCode() ?: 0
            result = 31 * result + (bn?.hashCode() ?: 0)
            result = 31 * result + (ne?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Data(en=$en, bn=$bn, ne=$ne)"
        }
    }

    /**
     * Holds a message and a separate highlight string; both may be null, and equality needs both
     * to match.
     */
    class TextToShow {
        @SerializedName("msg")
        private val msg: String? = null

        @SerializedName("highlight")
        private val highlight: String? = null

        fun getHighlight(): String? = highlight

        fun getMsg(): String? = msg

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextToShow) return false

            if (msg != other.msg) return false
            if (highlight != other.highlight) return false

            return true
        }

        override fun hashCode(): Int {
            var result = msg?.hashCode() ?: 0
            result = 31 * result + (highlight?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TextToShow(msg=$msg, highlight=$highlight)"
        }
    }
}

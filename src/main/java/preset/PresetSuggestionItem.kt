/*
 * A suggestion entry holding only text, tagged SUGGESTION.
 */
package preset

class PresetSuggestionItem(val message: String) : PresetItem() {

    override val type: Int
        get() {
            return PresetItem.SUGGESTION
        }

    /**
     * Equality and the hash depend on the message alone, so two suggestions with the same text are
     * interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresetSuggestionItem) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "PresetSuggestionItem(message=$message)"
    }
}

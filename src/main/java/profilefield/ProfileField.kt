package profilefield

/**
 * One field of the edit-profile form under its server key. The first value assigned is what the
 * profile held when it loaded; later assignments and setInput are the user's edits. An empty text
 * counts as no value.
 */
open class ProfileField(val key: String) {
    private var loaded = false
    private var original: String? = null

    var value: String? = null
        set(value) {
            if (!loaded) {
                loaded = true
                original = value
            }
            field = value
        }

    /** The user's input. */
    fun setInput(input: String?) {
        loaded = true
        value = input
    }

    val isChanged: Boolean
        get() = (value ?: "") != (original ?: "")

    /** What a save sends: the edited value, or null when unchanged. */
    open val updateValue: String?
        get() = if (isChanged) value else null
}

package profilefield

/** The gender code (1 male, 2 female, 3 other). The first value assigned is the loaded one. */
class GenderField(val key: String) {
    private var loaded = false
    private var original: Int? = null

    var value: Int? = null
        set(value) {
            if (!loaded) {
                loaded = true
                original = value
            }
            field = value
        }

    val isChanged: Boolean
        get() = value != original

    val updateValue: Int?
        get() = if (isChanged) value else null
}

/*
 * Holds one language entry: a numeric id, a display name and a mutable enabled flag.
 */
package language

data class Language constructor(
    val languageId: Int,
    val languageName: String,
    var isEnabled: Boolean
)

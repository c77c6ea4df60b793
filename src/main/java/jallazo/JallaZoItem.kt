package jallazo

/**
 * One key/value pair; both fields are non-null strings.
 */
data class JallaZoItem(val key: String, val value: String)

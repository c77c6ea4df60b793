package app.util2

/**
 * Joins a path onto a base URL with one slash between them: ("https://a.example/", "/bills")
 * gives "https://a.example/bills". A null base gives null; an empty path gives the base.
 */
fun joinUrlPath(base: String?, path: String?): String? {
    if (base == null) return null
    if (path.isNullOrEmpty()) return base
    return base.trimEnd('/') + "/" + path.trimStart('/')
}

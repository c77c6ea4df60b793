package app.ui.util

import app.di5.apiBaseUrl
import app.util2.joinUrl

/**
 * An image path the server gives relative to its own host, made absolute against the API base URL.
 * A full http(s) URL is returned as it is.
 */
fun absoluteUrl(url: String): String =
    if (url.startsWith("http://") || url.startsWith("https://")) url else joinUrl(apiBaseUrl(), url) ?: url

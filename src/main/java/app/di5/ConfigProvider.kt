/*
 * Builds an OkHttp certificate pinner from a stored host and a stored pin, each turned into a
 * String by decoding bytes as UTF-8.
 */
package app.di5

import app.ui.util.getBaseHost
import app.ui.util.getEncodedSecret

class ConfigProvider {
    fun provideClient(): okhttp3.CertificatePinner {
        // Every call builds a new pinner, and nothing is cached between calls.
        var obj = okhttp3.CertificatePinner.Builder()
            .add(String(getBaseHost(), Charsets.UTF_8),String(loadPrefixBytes(),Charsets.UTF_8))
            .build()
        return obj
    }

    // "sha256/" followed by the stored pin bytes
    private fun loadPrefixBytes(): ByteArray {
        return byteArrayOf(115, 104, 97, 50, 53, 54, 47) + getEncodedSecret()
    }

}

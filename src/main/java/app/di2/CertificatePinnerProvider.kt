/*
 * Builds an OkHttp CertificatePinner of the kind ApiModule's clients take. The host, the pin and
 * the backup pin are each picked by this file's ENVIRONMENT from three branches ("stage", "live",
 * anything else). Each is stored as a byte array, decoded as UTF-8 when the method runs, and both
 * pins are attached to the one host.
 */
package app.di2

import okhttp3.CertificatePinner

// Selects the pinned host and pins for the build environment
private const val ENVIRONMENT = "live"

class CertificatePinnerProvider {

    fun createCertificatePinner(): CertificatePinner {
        // ENVIRONMENT is a compile-time constant, so each build uses only one branch of every if
        // chain. Any value other than "stage" or "live" takes the last branch.
        val hostBytes = if (ENVIRONMENT == "stage") {
            byteArrayOf(97, 112, 105, 46, 112, 112, 45, 115, 116, 97, 103, 101, 46, 120, 121, 122)
        } else if (ENVIRONMENT == "live") {
            byteArrayOf(97, 112, 105, 46, 112, 97, 116, 104, 97, 111, 112, 97, 121, 46, 99, 111, 109)
        } else {
            byteArrayOf(
                97, 112, 105, 45, 100, 101, 118, 46, 112, 97, 116, 104, 97, 111, 112, 97, 121, 46, 99, 111,
                109
            )
        }
        val pinBytes = if (ENVIRONMENT == "stage") {
            byteArrayOf(
                115, 104, 97, 50, 53, 54, 47, 50, 84, 73, 113, 65, 57, 85, 82, 82, 54, 114, 86, 49, 71, 90,
                119, 118, 90, 103, 115, 75, 120, 49, 86, 119, 71, 85, 109, 66, 113, 71, 104, 105, 99, 117, 80, 87, 99,
                113, 100, 51, 53, 65, 61
            )
        } else if (ENVIRONMENT == "live") {
            byteArrayOf(
                115, 104, 97, 50, 53, 54, 47, 77, 89, 84, 43, 57, 120, 121, 72, 70, 105, 56, 114, 110, 88,
                110, 65, 112, 112, 88, 111, 65, 90, 79, 78, 111, 78, 55, 54, 72, 119, 97, 103, 86, 113, 69, 83, 50, 84,
                48, 67, 81, 119, 48, 61
            )
        } else {
            byteArrayOf(
                115, 104, 97, 50, 53, 54, 47, 77, 89, 84, 43, 57, 120, 121, 72, 70, 105, 56, 114, 110, 88,
                110, 65, 112, 112, 88, 111, 65, 90, 79, 78, 111, 78, 55, 54, 72, 119, 97, 103, 86, 113, 69, 83, 50, 84,
                48, 67, 81, 119, 48, 61
            )
        }
        val backupPinBytes = if (ENVIRONMENT == "stage") {
            byteArrayOf(
                115, 104, 97, 50, 53, 54, 47, 106, 81, 74, 84, 98, 73, 104, 48, 103, 114, 119, 48, 47, 49,
                84, 107, 72, 83, 117, 109, 87, 98, 43, 70, 115, 48, 71, 103, 111, 103, 114, 54, 50, 49, 103, 84, 51, 80,
                118, 80, 75, 71, 48, 61
            )
        } else if (ENVIRONMENT == "live") {
            byteArrayOf(
                115, 104, 97, 50, 53, 54, 47, 77, 89, 84, 43, 57, 120, 121, 72, 70, 105, 56, 114, 110, 88,
                110, 65, 112, 112, 88, 111, 65, 90, 79, 78, 111, 78, 55, 54, 72, 119, 97, 103, 86, 113, 69, 83, 50, 84,
                48, 67, 81, 119, 48, 61
            )
        } else {
            byteArrayOf(
                115, 104, 97, 50, 53, 54, 47, 77, 89, 84, 43, 57, 120, 121, 72, 70, 105, 56, 114, 110, 88,
                110, 65, 112, 112, 88, 111, 65, 90, 79, 78, 111, 78, 55, 54, 72, 119, 97, 103, 86, 113, 69, 83, 50, 84,
                48, 67, 81, 119, 48, 61
            )
        }
        // String(ByteArray, Charset) replaces malformed bytes with the replacement character
        // instead of throwing here.
        val host = String(hostBytes, Charsets.UTF_8)
        val pin = String(pinBytes, Charsets.UTF_8)
        val backupPin = String(backupPinBytes, Charsets.UTF_8)

        // With two pins added for one host, OkHttp accepts that host's certificate chain when
        // either pin matches. add throws IllegalArgumentException for a pin without a sha256/ or
        // sha1/ prefix.
        return CertificatePinner.Builder()
            .add(host, pin)
            .add(host, backupPin)
            .build()
    }

}

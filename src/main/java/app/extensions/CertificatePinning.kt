package app.extensions

import app.di2.CertificatePinnerProvider
import okhttp3.Response

/**
 * Checks the certificates this response arrived over against the wallet's pins for its host.
 * A mismatch throws SSLPeerUnverifiedException; a response without a TLS handshake passes as is.
 */
fun Response.verifyPinnedCertificate(): Response {
    val handshake = handshake ?: return this
    CertificatePinnerProvider().createCertificatePinner().check(request.url.host, handshake.peerCertificates)
    return this
}

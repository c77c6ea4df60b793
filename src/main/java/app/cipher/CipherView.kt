/*
 * View contract for the cipher screen, receiving readiness, authentication requests carrying a
 * crypto manager and Cipher, and dismissal.
 */
package app.cipher

import app.mvp.base.MvpView
import biometric.auth.BiometricCryptoManager
import javax.crypto.Cipher

interface CipherView: MvpView {
    fun onReady()
    fun authenticate(title:String, cryptoManager: BiometricCryptoManager, cipher:Cipher)
    fun onDismiss()

}

/*
 * Presenter contract for a cipher screen, started with dialog texts, a BiometricCryptoManager and
 * a Cipher.
 */
package app.cipher

import app.mvp.base.MvpPresenter
import biometric.auth.BiometricCryptoManager
import javax.crypto.Cipher

interface CipherPresenter: MvpPresenter<CipherView> {
    fun startCipherFlow(title:String, subTitle:String, desc:String, cryptoManager: BiometricCryptoManager, cipher:Cipher)
}

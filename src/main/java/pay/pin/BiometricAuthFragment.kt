/*
 * Guards a biometric unlock of the stored private key by checking the API level and the stored key
 * material, then registering a callback on a new BiometricAuthManager and asking it to check
 * availability. The callback starts the prompt when biometrics are available and decrypts the
 * stored key on success. Every other outcome becomes onAuthFailed, except cancellation, which
 * leads to onUsePinFallback.
 */
package pay.pin

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.PayUtils
import app.mvp.base.BaseFragment
import resources.LayoutRes
import biometric.auth.BiometricAuthManager
import biometric.auth.BiometricCryptoManager
import java.security.PrivateKey
import javax.crypto.Cipher
import kotlin.text.Charsets

/**
 * Base for fragments that unlock the stored private key through a biometric prompt.
 *
 * Host fragments call [startBiometricAuthorization] and receive the result through
 * [onPrivateKeyReady], [onUsePinFallback] or [onAuthFailed].
 */
abstract class BiometricAuthFragment : BaseFragment() {

    /**
     * Created anew on each startBiometricAuthorization call that passes the guards. Because it is
     * lateinit, reading it before then throws.
     */
    private lateinit var biometricAuth: BiometricAuthManager

    abstract fun onPrivateKeyReady(privateKey: PrivateKey)

    abstract fun onUsePinFallback()

    abstract fun onAuthFailed()

    /**
     * Falls back to [onAuthFailed] when the device is below API 23 or no encrypted key and
     * initialization vector are stored.
     */
    protected fun startBiometricAuthorization() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAuthFailed()
            return
        }

        // Both the encrypted key and its initialization vector must be present. If either is null
        // or empty, the flow ends before any manager is created.
        if (PayUtils.getLocalStorage().getEncryptedPrivateKey().isNullOrEmpty()
        ||  PayUtils.getLocalStorage().initializationVector.isNullOrEmpty()) {
            onAuthFailed()
            return
        }
        biometricAuth = BiometricAuthManager(requireContext())
        // The callback is registered before checkBiometricAvailability runs, and that call is what
        // starts the sequence.
        biometricAuth.setCallback(object : BiometricAuthManager.AuthCallback {
            override fun onNoneEnrolled() {
                onAuthFailed()
            }

            override fun onAvailable() {
                biometricAuth.authenticate(
                    requireActivity(),
                    1,
                    3
                )
            }

            override fun onSuccess(cipher: Cipher, cryptoManager: BiometricCryptoManager) {
                try {
                    // The stored key string is turned into UTF-8 bytes and decrypted with the
                    // cipher the prompt supplied. Any exception while decrypting or parsing
                    // becomes onAuthFailed instead of escaping.
                    val encryptedPayload = PayUtils.getLocalStorage()
                        .getEncryptedPrivateKey()
                        .toByteArray(Charsets.UTF_8)
                    val decryptedPrivateKey = cryptoManager.decrypt(encryptedPayload, cipher)
                    val privateKey = PayUtils.parsePrivateKey(decryptedPrivateKey)
                    onPrivateKeyReady(privateKey)
                } catch (e: Exception) {
                    onAuthFailed()
                }
            }

            override fun onFailure() {
                onAuthFailed()
            }

            override fun onUnsupported() {
                onAuthFailed()
            }

            override fun onCancelled() {
                onUsePinFallback()
            }
        })
        biometricAuth.checkBiometricAvailability()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = LayoutInflater.from(context).inflate(LayoutRes.biometricAuthFragment, container, false)
}

package biometric.auth

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.extensions.PayUtils
import javax.crypto.Cipher
import res.R

/**
 * The device's biometric check (androidx.biometric): whether it can be used, and a prompt whose
 * success unlocks a cipher over [BiometricCryptoManager]'s key.
 */
class BiometricAuthManager(private val context: Context) {

    interface AuthCallback {
        fun onAvailable()
        fun onSuccess(cipher: Cipher, cryptoManager: BiometricCryptoManager)
        fun onNoneEnrolled()
        fun onCancelled()
        fun onUnsupported()
        fun onFailure()
    }

    private var callback: AuthCallback? = null
    private val cryptoManager by lazy { BiometricCryptoManager() }

    fun setCallback(callback: AuthCallback) {
        this.callback = callback
    }

    private fun canAuthenticate(): Int =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)

    /** Tells the callback whether a biometric can be used, none is enrolled, or the device has none. */
    fun checkBiometricAvailability() {
        when (canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> callback?.onAvailable()
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> callback?.onNoneEnrolled()
            else -> callback?.onUnsupported()
        }
    }

    /** True while a biometric can be used on this device. */
    fun onUnsupported(): Boolean = canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

    /** True once the key that quick auth keeps its secret under exists. */
    fun hasKey(): Boolean = cryptoManager.hasKey()

    /**
     * Shows the prompt; [mode] 0 encrypts (a new secret), 1 decrypts the stored one. After
     * [maxAttempts] unrecognised tries the prompt is closed and the callback told of the failure.
     */
    fun authenticate(activity: FragmentActivity, mode: Int, maxAttempts: Int) {
        val cipher = try {
            if (mode == 0) cryptoManager.encryptionCipher()
            else cryptoManager.decryptionCipher(PayUtils.getLocalStorage().initializationVector)
        } catch (e: Exception) {
            callback?.onFailure()
            return
        }
        var failures = 0
        var gaveUp = false
        lateinit var prompt: BiometricPrompt
        prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                val unlocked = result.cryptoObject?.cipher
                if (unlocked != null) callback?.onSuccess(unlocked, cryptoManager) else callback?.onFailure()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                if (gaveUp) return
                if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                    || errorCode == BiometricPrompt.ERROR_CANCELED) callback?.onCancelled() else callback?.onFailure()
            }

            override fun onAuthenticationFailed() {
                if (++failures >= maxAttempts) {
                    gaveUp = true
                    prompt.cancelAuthentication()
                    callback?.onFailure()
                }
            }
        })
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.quick_authentication_pay))
            .setNegativeButtonText(context.getString(R.string.cancel_pay))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
        prompt.authenticate(info, BiometricPrompt.CryptoObject(cipher))
    }
}

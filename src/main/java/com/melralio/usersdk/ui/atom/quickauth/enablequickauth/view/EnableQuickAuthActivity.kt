/*
 * Turns on biometric quick authentication: the user confirms the pay PIN, passes a biometric
 * prompt, and a freshly generated private key is encrypted with the cipher from the prompt and
 * saved to local storage. BiometricAuthManager reports its state through the callback set in
 * onCreate. checkBiometricAvailability runs once at start and again after the PIN is confirmed,
 * with pinVerified choosing between asking for the PIN and prompting. After a successful prompt,
 * the key pair and PIN go to the presenter's startCipherFlow, and the presenter answers through
 * authenticate, onReady or onDismiss. Cancelling the PIN sheet or the prompt finishes the
 * activity, and RESULT_OK is set only in authenticate, after the encrypted key and its IV are
 * stored.
 */
package com.melralio.usersdk.ui.atom.quickauth.enablequickauth.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.widget.LinearLayout
import biometric.auth.BiometricAuthManager
import biometric.auth.BiometricCryptoManager
import app.cipher.CipherPresenter
import app.cipher.CipherView
import com.melralio.usersdk.ui.common.base.BaseActivity
import app.dialog2.MessageBottomSheet
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import javax.crypto.Cipher
import app.ui.pinentry.PinEntrySheet
import quickauthinjection.EnableQuickAuthInjector
import res.R

class EnableQuickAuthActivity : BaseActivity(), CipherView {

    private lateinit var mPresenter: CipherPresenter
    private lateinit var biometricAuthorization: BiometricAuthManager
    /**
     * Set only by a confirmed PIN sheet. It turns the second availability check into a biometric
     * prompt instead of another PIN request.
     */
    private var pinVerified = false
    /**
     * Holds the PIN from the latest confirmed sheet, which is passed to startCipherFlow; it stays
     * empty until then.
     */
    private var payPin: String = ""

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, EnableQuickAuthActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called with zeros here and in onPause to switch off the opening and closing transition
        // animations.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_enable_quick_pay)
        init()
        biometricAuthorization = BiometricAuthManager(this)
        biometricAuthorization.setCallback(object : BiometricAuthManager.AuthCallback {

            override fun onAvailable() {
                // The pay PIN has to be entered before the biometric prompt is shown
                if (pinVerified) {
                    biometricAuthorization.authenticate(this@EnableQuickAuthActivity, 0, 5)
                } else {
                    showPinDialog(false)
                }
            }

            override fun onSuccess(
                cipher: Cipher,
                cryptoManager: BiometricCryptoManager
            ) {
                // A failure while generating or encoding the keys, or one thrown from
                // startCipherFlow, ends in the generic error instead of escaping the callback.
                try {
                    val keyPair = PayUtils.generateRsaKeyPair()

                    // The public key's encoded bytes become single-line Base64 (NO_WRAP) between
                    // PEM header and footer lines. The private key is sent as bare Base64 with no
                    // header.
                    val publicKeyString = "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(
                            keyPair.public.encoded,
                            Base64.NO_WRAP
                    ) + "\n-----END PUBLIC KEY-----"
                    val privateKeyString = Base64.encodeToString(keyPair.private.encoded, Base64.NO_WRAP)
                    mPresenter.startCipherFlow(publicKeyString, privateKeyString, payPin, cryptoManager, cipher)
                } catch (e: Exception) {
                    showGenericError()
                }
            }

            override fun onNoneEnrolled() {
                showBiometricDisabledDialog()
            }

            override fun onCancelled() {
                finish()
            }

            override fun onUnsupported() {
                showIncompatibleDeviceDialog()
            }

            override fun onFailure() {
                showGenericError()
            }
        })
        biometricAuthorization.checkBiometricAvailability()
    }

    private fun showPinDialog(isSetupFlow: Boolean) {
        PinEntrySheet.newInstance(
            isSetupFlow,
            object : PinEntrySheet.PinListener {
                // Re-running the availability check, rather than prompting directly, repeats the
                // enrolment and support checks now that pinVerified is true.
                override fun onConfirm(pin: String) {
                    payPin = pin
                    pinVerified = true
                    biometricAuthorization.checkBiometricAvailability()
                }

                override fun onCancel() {
                    finish()
                }
            }
        ).show(supportFragmentManager, "")
    }

    private fun init() {
        mPresenter =
                EnableQuickAuthInjector.builder()
                    .appComponent(PayUtils.getAppComponent())
                    .build()
                    .enableQuickAuthPresenter()
        mPresenter.attachView(this@EnableQuickAuthActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * When the presenter reports this, the button on the session-expired dialog clears the stored
     * session and sends the user to authentication.
     */
    override fun onDismiss() {
        PaymentDialogs.showSessionExpiredDialog(this, object : PaymentDialogs.SingleClickListener {
            override fun onClick() {
                SessionManager.clearSession(PayUtils.getUserSession())
                AuthNavigator.navigateToAuth(this@EnableQuickAuthActivity)
            }
        })
    }

    /**
     * Opens the PIN sheet with its setup flag on, unlike the sheet opened from onAvailable, which
     * passes false.
     */
    override fun onReady() {
        showPinDialog(true)
    }

    override fun authenticate(
        privateKeyString: String,
        cryptoManager: BiometricCryptoManager,
        cipher: Cipher
    ) {
        // The pair's first item is the encrypted key and its second is the IV. Both are stored
        // because decrypting later needs the same IV together with the biometric cipher.
        val encryptionPair = cryptoManager.encrypt(privateKeyString, cipher)
        val encryptedString = encryptionPair.first
        PayUtils.getLocalStorage().setEncryptedKey(encryptedString)
        PayUtils.getLocalStorage().setEncryptionIv(encryptionPair.second)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    private fun showBiometricDisabledDialog() {
        val title = getString(R.string.biometric_disabled_pay)
        val description = getString(R.string.biometric_disabled_desc_pay)
        val positiveBtnText = getString(R.string.go_to_settings_pay)
        val negativeBtnText = getString(R.string.understood_pay)
        val dialog = MessageBottomSheet.Builder()
            .setTitle(title)
            .setMessage(description)
            .setIconResId(R.drawable.ic_biometric_alert)
            .setPrimaryButtonText(positiveBtnText)
            .setSecondaryButtonText(negativeBtnText)
            .setOrientation(LinearLayout.HORIZONTAL)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                    finish()
                }

                override fun onSecondaryClick() {
                    finish()
                }
            })
            .build()
        dialog.show(supportFragmentManager, "")
    }

    private fun showIncompatibleDeviceDialog() {
        val title = getString(R.string.incompatible_device_pay)
        val description = getString(R.string.incompatible_device_desc_pay)
        val positiveBtnText = getString(R.string.understood_pay)
        val dialog = MessageBottomSheet.Builder()
            .setTitle(title)
            .setMessage(description)
            .setIconResId(R.drawable.ic_biometric_alert)
            .setPrimaryButtonText(positiveBtnText)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    finish()
                }

                // No secondary button text is set for this dialog, so this handler has nothing to
                // do.
                override fun onSecondaryClick() {
                }
            })
            .build()
        dialog.show(supportFragmentManager, "")
    }
}

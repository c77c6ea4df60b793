/*
 * Starts the quick-auth cipher flow. It sends the PIN and public key through the OfferService, and
 * on success asks the attached CipherView to authenticate with the private key, crypto manager and
 * cipher. The request's subscription goes into the shared CompositeDisposable. Both callbacks do
 * nothing if no view is attached.
 */
package auth

import app.callback.Callback
import app.cipher.CipherPresenter
import app.cipher.CipherView
import app.model2.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.network.api.OfferService
import biometric.auth.BiometricCryptoManager
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.quickauth.model.UpdateQuickAuthRequestModel
import javax.crypto.Cipher

class PinPresenter(
    compositeDisposable: CompositeDisposable,
    private val atomApiHelper: OfferService
) : BasePresenter<CipherView>(compositeDisposable), CipherPresenter {

    override fun startCipherFlow(
        publicKeyString: String,
        privateKeyString: String,
        pin: String,
        cryptoManager: BiometricCryptoManager,
        cipher: Cipher
    ) {
        // The loader is shown before the request, and either callback hides it, but only if a view
        // is still attached.
        attachedView?.showLoader()
        // The request carries a true flag, the PIN and the public key; the private key never goes
        // into it and reaches only the view on success.
        val request = UpdateQuickAuthRequestModel(true, pin, publicKeyString)
        val observable = atomApiHelper.fetchCategories(request, object : Callback<CommonSuccessResponse> {
            override fun onError(t: Throwable) {
                val view = attachedView
                view?.let {
                    it.hideLoader()
                    if (t is ServerError) {
                        // Two exact subCode and errorCode pairs skip generic handling: 401 with
                        // WIPMP401 calls onReady, and 403 with WUTL403 calls onDismiss. Any other
                        // ServerError, including the same subCode with another code, falls through
                        // to handleError.
                        if (t.subCode == 401 && t.errorCode == "WIPMP401") {
                            it.onReady()
                            return
                        }
                        if (t.subCode == 403 && t.errorCode == "WUTL403") {
                            it.onDismiss()
                            return
                        }
                    }
                    handleError(t)
                }
            }

            override fun onSuccess(t: CommonSuccessResponse) {
                val view = attachedView
                view?.let {
                    it.hideLoader()
                    it.authenticate(privateKeyString, cryptoManager, cipher)
                }
            }
        })
        // Adding the request here lets it be disposed along with the presenter's other
        // subscriptions.
        compositeDisposable.add(observable)
    }
}

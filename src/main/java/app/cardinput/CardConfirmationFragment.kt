/*
 * Shows a card confirmation screen. It fills the card logo, name and amounts from a
 * CardConfirmationModel, adds a card entry widget after a short delay, and enables submit only
 * while that widget reports valid input. On submit, the entered card data is serialized to JSON,
 * encrypted with RSA-OAEP under a PEM public key, Base64-encoded and handed to the presenter with
 * the account name, invoice id and type. The presenter answers through the view methods, which
 * open dialogs or forward to the CardConfirmationCallback given to newInstance.
 */
package app.cardinput

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.card.CardConfirmationModel
import app.card.EncryptedCardInfo
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.dpToPx
import app.extensions.loadImage
import app.extensions.onDebouncedClick
import app.mvp.base.BaseFragment
import app.navigation.FailureNavigationView
import app.navigation.NavigationPresenterView
import app.presenter.PresenterProvider
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectcard.cardconfirmation.view.EnterCardInfoWidget
import com.melralio.usersdk.util.customview.widget.ConfirmTransactionWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openssl.PEMParser
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter

class CardConfirmationFragment : BaseFragment(), FailureNavigationView {
    companion object {
        fun getFragmentTag() = "card_confirmation_fragment"
        /**
         * The callback is kept in a plain field, not the Bundle, while the model goes into
         * arguments under the key that readArguments reads back.
         */
        fun newInstance(cardConfirmationModel: CardConfirmationModel, callBack: CardConfirmationCallback) =
            CardConfirmationFragment().apply {
                this.callBack = callBack
                this.arguments = Bundle().apply { putSerializable("cardConfirmationInfo", cardConfirmationModel) }
            }
    }

    private lateinit var mPresenter: NavigationPresenterView

    private lateinit var ivCardLogo: ImageView
    private lateinit var tvSourceName: TextView
    private lateinit var confirmTransactionWidget: ConfirmTransactionWidget
    private lateinit var btnSubmit: LoadingButtonPay
    private var cardConfirmationModel: CardConfirmationModel? = null
    private lateinit var containerLayout: RelativeLayout
    private lateinit var enterCardInfoWidget: EnterCardInfoWidget
    private var callBack: CardConfirmationCallback? = null
    /**
     * Bound to the main looper so the delayed widget insertion runs on the UI thread; its pending
     * posts are removed in onDestroyView.
     */
    private val widgetsHandler = Handler(Looper.getMainLooper())

    private fun readArguments() {
        arguments?.let {
            // The cast to a non-null type throws if arguments exist but lack this key, so the
            // fragment has to be built through newInstance.
            cardConfirmationModel = it.getSerializable("cardConfirmationInfo") as CardConfirmationModel
        }
    }

    /**
     * Parses the PEM bytes with Bouncy Castle and converts the first object to a JCA PublicKey.
     * The cast throws if that object is not a SubjectPublicKeyInfo, including when nothing is
     * read. It runs on every submit click, so the key is parsed each time.
     */
    private fun loadPublicKey(): PublicKey {
        val pem = PayUtils.getPublicKeyPem()
        val pemByteArray = ByteArrayInputStream(pem)
        val reader = PEMParser(BufferedReader(pemByteArray.bufferedReader()))
        val converter = JcaPEMKeyConverter().setProvider(BouncyCastleProvider())
        return converter.getPublicKey(reader.readObject() as SubjectPublicKeyInfo)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.fragmentCardConfirmation, container, false)
    }

    private fun initPresenter() {
        mPresenter = PresenterProvider.FACTORY.fundingSourceListPresenter
        mPresenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending 300 ms post so showWidgetsDelayed cannot touch views or requireContext
        // after the view is gone.
        widgetsHandler.removeCallbacksAndMessages(null)
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the model must be read before bindViews fills the views from it, and
        // bindViews must assign btnSubmit before submitCardInfo attaches its click handler.
        readArguments()
        bindViews(view)
        initPresenter()
        submitCardInfo()
    }

    override fun setLoading(isLoading: Boolean) {
        // isLoading is passed on and also picks the processing or done text; pressing the dialog's
        // button calls onConfirm in either state.
        val activity = requireActivity() as AppCompatActivity
        PaymentDialogs.showGenericSingleButtonDialog(
            activity, isLoading,
            if (isLoading) StringRes.processingMessage else StringRes.doneMessage,
            StringRes.okButton,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    callBack?.onConfirm()
                }
            })
    }

    override fun showRetry() {
        val activity = requireActivity() as AppCompatActivity
        PaymentDialogs.showTransactionLimitDialog(activity) { callBack?.onConfirm() }
    }

    private fun bindViews(view: View) {
        with(view) {
            ivCardLogo = findViewById(IdRes.ivCardLogo)
            tvSourceName = findViewById(IdRes.tvSourceName)
            confirmTransactionWidget = findViewById(IdRes.confirmTransactionWidget)
            containerLayout = findViewById(IdRes.containerLayout)
            // Created in code rather than found in the layout; only showWidgetsDelayed adds it to
            // the container.
            enterCardInfoWidget = EnterCardInfoWidget(requireContext())
            cardConfirmationModel?.let {
                ivCardLogo.loadImage(it.cardLogoUrl)
                tvSourceName.text = it.cardName
                confirmTransactionWidget.setTransactionDetails(
                    it.formattedDepositAmount,
                    it.formattedFee,
                    it.formattedTotalAmount,
                    null,
                )
            }
            // Only the entry widget is deferred; btnSubmit is still assigned synchronously below,
            // before submitCardInfo runs.
            widgetsHandler.postDelayed(
                { showWidgetsDelayed() },
                300,
            )
            btnSubmit = findViewById(IdRes.btnSubmit)
        }
    }

    private fun showWidgetsDelayed() {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Places the entry widget directly under the transaction summary inside the
            // RelativeLayout, 30 dp below it.
            addRule(RelativeLayout.BELOW, confirmTransactionWidget.id)
            topMargin = dpToPx(requireContext(), 30)
        }
        enterCardInfoWidget.layoutParams = layoutParams
        containerLayout.addView(enterCardInfoWidget)
        // The validator toggles btnSubmit, which bindViews has already assigned by the time this
        // delayed step runs.
        setupCardInfoValidator()

        // Show keyboard for enterCardInfoWidget
        PayUtils.showKeyboard(requireContext(),enterCardInfoWidget.etCardNumber)
    }

    private fun setupCardInfoValidator() {
        cardConfirmationModel?.let {
            // Limits come from the model; with no model, no validator is set and the submit button
            // keeps its initial state.
            enterCardInfoWidget.configureCardLimits(it.cardLength,it.cvcLength,it.type)
            enterCardInfoWidget.setCardInfoValidator(object : EnterCardInfoWidget.CardInfoValidator {
                override fun onValidityChanged(isValid: Boolean) {
                    btnSubmit.setButtonEnable(isValid)
                }

            })
        }
    }

    private fun submitCardInfo() {
        btnSubmit.onDebouncedClick {
            cardConfirmationModel?.run {
                // OAEP uses SHA-256 for both the hash and MGF1, with the default empty label, and
                // the decrypting side needs these same parameters. RSA-OAEP accepts only input up
                // to the key size minus the padding overhead, so longer card JSON makes doFinal
                // throw.
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                cipher.init(
                    Cipher.ENCRYPT_MODE, loadPublicKey(), OAEPParameterSpec(
                        "SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT
                    )
                )
                // Base64 flag 0 is DEFAULT, which wraps lines every 76 characters; stripping the
                // newlines yields one continuous string.
                val encodedCardInfo =
                    Base64.encodeToString(cipher.doFinal(enterCardInfoWidget.getCardInfoInJson().toByteArray()), 0)
                        .replace("\n", "")
                // invoiceId and type come from the model as run's receiver, while the account name
                // comes from what the user typed.
                mPresenter.showOptions(
                    EncryptedCardInfo(
                        accountName = enterCardInfoWidget.accountName,
                        cardInfo = encodedCardInfo,
                        invoiceId = invoiceId,
                        type = type
                    )
                )
            }
        }
    }

    override fun showMessage(paymentUrl: String) {
        // Forwards the URL only when a model was read; otherwise the call does nothing.
        cardConfirmationModel?.let { info ->
            callBack?.onPaymentUrl(paymentUrl, info)
        }
    }

    override fun hideLoader4() {
        // The primary action maps to onConfirm and the secondary to onCancel; the dialog is shown
        // in the child fragment manager with an empty tag.
        val dialog = PaymentDialogs.buildCapacityReachedDialog(requireContext(), object : PaymentDialogs.DialogCallbacks {
            override fun onPrimaryClick() {
                callBack?.onConfirm()
            }
            override fun onSecondaryClick() {
                callBack?.onCancel()
            }
        })
        dialog.show(childFragmentManager,"")
    }

    override fun navigateToFailedScreen(message: String?) {
        callBack?.onError(message)
    }


    /**
     * Results of this screen reach the host through this interface; every call site uses a safe
     * call, so nothing happens when no callback was set.
     */
    interface CardConfirmationCallback {
        fun onConfirm()
        fun onCancel()
        fun onError(error: String?)
        fun onPaymentUrl(url: String, cardConfirmationModel: CardConfirmationModel)
    }
}

/*
 * Lets the user pick a merchant by typing a phone number or scanning a QR code, shows the
 * merchant's name, address and picture, and hands the chosen MerchantData to a Listener. A
 * presenter built through MakePaymentComponent is attached in onCreateView and detached in
 * onDestroyView. A complete typed number is passed to the presenter, and this fragment implements
 * the MerchantInfoScreen callbacks that update the merchant panels. A QR result carries
 * MerchantData directly and goes through the same onMerchantInfoLoaded path. Tapping the merchant
 * card or the continue button forwards the last loaded merchant.
 */
package app.merchantpay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.extensions.getSerializableExtraCompat
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.show
import app.makepayment.MakePaymentComponent
import app.merchant2.MerchantInfoScreen
import app.merchant2.MerchantInfoView
import app.merchant3.MerchantData
import app.mvp.base.BaseFragment
import app.payids.DrawableRes
import app.payids.IdRes
import app.payids.LayoutRes
import com.melralio.usersdk.ui.makepayment.paymentqr.view.MakePaymentQrReaderActivity
import com.melralio.usersdk.util.customview.widget.CircularImageView
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPhoneNumberWidget

class MerchantNumberFragment : BaseFragment(), MerchantInfoScreen {

    private lateinit var mPresenter: MerchantInfoView
    private lateinit var payPhoneNumberWidget: PayPhoneNumberWidget
    private lateinit var continueToPayment: LoadingButtonPay
    private lateinit var scanQrCodeRl: RelativeLayout

    private lateinit var merchantIconIv: CircularImageView
    private lateinit var merchantNameTv: TextView
    private lateinit var merchantAddressTv: TextView
    private lateinit var noMerchantRl: RelativeLayout
    private lateinit var merchantInfoRl: RelativeLayout



    private var listener     : Listener?     = null
    private var merchantData : MerchantData? = null
    /**
     * Set when a merchant came from a QR scan, so the number filled in afterwards does not start
     * another lookup; it is cleared once the number drops below 11 characters.
     */
    private var merchantSelected = false
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * during initialization, before the fragment is created; results go to onQrResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onQrResult(it)
    }

    /**
     * Runs on every onCreateView, so each view gets a freshly attached presenter, paired with
     * detachView in onDestroyView.
     */
    private fun initPresenter() {
        mPresenter = MakePaymentComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build().presenter
        mPresenter.attachView(this)
    }

    private fun assignListener(   listener: Listener) {
        this.listener = listener
    }


    private fun bindViews(  view: View) {

        payPhoneNumberWidget = view.findViewById(IdRes.payPhoneNumberWidget)
        continueToPayment = view.findViewById(IdRes.loadingLayout)
        scanQrCodeRl = view.findViewById(IdRes.scanQrCodeRl)

        merchantIconIv = view.findViewById(IdRes.merchantIconIv)
        merchantNameTv = view.findViewById(IdRes.merchantNameTv)
        merchantAddressTv = view.findViewById(IdRes.merchantAddressTv)
        noMerchantRl = view.findViewById(IdRes.noMerchantRl)
        merchantInfoRl = view.findViewById(IdRes.merchantInfoRl)

        // For clear button from phone number input
        payPhoneNumberWidget.setClearEnabled(true)

        payPhoneNumberWidget.numberEt.addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)

                // Deleting one digit from an 11-digit QR-filled number re-enables lookups.
                if (s.length < 11 && merchantSelected) {
                    merchantSelected = false
                }

                // A lookup is requested only at exactly 11 characters, when no merchant is
                // selected and PayUtils.getOperatorCode does not return -1.
                if (s.length == 11 && !merchantSelected && PayUtils.getOperatorCode(s.toString()) != -1) {
                    mPresenter.showMerchantMessage(
                        payPhoneNumberWidget.numberEt.text.toString()
                    )
                }

                // Every edit hides the button and both merchant panels; a later
                // requestMerchantInfo or onMerchantInfoLoaded shows the relevant one again.
                hide(continueToPayment)
                hide(noMerchantRl)
                hide(merchantInfoRl)
            }
        })

        merchantInfoRl.setOnClickListener(::onMerchantInfoClick)
        continueToPayment.setOnClickListener(::onContinueClick )

        scanQrCodeRl.setOnClickListener(::openQrScanner)

        // Called last, because focusNumberInput reads payPhoneNumberWidget, which must be bound
        // first.
        focusNumberInput()
    }

    private fun openQrScanner(  view: View) {
        val intent = Intent(requireActivity(), MakePaymentQrReaderActivity::class.java)
        resultLauncher.launch(intent)
    }

    // True if no data
    private fun notifyMerchantSelected(): Boolean {
        // Forwards the stored merchant only when one was loaded, and a null listener makes the
        // call a no-op; returns false after forwarding and true when nothing is stored.
        if (merchantData != null) {
            listener?.onMerchantSelected(merchantData!!)
            return false
        }
        return true
    }

    private fun onQrResult(  result: ActivityResult) {
        // A cancelled or failed scan sends the user back to the number field and reopens the
        // keyboard.
        if (result.resultCode != Activity.RESULT_OK) {
            focusNumberInput()
            return
        }

        val data = result.data
        val merchant = data?.getSerializableExtraCompat(
            "merchant_data",
            MerchantData::class.java
        )

        if (merchant == null) {
            return
        }

        // The flag is set before setText because setText fires the text watcher; with the flag
        // set, an 11-character number from the scan starts no lookup, and onMerchantInfoLoaded
        // below re-shows the panels that the watcher hid.
        merchantSelected = true
        payPhoneNumberWidget.numberEt.setText(merchant.mobile)
        payPhoneNumberWidget.numberEt.setSelection(payPhoneNumberWidget.numberEt.text.length)

        onMerchantInfoLoaded(merchant)
    }

    //__________________________________________
    //region merchant info presenter
    //__________________________________________
    override fun requestMerchantInfo() {
        // Shows the no-merchant panel and keeps the continue button hidden.
        show(noMerchantRl)
        hide(continueToPayment)
    }

    override fun onMerchantInfoLoaded(  merchantData: MerchantData) {
        // Kept for notifyMerchantSelected; the merchant panel and continue button become visible,
        // so either tap can forward it.
        this.merchantData = merchantData

        merchantNameTv.text = merchantData.name
        merchantAddressTv.text = merchantData.shortAddress
        show(merchantInfoRl)

        merchantIconIv.loadImage(
            merchantData.profileUrl,
            DrawableRes.merchantPlaceholder
        )

        show(continueToPayment)
    }
    //__________________________________________
    //endregion
    //__________________________________________

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initPresenter()
        return inflater.inflate(LayoutRes.fragmentMerchantNumber, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun onMerchantInfoClick(v: View) {
        notifyMerchantSelected()
    }

    private fun onContinueClick(  view: View) {
        notifyMerchantSelected()
    }

    fun focusNumberInput() {
        // Opens the keyboard on the number field after a 300 ms delay; requireContext throws if
        // the fragment is not attached.
        PayUtils.showKeyboardDelayed(
            requireContext(), payPhoneNumberWidget.numberEt, 300L
        )
    }

    interface Listener {

        fun onMerchantSelected(  merchantData: MerchantData)

    }

    companion object Factory {

        val screenName: String
            get() = "enter_merchant_number"

        fun newInstance(
            fragmentCalLBack: Listener
        ): MerchantNumberFragment {
            // The listener is set only here, so a fragment built any other way keeps a null
            // listener and its taps forward nothing.
            return MerchantNumberFragment().apply {
                assignListener(fragmentCalLBack)
            }
        }

    }
}

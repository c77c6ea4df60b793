/*
 * Runs a merchant payment flow inside one container. It starts at a merchant number screen, or
 * goes straight to the amount screen when the launching intent carries merchant data. From there
 * it moves to a PIN, biometric or OTP confirmation step and ends on a transaction details screen.
 * Each step is a fragment added over the previous one, usually hiding it and pushing a back-stack
 * entry, and the fragments' callbacks choose the next step. showMessageFragment sets resultShown
 * and currentTag, and onBackPressed reads them to pop one or two entries in a single press.
 */
package com.melralio.usersdk.ui.makepayment.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import payment.ui.amount.EnterPaymentAmountFragment
import app.payment.atom.BiometricPaymentFragment
import app.payment.atom.CvvPinPaymentFragment
import com.google.android.material.appbar.AppBarLayout
import com.melralio.usersdk.ui.common.base.BaseActivity
import confirmpayment.ConfirmPaymentResponse
import confirmpayment2.ConfirmPaymentPinFragment
import app.extensions.PayUtils
import app.extensions.findFragmentByTag
import app.extensions.getSerializableExtraCompat
import app.invoice.InvoiceData
import app.merchant3.MerchantData
import app.merchantpay.ui.MerchantNumberFragment
import resources.AnimRes
import resources.IdRes
import resources.LayoutRes
import resources.StringRes
import transactiondata.Invoice
import transactiondata.MakePayment
import transactiondetails.TransactionDetailsFragment

class MakePaymentHomeActivity : BaseActivity() {

    /**
     * Set only by showMessageFragment and cleared by the next onBackPressed; while true, back
     * removes the details screen itself instead of passing the press to the base class.
     */
    private var resultShown = false
    /**
     * Tag of the screen that the details screen was shown over; onBackPressed compares it with the
     * three confirmation-screen tags to decide whether to pop a second entry.
     */
    private var currentTag: String = ""
    private lateinit var appBar: AppBarLayout
    private lateinit var closeView: View

    companion object {
        /**
         * The extra key must match the one onCreate reads; without this extra the activity opens
         * at the merchant number screen.
         */
        fun createIntent(activity: Activity,merchantData: MerchantData
        ): Intent {
            return Intent(activity, MakePaymentHomeActivity::class.java)
                .putExtra("merchant_data",merchantData)
        }
    }

    /**
     * Shows the PIN confirmation screen used when the amount screen reports a pending payment. It
     * hides the amount screen and pushes an entry tagged with the PIN tag, so back returns to the
     * amount screen.
     */
    private fun showPaymentStatus(merchantData: MerchantData, invoiceData: InvoiceData) {
        val fragment = ConfirmPaymentPinFragment.newInstance(
            merchantData,
            invoiceData,
            object : ConfirmPaymentPinFragment.ConfirmPaymentListener {
                override fun onPaymentConfirmed(response: ConfirmPaymentResponse) {
                    showConfirmPaymentResult(response, false)
                }

                override fun onClose() {
                    // Pops the PIN screen first, then asks the amount screen to refresh its
                    // balance if it is visible; the cast throws when no fragment has that tag, and
                    // the catch only logs it.
                    onBackPressed()
                    try {
                        val paymentFragment = findFragmentByTag(
                            supportFragmentManager,
                            EnterPaymentAmountFragment.fragmentTag
                        ) as EnterPaymentAmountFragment
                        if (paymentFragment.isVisible) {
                            paymentFragment.fetchBalance()
                        }
                    } catch (e:Exception){
                        PayUtils.logThrowable(e)
                    }

                }

                override fun onOtpFailed() {
                    onBackPressed()
                }

                override fun onRetry() {
                    onBackPressed()
                }

                override fun onCancelled() {
                    // The PIN tag is passed here, so a later back press removes both the error
                    // details entry and the PIN entry.
                    showMessageFragment(tag = ConfirmPaymentPinFragment.getTag(), failedStatus = "SYS_ERR", invoiceData = invoiceData, merchantData = merchantData)
                }
            }
        )
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimRes.slide_in_right, AnimRes.slide_out_left,
                AnimRes.slide_in_left, AnimRes.slide_out_right
            )
            .hide(findFragmentByTag(supportFragmentManager, EnterPaymentAmountFragment.fragmentTag))
            .add(IdRes.mainContainer, fragment, ConfirmPaymentPinFragment.getTag())
            .addToBackStack(ConfirmPaymentPinFragment.getTag()).commit()
    }

    /**
     * Builds the invoice for the error details screen from the data entered so far. Amount, fee,
     * note and total come from the invoice, and the merchant fields go into the nested
     * MakePayment. The kind and status are the fixed strings "make_payment" and "failed", and
     * fields with no local value are empty strings or null.
     */
    private  fun buildFailureRecord(merchantData: MerchantData, invoiceData: InvoiceData): Invoice {
        return Invoice(
            invoiceData.amount,
            "",
            "BDT",
            invoiceData.fee,
            "",
            "make_payment",
            invoiceData.note,
            null,
            MakePayment(
                merchantData.accountStatus,
                merchantData.merchantId,
                merchantData.mobile,
                merchantData.name,
                "",
                merchantData.profileUrl
            ),
            null,
            null,
            null,
            "failed",
            invoiceData.totalAmount,
            "",
            ""
        )
    }

    private fun initViews() {
        appBar = findViewById(IdRes.appBar)
        closeView = findViewById(IdRes.closeView)
        closeView.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Unlike the other confirmation steps, this one neither hides the amount screen nor sets
     * animations, and it pushes an untagged entry.
     */
    private fun showConfirmFragment(invoiceData: InvoiceData, merchantData: MerchantData) {
        val fragment = BiometricPaymentFragment.newInstance(
            invoiceData, merchantData,
            object : BiometricPaymentFragment.Callback {
                override fun onPaymentConfirmed(result: ConfirmPaymentResponse) {
                    showConfirmPaymentResult(result, true)
                }

                override fun onCancel() {
                    // Removes the biometric screen and falls back to the PIN screen without OTP,
                    // so a cancelled biometric prompt still leaves a way to pay.
                    this@MakePaymentHomeActivity.supportFragmentManager.popBackStack()
                    showLanvoVel(merchantData, invoiceData,false)
                }

                override fun onRetry() = onBackPressed()
                override fun onDismiss() {
                    showMessageFragment(tag=BiometricPaymentFragment.getTag(),failedStatus="SYS_ERR",invoiceData=invoiceData,merchantData=merchantData)
                }
            }
        )
        supportFragmentManager.beginTransaction()
            .add(IdRes.mainContainer, fragment, BiometricPaymentFragment.getTag())
            .addToBackStack(null)
            .commit()
    }
    /**
     * Shows the PIN entry screen with the OTP flag passed through. It hides the amount screen,
     * pushes an entry under its own tag, and changes the toolbar title.
     */
    private fun showLanvoVel(merchantData: MerchantData, invoiceData: InvoiceData,isOTPVerificationNeeded: Boolean) {
        val fragment = CvvPinPaymentFragment.newInstance(
            isOTPVerificationNeeded,merchantData, invoiceData, object : CvvPinPaymentFragment.Callback {
                override fun onPaymentConfirmed(result: ConfirmPaymentResponse) {
                    showConfirmPaymentResult(result, true)
                }

                override fun onCancel() {
                    showMessageFragment(tag=CvvPinPaymentFragment.getTag(),failedStatus = "SYS_ERR", invoiceData = invoiceData, merchantData = merchantData)
                }
            }
        )

        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimRes.slide_in_right,
                AnimRes.slide_out_left,
                AnimRes.slide_in_left,
                AnimRes.slide_out_right
            )
            .hide(
                findFragmentByTag(
                    supportFragmentManager,
                    EnterPaymentAmountFragment.fragmentTag
                )
            )
            .add(IdRes.mainContainer, fragment, CvvPinPaymentFragment.getTag())
            .addToBackStack(CvvPinPaymentFragment.getTag()).commit()
        setToolbarTitle(getString(StringRes.ixdenix_pay_atom_pay))
    }

    /**
     * Runs after a merchant is picked: it hides the merchant number screen and pushes the amount
     * screen, which leaves the back-stack entry count at 1 for the check in onBackPressed.
     */
    private fun showMerchantPaymentFragment(
        merchantData: MerchantData
    ) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimRes.slide_in_right,
                AnimRes.slide_out_left,
                AnimRes.slide_in_left,
                AnimRes.slide_out_right
            )
            .hide(findFragmentByTag(supportFragmentManager, MerchantNumberFragment.screenName))
            .add(IdRes.mainContainer, createPaymentFragment(merchantData), EnterPaymentAmountFragment.fragmentTag)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Used on leaving a details screen, to bring back the app bar and remove the close view.
     */
    private fun showAppBarHideClose() {
        appBar.visibility = View.VISIBLE
        closeView.visibility = View.GONE
    }

    /**
     * Details screens hide the app bar and show only the close view.
     */
    private fun showAppBarShowClose() {
        appBar.visibility = View.GONE
        closeView.visibility = View.VISIBLE
    }

    private fun createPaymentFragment(merchantData: MerchantData): EnterPaymentAmountFragment {
        return EnterPaymentAmountFragment.newInstance(merchantData, object : EnterPaymentAmountFragment.PaymentCallback {
            override fun onInvoiceSubmit(invoiceData: InvoiceData) {
                // The amount screen tag is passed as the tag. Since invoice, merchant and
                // "SYS_ERR" are all present, the error variant of the details screen is shown.
                showMessageFragment(
                    EnterPaymentAmountFragment.fragmentTag, null, invoiceData, merchantData, "SYS_ERR"
                )
            }

            override fun onPaymentSuccess(merchantData: MerchantData, lanvoVelInvoiceData: InvoiceData) {
                // Amounts above the threshold always need OTP verification
                val threshold = lanvoVelInvoiceData.atomThresholdAmount ?: 0L
                // A null threshold becomes 0, so any positive total takes the OTP path. Example: a
                // total of 1500 against a threshold of 1000 opens the PIN screen with OTP. A total
                // of 800 against 1000 opens the biometric screen when quick auth is on, else the
                // PIN screen without OTP. A total equal to the threshold is not above it.
                if(lanvoVelInvoiceData.totalAmount > threshold) {
                    showLanvoVel(merchantData, lanvoVelInvoiceData,true)
                } else {
                    // The stored atom data may be null; the == true test treats that the same as
                    // quick auth being off.
                    if(PayUtils.getLocalStorage().atomData()?.isQuickAuthEnabled == true) {
                        showConfirmFragment(
                            lanvoVelInvoiceData,
                            merchantData
                        )
                    } else {
                        showLanvoVel(merchantData, lanvoVelInvoiceData,false)
                    }
                }
            }

            override fun onPaymentPending(merchantData: MerchantData, invoiceData: InvoiceData) {
                showPaymentStatus(merchantData, invoiceData)
            }

        })
    }

    /**
     * The amount screen becomes the first fragment with no back-stack entry, so back from it goes
     * to the base class handling.
     */
    private fun replaceWithPaymentFragment(merchantData: MerchantData) {
        supportFragmentManager.beginTransaction()
            .add(IdRes.mainContainer, createPaymentFragment(merchantData), EnterPaymentAmountFragment.fragmentTag)
            .commit()
    }

    /**
     * Shows a details screen over the fragment with the given tag. When invoice, merchant and
     * failure status are all present it uses the error variant built by buildFailureRecord.
     * Otherwise it uses the message as the transaction id, or an empty id when the message is
     * null. Its try-again button just calls onBackPressed.
     */
    private fun showMessageFragment(   tag: String, message: String?=null, invoiceData: InvoiceData?=null, merchantData: MerchantData?=null, failedStatus: String ?= null) {
        resultShown = true
        currentTag = tag
        val listener = object : TransactionDetailsFragment.OnTryAgainListener {
            override fun onTryAgain() {
                onBackPressed()
            }
        }
        val detailsFragment = if (invoiceData != null && merchantData != null && failedStatus != null
        ) {
            TransactionDetailsFragment.newErrorInstance(
                invoiceInfo = buildFailureRecord(merchantData, invoiceData),
                errorCode = failedStatus,
                onTryAgainButtonClicked = listener
            )
        } else {
            TransactionDetailsFragment.newInstance(
                transactionId = message ?: "",
                fromTransactionHistory = false,
                isDebit = true,
                onTryAgainButtonClicked = listener
            )
        }
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimRes.slide_in_right, AnimRes.slide_out_left,
                AnimRes.slide_in_left, AnimRes.slide_out_right
            )
            .hide(findFragmentByTag(supportFragmentManager, tag))
            .add(
                IdRes.mainContainer,
                detailsFragment,
                TransactionDetailsFragment.TAG
            )
            .addToBackStack(null)
            .commit()

        showAppBarShowClose()
    }

    private fun showMerchantEntryFragment() {
        supportFragmentManager.beginTransaction().add(
            IdRes.mainContainer,
            MerchantNumberFragment.newInstance(
                object : MerchantNumberFragment.Listener {
                    override fun onMerchantSelected(merchantData: MerchantData) {
                        showMerchantPaymentFragment(merchantData)
                    }
                }
            ), MerchantNumberFragment.screenName
        ).commit()
    }

    /**
     * Shows the success details for the confirmed transaction by replacing the container's content
     * rather than adding over it, and it does not set resultShown. successData is asserted
     * non-null, so a response without it throws here. The flag reaches the details screen as
     * isAtomTransaction: true from the biometric and CVV/PIN screens, false from the
     * pending-payment PIN screen.
     */
    private fun showConfirmPaymentResult(
        response: ConfirmPaymentResponse,
        hideAtriceAction: Boolean
    ) {
        supportFragmentManager.beginTransaction().setCustomAnimations(
            AnimRes.slide_in_right, AnimRes.slide_out_left,
            AnimRes.slide_in_left, AnimRes.slide_out_right
        ).replace(
            IdRes.mainContainer,
            TransactionDetailsFragment.newInstance(
                transactionId = response.successData!!.transactionId,
                fromTransactionHistory = false,
                isDebit = true,
                isAtomTransaction = hideAtriceAction
            ),
            TransactionDetailsFragment.TAG
        ).commit()
        // Both fragment operations are queued and run after this method returns, in the order they
        // were committed.
        supportFragmentManager.popBackStack(null, 1)
        showAppBarShowClose()
    }

    /**
     * After showMessageFragment, back pops the details entry, and also the confirmation entry when
     * the details were shown over a confirmation screen, then restores the app bar and stops.
     * Example: an error on the PIN screen leaves the stack as PIN entry then details entry, and
     * one press removes both.
     */
    override fun onBackPressed() {
        hideKeyboard()
        if (resultShown) {
            resultShown = false
            supportFragmentManager.popBackStack()
            // Payment screens sit one entry deeper in the back stack
            if (currentTag == ConfirmPaymentPinFragment.getTag() || currentTag == CvvPinPaymentFragment.getTag()
                || currentTag == BiometricPaymentFragment.getTag() ) {
                supportFragmentManager.popBackStack()
            }
            showAppBarHideClose()
            return
        }
        // This restores the title that showLanvoVel replaces.
        setToolbarTitleById(StringRes.make_payment_title)
        // A count of 1 means the only entry is the amount screen pushed over the merchant number
        // screen, so this press goes back to that screen and its number input gets focus.
        if(supportFragmentManager.backStackEntryCount==1){
            (supportFragmentManager.findFragmentByTag(MerchantNumberFragment.screenName) as? MerchantNumberFragment)?.focusNumberInput()
        }
        super.onBackPressed()
    }

    /**
     * The merchant extra decides whether the flow starts at merchant number entry or directly at
     * the amount screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_make_payment_home)
        setToolbarTitleById(StringRes.make_payment_title)
        initViews()
        val merchantData =
            intent.getSerializableExtraCompat("merchant_data",MerchantData::class.java)
        if (merchantData == null) {
            showMerchantEntryFragment()
        } else {
            replaceWithPaymentFragment(merchantData)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button goes through the same back handling, including the removal of the
        // details screen.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}

/*
 * Runs the send-money flow inside one container and starts it in one of three ways, chosen in
 * onCreate: from a money request (a non-empty group id extra), with a preset receiver, or from a
 * receiver-selection list. The amount fragment reports through fragmentListener, which opens the
 * confirmation screen. Transaction results from either screen lead to a details page, an error
 * page or a failure page. Those pages set currentTag and backAction, and onBackPressed reads them
 * with fromRequest to choose how many back-stack entries to pop, or to finish.
 */
package com.melralio.usersdk.ui.sendmoney.home.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.sendmoney.SendMoneyAmountFragment
import com.google.android.material.appbar.AppBarLayout
import com.melralio.usersdk.ui.common.base.BaseActivity
import app.sendmoney.confirm.ConfirmSendMoneyFragment
import talnonia.TalnoNiaFragment
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.TransactionListener
import app.extensions.findFragmentByTag
import app.extensions.getSerializableExtraCompat
import app.payments2.Requester
import sendmoney.model.InvoiceInfo
import app.receiver.ReceiverInfoResponse
import resources.AnimRes
import resources.IdRes
import resources.LayoutRes
import resources.StringRes
import transactiondata.Invoice
import transactiondata.SendMoney
import transactiondetails.TransactionDetailsFragment

class SendMoneyActivity : BaseActivity() {

  /**
   * The extra keys are private, so callers must build intents through these methods for onCreate
   * to read them.
   */
  companion object IntentFactory {

    private const val RECEIVER_DATA = "receiver_data"
    private const val REQUEST_MONEY_GROUP_ID = "request_amount_id"
    private const val REQUEST_MONEY_SENDER_DATA = "requester"
    private const val REQUEST_MONEY_TOTAL_AMOUNT = "request_money_total_amount"
    private const val REQUEST_MONEY_AMOUNT = "request_money_amount"
    private const val REQUEST_MONEY_FEE = "request_money_fee"

    /**
     * Values for backAction: FORM1 makes back finish the activity, FORM2 makes back return to the
     * form, and -1 leaves back to the default handling.
     */
    private const val BACK_ACTION_FOR_FORM1 = 1
    private const val BACK_ACTION_FOR_FORM2 = 2

    fun createBaseIntent(activity: Activity) = Intent(activity,
        SendMoneyActivity::class.java)

    fun createReceiverIntent(activity: Activity, receiverInfo: ReceiverInfoResponse): Intent {
      val intent = createBaseIntent(activity)
      intent.putExtra(RECEIVER_DATA, receiverInfo)
      return intent
    }

    /**
     * onCreate checks the group id before the receiver extra, so an intent carrying both is
     * handled as a request.
     */
    fun createRequestIntent(activity: Activity, requestGroupId: String, totalAmount: Long,
        amount: Long, fee: Long, requester: Requester): Intent {
      val intent = createBaseIntent(activity)
      intent.putExtra(REQUEST_MONEY_GROUP_ID, requestGroupId)
      intent.putExtra(REQUEST_MONEY_SENDER_DATA, requester)
      intent.putExtra(REQUEST_MONEY_TOTAL_AMOUNT, totalAmount)
      intent.putExtra(REQUEST_MONEY_AMOUNT, amount)
      intent.putExtra(REQUEST_MONEY_FEE, fee)
      return intent
    }
  }

  private lateinit var appBar: AppBarLayout
  private lateinit var closeView: View

  /**
   * Holds the tag of the screen that the failure or error page hid, so back and try-again know
   * whether a second pop is needed to get past the confirmation screen.
   */
  private var currentTag: String = ""
  /**
   * Set only by showFailureFragment and showErrorPage, and reset to -1 once it has been acted on.
   */
  private var backAction: Int = -1
  /**
   * True only when started with a request group id; onBackPressed then skips the backAction
   * branches, and showFragment adds no back-stack entry.
   */
  private var fromRequest = false

  /**
   * Shared by every amount fragment this activity creates; onConfirm pops one back-stack entry and
   * onCancel shows the expired-request dialog.
   */
  private val fragmentListener = object : SendMoneyAmountFragment.SendMoneyListener {
    override fun onSuccess(invoiceInfo: InvoiceInfo, receiverInfo: ReceiverInfoResponse) {
      showConfirmation(invoiceInfo, receiverInfo)
    }

    override fun onConfirm() {
      supportFragmentManager.popBackStack()
    }

    override fun onCancel() {
      onRequestExpired()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutRes.activitySendMoney)
    setToolbarTitleById(StringRes.sendMoneyTitle)
    bindViews()

    val requestId = intent.getStringExtra(REQUEST_MONEY_GROUP_ID)
    val receiverInfo = intent.getSerializableExtraCompat(RECEIVER_DATA, ReceiverInfoResponse::class.java)

    if (!requestId.isNullOrEmpty()) {
      fromRequest = true
      prepareRequestMoney(requestId)
    } else if (receiverInfo != null) {
      // When the mobile number matches a local contact, the contact's name replaces the received
      // name and the receiver is flagged as local.
      val contactName = PayUtils.findContactName(this, receiverInfo.mobile)
      if (!contactName.isNullOrEmpty()) {
        receiverInfo.isExistInLocalContact = true
        receiverInfo.name = contactName
      }

      showReceiverFragment(receiverInfo)
    } else {
      showReceiverSelection()
    }
  }

  private fun bindViews() {
    appBar = findViewById(IdRes.appBar)
    closeView = findViewById(IdRes.closeView)
    closeView.setOnClickListener {
      onBackPressed()
    }
  }

  private fun prepareRequestMoney(requestId: String) {
    // A missing amount extra reads as -1.
    val totalAmount = intent.getLongExtra(REQUEST_MONEY_TOTAL_AMOUNT, -1)
    val amount = intent.getLongExtra(REQUEST_MONEY_AMOUNT, -1)
    val fee = intent.getLongExtra(REQUEST_MONEY_FEE, -1)

    val requester = intent.getSerializableExtraCompat(REQUEST_MONEY_SENDER_DATA,
        Requester::class.java) as Requester

    val contactName = PayUtils.findContactName(this, requester.mobile)
    // Built from the requester: the first field is an empty string, null name, profile and slug
    // become empty strings, and the local-contact flag is true only when a contact name was found.
    val receiverInfo = ReceiverInfoResponse("", requester.mobile,
        contactName ?: "", requester.profileUrl ?: "", requester.userSlug ?: "",
        !contactName.isNullOrEmpty())

    // fromRequest is already true here, so showFragment adds this fragment without hiding anything
    // or adding a back-stack entry.
    showFragment(
        SendMoneyAmountFragment.FACTORY.createRequestInstance(receiverInfo, requestId, totalAmount, amount,
            fee, fragmentListener, createInvoiceCallback(receiverInfo)))
  }

  override fun onBackPressed() {
    hideKeyboard()

    // FORM2 example: back stack holds amount, confirmation and error entries with currentTag set
    // to the confirmation tag, so two pops leave the amount form on screen; with the amount tag,
    // one pop does the same.
    if (!fromRequest) {
      if (backAction == BACK_ACTION_FOR_FORM1) {
        finish()
        return
      } else if (backAction == BACK_ACTION_FOR_FORM2) {
        showAppBar()
        supportFragmentManager.popBackStack()
        if (currentTag == ConfirmSendMoneyFragment.fragmentTag) {
          supportFragmentManager.popBackStack()
        }

        backAction = -1
        return
      }
    }

    // With one entry left, the coming pop returns to the receiver list, so its keyboard is raised
    // first.
    if (supportFragmentManager.backStackEntryCount == 1 && !fromRequest) {
      val fragment = supportFragmentManager.findFragmentByTag(TalnoNiaFragment.fragmentTag)
      if (fragment is TalnoNiaFragment) {
        fragment.showKeyboard()
      }
    }

    // Any other case falls through to the default back handling with backAction cleared.
    backAction = -1
    super.onBackPressed()
  }

  /**
   * The receiver list is added without a back-stack entry under its tag, which showFragment uses
   * to hide it.
   */
  private fun showReceiverSelection() {
    val fragmentManager = supportFragmentManager
    val transaction = fragmentManager.beginTransaction()
    transaction.add(IdRes.fragmentContainer,
        TalnoNiaFragment.newInstance(
            object : TalnoNiaFragment.FragmentChangeListener {
              override fun onReceiverSelected(receiverInfo: ReceiverInfoResponse) {
                showFragment(buildReceiverFragment(receiverInfo))
              }
            }), TalnoNiaFragment.fragmentTag)
        .commit()
  }

  /**
   * Each amount fragment gets its own invoice callback bound to this receiver, so failure pages
   * show this receiver's data.
   */
  private fun buildReceiverFragment(receiverInfo: ReceiverInfoResponse): SendMoneyAmountFragment {
    return SendMoneyAmountFragment.FACTORY.createInstance(receiverInfo, fragmentListener,
        createInvoiceCallback(receiverInfo))
  }

  /**
   * The activity finishes only after the dialog is clicked, returning RESULT_CANCELED with an
   * extra marking the request as expired.
   */
  private fun onRequestExpired() {
    PaymentDialogs.showRequestExpiredDialog(this, object : PaymentDialogs.SingleClickListener {
      override fun onClick() {
        val intent = Intent()
        intent.putExtra("is_split_pay_request_expired", true)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
      }
    })
  }

  private fun showFragment(fragment: SendMoneyAmountFragment) {

    val fragmentManager = supportFragmentManager

    // The pop animations also run when these entries are later popped.
    val transaction = fragmentManager.beginTransaction()
        .setCustomAnimations(AnimRes.enterAnim, AnimRes.exitAnim, AnimRes.popEnterAnim,
            AnimRes.popExitAnim)

    // The request flow never adds TalnoNiaFragment. Only the receiver-selection flow records
    // a back-stack entry so back returns to it.
    if (!fromRequest) {
      transaction.hide(findFragmentByTag(fragmentManager, TalnoNiaFragment.fragmentTag))
          .addToBackStack(null)
    }

    // The amount fragment's tag is how showConfirmation, onBack and the failure pages find it
    // again.
    transaction.add(IdRes.fragmentContainer, fragment, SendMoneyAmountFragment.FACTORY.getFragmentTag())
        .commit()
  }

  /**
   * A preset receiver's amount screen is the root of the container, with no receiver list under it
   * and no back-stack entry of its own.
   */
  private fun showReceiverFragment(receiverInfo: ReceiverInfoResponse) {
    supportFragmentManager.beginTransaction()
        .add(IdRes.fragmentContainer, buildReceiverFragment(receiverInfo),
            SendMoneyAmountFragment.FACTORY.getFragmentTag())
        .commit()
  }

  /**
   * The confirmation screen hides the amount fragment in a transaction with a back-stack entry, so
   * one pop shows the form again.
   */
  private fun showConfirmation(invoiceInfo: InvoiceInfo, receiverInfo: ReceiverInfoResponse) {

    val fragmentManager = supportFragmentManager

    fragmentManager.beginTransaction()
        .setCustomAnimations(AnimRes.enterAnim, AnimRes.exitAnim, AnimRes.popEnterAnim,
            AnimRes.popExitAnim)
        .hide(findFragmentByTag(fragmentManager, SendMoneyAmountFragment.FACTORY.getFragmentTag()))
        .add(IdRes.fragmentContainer,
            ConfirmSendMoneyFragment.create(invoiceInfo, receiverInfo, object :
                ConfirmSendMoneyFragment.Callback {
              override fun onCancelled() {
                onRequestExpired()
              }

              // The amount presenter is refreshed only when the form is actually visible.
              override fun onBack() {
                val fragment = findFragmentByTag(fragmentManager,
                    SendMoneyAmountFragment.FACTORY.getFragmentTag()) as SendMoneyAmountFragment
                if (fragment.isVisible) fragment.refreshPresenter()
              }
            }, object : TransactionListener {
              override fun onTransactionStarted() {
                // With backAction at -1 this follows the normal back path and pops the
                // confirmation entry off the stack.
                onBackPressed()
              }

              override fun onTransactionComplete(invoiceId: String, success: Boolean,
                  errorCode: String?, resultInvoiceInfo: InvoiceInfo?) {
                // Success returns RESULT_OK with the note and shows the invoice; a failure without
                // an error code shows the error page, and one with a code shows the failure page
                // over the confirmation screen.
                if (success) {
                  setResult(Activity.RESULT_OK, Intent().putExtra("note", invoiceInfo.note))
                  showInvoiceFragment(invoiceId)
                } else {
                  if (errorCode == null) {
                    showErrorPage(invoiceId)
                  } else {
                    showFailureFragment(buildFailedRequest(invoiceInfo, receiverInfo),
                        errorCode, ConfirmSendMoneyFragment.fragmentTag)
                  }
                }
              }
            }), ConfirmSendMoneyFragment.fragmentTag)
        .addToBackStack(null)
        .commit()
  }

  /**
   * Used by the amount fragment; it ignores start and success, and on failure does nothing when
   * invoiceInfo is null, because the failed invoice is built from it.
   */
  private fun createInvoiceCallback(receiverInfo: ReceiverInfoResponse): TransactionListener {
    return object : TransactionListener {
      override fun onTransactionStarted() {
        // do nothing
      }

      override fun onTransactionComplete(invoiceId: String, success: Boolean, errorCode: String?,
          invoiceInfo: InvoiceInfo?) {
        if (!success) {
          if (invoiceInfo == null) return

          if (errorCode == null) {
            showErrorPage(invoiceId)
          } else {
            showFailureFragment(buildFailedRequest(invoiceInfo, receiverInfo), errorCode,
                SendMoneyAmountFragment.FACTORY.getFragmentTag())
          }
        }
      }
    }
  }

  private fun buildFailedRequest(invoiceInfo: InvoiceInfo,
      receiverInfo: ReceiverInfoResponse): Invoice {
    // A display-only invoice for the failure page: currency BDT, type send_money, status failed,
    // amounts and note from the invoice info, and the receiver's mobile, profile URL and slug.
    return Invoice(invoiceInfo.amount, "", "BDT", invoiceInfo.fee, "", "send_money",
        invoiceInfo.note, SendMoney(receiverInfo.mobile,
        null, receiverInfo.profileUrl, null), null, null, null, null,
        "failed", invoiceInfo.totalAmount, "",
        receiverInfo.userSlug)
  }

  /**
   * The message argument is passed on as the invoice id.
   */
  private fun showInvoiceFragment(message: String) {

    val transaction = supportFragmentManager.beginTransaction()
        .setCustomAnimations(AnimRes.enterAnim, AnimRes.exitAnim, AnimRes.popEnterAnim,
            AnimRes.popExitAnim)

    transaction.replace(IdRes.fragmentContainer, TransactionDetailsFragment
        .newInstance(message, false, true),
        TransactionDetailsFragment.TAG)
        .commit()

    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name it pops every entry, so
    // back cannot return to the form or confirmation.
    supportFragmentManager.popBackStack(null, 1)

    // Hidden app bar means the close view is shown, and its click runs onBackPressed.
    hideAppBar()
  }

  private fun showFailureFragment(invoice: Invoice, errorCode: String, tag: String) {
    currentTag = tag
    // Example: "SYS_ERR" gives FORM2, so back returns to the form; any other code such as a
    // balance error gives FORM1, so back finishes the activity.
    backAction = if (errorCode == "SYS_ERR") {
      BACK_ACTION_FOR_FORM2
    } else {
      BACK_ACTION_FOR_FORM1
    }

    val transaction = supportFragmentManager.beginTransaction()
    // The page is laid over whichever screen the tag names, and its entry is added to the back
    // stack so pops can undo it.
    val fragment = findFragmentByTag(supportFragmentManager, tag)

    transaction
        .hide(fragment)
        .add(IdRes.fragmentContainer,
            TransactionDetailsFragment.newErrorInstance(invoice, errorCode, null,
                object : TransactionDetailsFragment.OnTryAgainListener {
                  override fun onTryAgain() {
                    // Try again follows the same rule as back: SYS_ERR unwinds to the form and
                    // restores the toolbar, anything else finishes.
                    if (errorCode == "SYS_ERR") {
                      supportFragmentManager.popBackStack()

                      if (tag == ConfirmSendMoneyFragment.fragmentTag) {
                        supportFragmentManager.popBackStack()
                      }

                      backAction = -1
                      restoreAppBar()
                    } else finish()
                  }
                }),
            TransactionDetailsFragment.TAG)
        .addToBackStack(null)
        .commit()

    hideAppBar()
  }

  private fun showErrorPage(message: String) {
    // The error page behaves like a SYS_ERR raised over the screen that is showing: back
    // returns to the form.
    val tag = if (supportFragmentManager.findFragmentByTag(ConfirmSendMoneyFragment.fragmentTag) != null)
      ConfirmSendMoneyFragment.fragmentTag else SendMoneyAmountFragment.FACTORY.getFragmentTag()
    // The chosen tag is also captured by the try-again listener below.
    currentTag = tag
    // The error page always uses FORM2, whatever screen it covers.
    backAction = BACK_ACTION_FOR_FORM2

    val transaction = supportFragmentManager.beginTransaction()
    val fragment = findFragmentByTag(supportFragmentManager, tag)

    transaction.hide(fragment)
        .add(IdRes.fragmentContainer,
            TransactionDetailsFragment.newInstance(message, false, true,
                onTryAgainButtonClicked = object : TransactionDetailsFragment.OnTryAgainListener {
                  override fun onTryAgain() {
                    // The second call is made only when the error page was raised over the
                    // confirmation screen.
                    supportFragmentManager.popBackStack()
                    if (tag == ConfirmSendMoneyFragment.fragmentTag) {
                      supportFragmentManager.popBackStack()
                    }

                    backAction = -1
                    restoreAppBar()
                  }
                }),
            TransactionDetailsFragment.TAG)
        .addToBackStack(null)
        .commit()

    hideAppBar()
  }

  /**
   * The close view stands in for the toolbar while a details, error or failure page is shown.
   */
  private fun hideAppBar() {
    appBar.visibility = View.GONE
    closeView.visibility = View.VISIBLE
  }

  private fun restoreAppBar() {
    appBar.visibility = View.VISIBLE
    closeView.visibility = View.GONE
  }

  /**
   * Same as restoreAppBar; used by the back path.
   */
  private fun showAppBar() {
    restoreAppBar()
  }
}

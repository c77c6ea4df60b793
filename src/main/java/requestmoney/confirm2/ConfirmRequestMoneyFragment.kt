/*
 * Screen that shows the chosen receivers, takes a five-digit PIN and sends it with the request
 * group id to a presenter. newInstance puts the id and the receivers into arguments and keeps the
 * callback in a field. onCreateView attaches the presenter and reads the arguments, and then
 * onViewCreated binds the views and the submit click. The presenter replies through the
 * ContactView methods, which here show a failure dialog, a PIN error or a blocked dialog that logs
 * the user out, set the title, or report success to the callback.
 */
package requestmoney.confirm2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.extensions.AuthNavigator
import app.extensions.PaymentDialogs
import app.extensions.PayUtils
import app.extensions.SessionManager
import app.extensions.SimpleTextWatcher
import app.extensions.getSerializableCompat
import app.mvp.base.BaseFragment
import app.requestmoney.di.PresenterComponent
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView
import com.melralio.usersdk.util.customview.widget.receiverlistwidget.ReceiverListWidget
import requestmoney.ConfirmRequestMoneyData
import sendmoney.contract.ContactPresenter
import sendmoney.contract.ContactView

class ConfirmRequestMoneyFragment : BaseFragment(), ContactView {

    /**
     * Null until readArguments runs, and still null if there are no arguments.
     */
    private var requestGroupId: String? = null
    private var receivers: ArrayList<ReceiverInfo> = ArrayList()

    private lateinit var receiverListWidget: ReceiverListWidget
    private lateinit var payPin: PayPinView
    private lateinit var btnSubmit: LoadingButtonPay
    private lateinit var mPresenter: ContactPresenter
    /**
     * Kept only in this field and not in the arguments. A fragment recreated from saved state has
     * null here, so showEmpty then notifies no one.
     */
    private var callback: FragmentCallback? = null

    companion object {
        val fragmentTag = "ConfirmRequestMoneyFragment"

        fun newInstance(
            requestGroupId: String,
            receiverList: ArrayList<ReceiverInfo>,
            fragmentCallback: FragmentCallback
        ): ConfirmRequestMoneyFragment {
            val fragment = ConfirmRequestMoneyFragment()
            fragment.callback = fragmentCallback
            val arguments = Bundle()
            // Stored as a Serializable. getString still finds it later because the stored object
            // is a String.
            arguments.putSerializable("req_group_id", requestGroupId)
            arguments.putSerializable("receiver_list", receiverList)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Without arguments, the fields keep their defaults: an empty receiver list and a null id.
     */
    private fun readArguments() {
        arguments?.let {
            receivers =
                it.getSerializableCompat("receiver_list", ArrayList::class.java) as ArrayList<ReceiverInfo>
            requestGroupId = it.getString("req_group_id")
        }
    }

    private fun initPresenter() {
        val presenterComponent =
            PresenterComponent.builder()
                .appComponent(PayUtils.getAppComponent())
                .build()
        mPresenter = presenterComponent.getRequestMoneyRepository()
        mPresenter.attachView(this)
    }

    /**
     * The unused view parameter lets this method serve as the click listener through the method
     * reference.
     */
    private fun submitPin(view: View) {
        val pin = payPin.pinEt.text.toString()
        // A missing id is sent as an empty string.
        val requestGroupId = requestGroupId ?: ""
        mPresenter.bind(ConfirmRequestMoneyData(pin, requestGroupId))
    }

    /**
     * Shows a request-not-sent dialog whose button leaves the screen through handleBackPress.
     */
    override fun hideProgress() {
        PaymentDialogs.showGenericDialog(
            requireActivity() as AppCompatActivity,
            R.string.payu_request_is_not_sent,
            R.string.payu_something_went_wrong_err,
            R.string.payu_ok
        ) {
            handleBackPress()
        }
    }

    /**
     * Only sets the toolbar title to the PIN-confirmation text.
     */
    override fun loadMore() {
        setToolbarTitleRes(R.string.payu_confirm_amount_pin)
    }

    /**
     * The presenter is attached and the arguments are read here, before onViewCreated hands
     * receivers to the widget.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initPresenter()
        readArguments()
        return inflater.inflate(R.layout.fragment_confirm_request_money, container, false)
    }

    /**
     * Detaching with the view stops the presenter from calling views whose lateinit references
     * belong to the destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume; the mode stays on the activity window after this screen is left.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        receiverListWidget = view.findViewById(R.id.receiverListWidget)
        payPin = view.findViewById(R.id.payPin)
        btnSubmit = view.findViewById(R.id.btnSubmit)

        receiverListWidget.setReceiverList(receivers)
        payPin.pinEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The button is enabled only at exactly five characters. For example, four
                // characters leave it disabled and five enable it.
                btnSubmit.setButtonEnable(s.toString().length == 5)
            }
        })

        btnSubmit.setOnClickListener(this::submitPin)

        // Opens the keyboard on the PIN field after a 300 ms delay.
        PayUtils.showKeyboardDelayed(requireContext(), payPin.pinEt, 300L)
    }

    /**
     * Shows the blocked dialog. Its click clears the stored session and then opens the auth flow.
     */
    override fun onRetry() {
        PaymentDialogs.showBlockedFromActionDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    val userSession = PayUtils.getUserSession()
                    SessionManager.clearSession(userSession)
                    AuthNavigator.navigateToAuth(requireActivity())
                }
            }
        )
    }

    /**
     * Marks the PIN field with a generic error and does not show progress.
     */
    override fun showProgress() {
        payPin.showGenericError()
    }

    /**
     * The success path: the host learns through the callback that the request was confirmed.
     */
    override fun showEmpty() {
        callback?.onConfirmed()
    }

    interface FragmentCallback {
        fun onConfirmed()
    }

}

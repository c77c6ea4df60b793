/*
 * A PIN screen that shows the subject, amount and receiver count from its arguments. It submits
 * the entered PIN with the request group id to the presenter. newInstance keeps the host callback
 * in a field and stores only the size of the contact list. The presenter's view calls are routed
 * back to the host: showFeeDetails confirms with the group id, showUnprocessableRequestError
 * cancels, and showInvalidPinError marks the PIN field.
 */
package melvaria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.extensions.formatTakaDecimal
import app.mvp.base.BaseFragment
import app.split.di.PresenterComponent
import atm.withdraw.contract.ObteNoPresenter
import atm.withdraw.contract.ObteNoView
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView

/**
 * The split's last step: the PIN confirms the request group the amount page made. A wrong PIN
 * shows the PIN's error; a confirmed one hands the group id back to the host.
 */
class MelvaRiaConfirmPinFragment : BaseFragment(), ObteNoView {

    interface FragmentCallBack {
        fun onCancel()
        fun onConfirm(solreRixRequestId: String)
    }

    companion object {
        const val fragmentTag = "MelvaRiaConfirmPinFragment"

        /**
         * The callback is set on the instance, not in the bundle. If the system recreates the
         * fragment, the field is null and the callback?. calls do nothing.
         */
        fun newInstance(
            subject: String,
            amount: Long,
            requestGroupId: String,
            contactList: ArrayList<ReceiverInfo>,
            fragmentCallBack: FragmentCallBack,
        ): MelvaRiaConfirmPinFragment = MelvaRiaConfirmPinFragment().apply {
            callback = fragmentCallBack
            arguments = Bundle().apply {
                putString("subject", subject)
                putLong("amount", amount)
                putString("request_group_id", requestGroupId)
                // Only the number of receivers is kept, and it is shown as the participants count.
                putInt("receiver_count", contactList.size)
            }
        }
    }

    private var callback: FragmentCallBack? = null
    private lateinit var presenter: ObteNoPresenter
    private lateinit var pinView: PayPinView
    private lateinit var confirmButton: LoadingButtonPay

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new presenter is built and attached on each view creation. onDestroyView detaches it.
        presenter = PresenterComponent.builder().dependencies(PayUtils.getAppComponent()).build().getPresenter()
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_melvaria_confirm_pin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was not made through newInstance.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.subjectTv).text = args.getString("subject")
        view.findViewById<TextView>(R.id.splitAmountTv).text = args.getLong("amount").formatTakaDecimal()
        view.findViewById<TextView>(R.id.participantsCountTv).text =
            getString(R.string.participants_count, args.getInt("receiver_count").toString())
        pinView = view.findViewById(R.id.payPin)
        confirmButton = view.findViewById(R.id.btnConfirm)
        // The button starts disabled, so an empty PIN cannot be submitted.
        confirmButton.setButtonEnable(false)
        pinView.pinEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The check is an exact length match: 4 characters keep the button off, 5 turn it
                // on, and 6 turn it off again.
                confirmButton.setButtonEnable(s.length == 5)
            }
        })
        confirmButton.setOnClickListener {
            // A missing group id is sent as an empty string.
            presenter.submitWithdraw(pinView.pinEt.text.toString(), args.getString("request_group_id").orEmpty())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * The title and message ids are ignored; progress shows on the confirm button instead of a
     * dialog.
     */
    override fun showLoader(titleRes: Int, messageRes: Int) = confirmButton.showProgress()

    override fun hideLoader() = confirmButton.hideProgress()

    override fun showFeeDetails() {
        // Reads the same argument the submit used, so the host gets back the group id that was
        // confirmed.
        callback?.onConfirm(requireArguments().getString("request_group_id").orEmpty())
    }

    override fun showInvalidPinError() = pinView.showErrorMessage(getString(R.string.wrong_pin_pay))

    /**
     * The terms dialog case shows the base fragment's generic error.
     */
    override fun showTermsDialog() = showGenericError()

    override fun showUnprocessableRequestError() {
        callback?.onCancel()
    }
}

/*
 * Hosts a receiver picker for a request-money flow. Creating the view builds and attaches a
 * ParentView presenter, and once the view exists the fragment asks that presenter for content. The
 * presenter answers through TransferView, where showStatus supplies the receiver limit used to
 * build a FindReceiverFragment in a child container. That child enables the continue button as its
 * selection changes. Pressing continue leaves the screen and passes the child's limit and chosen
 * receivers to the listener given to newInstance.
 */
package app.requestmoney.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.PaymentDialogs
import app.extensions.getSerializableCompat
import app.extensions.hide
import app.extensions.runDelayed
import app.extensions.show
import app.extensions.PayUtils
import app.findreceiver2.FindReceiverFragment
import app.mvp.base.BaseFragment
import app.receiver.ReceiverInfoResponse
import app.requestmoney.di.PresenterComponent
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringRes
import app.transfer.view.ParentView
import app.transfer.view.TransferView
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

class RequestMoneyParticipantsFragment : BaseFragment(), TransferView {

    /**
     * Assigned in onCreateView, so any use must come after that step; the fragment lifecycle
     * guarantees this for onViewCreated and onDestroy.
     */
    private lateinit var mPresenter: ParentView

    private lateinit var btnContinue: LoadingButtonPay

    private lateinit var loadingLayoutCl: ConstraintLayout

    private lateinit var cvContinue: CardView
    /**
     * Stays null until showStatus runs, so before then setReceiverInfo, onPause and the continue
     * click do nothing with it.
     */
    private var findReceiverFragment: FindReceiverFragment? = null

    /**
     * Held only in this field and not in the arguments bundle, so an instance the framework
     * recreates from saved state has no listener, and the continue click then reports nothing.
     */
    private var listener: OnReceiverSelectedListener? = null

    interface OnReceiverSelectedListener {
        fun onReceiversSelected(maxTransactionAmount: Int, selectedReceivers: ArrayList<ReceiverInfo>)
    }

    companion object Factory {
        val fragmentTag = "RequestMoneySelectParticipantsFragment"

        fun newInstance(
            receiverInfo: ReceiverInfoResponse?,
            fragmentCallbackListener: OnReceiverSelectedListener
        ): RequestMoneyParticipantsFragment {
            val fragment = RequestMoneyParticipantsFragment()
            fragment.listener = fragmentCallbackListener
            // A null receiverInfo leaves arguments unset; showStatus then reads null through
            // arguments?. and passes that null to the child.
            receiverInfo?.let {
                val args = Bundle().apply {
                    putSerializable("receiver_info", it)
                }
                fragment.arguments = args
            }

            return fragment
        }
    }

    private fun initPresenter() {
        mPresenter = PresenterComponent.builder().appComponent(PayUtils.getAppComponent()).build().getStatusRepository()

        mPresenter.attachView(this)
    }

    override fun showStatus(maxReceivers: Int) {
        val receiverInfo = arguments?.getSerializableCompat(
            "receiver_info",
            ReceiverInfoResponse::class.java
        )

        findReceiverFragment = FindReceiverFragment.newInstance(
            serviceType = "request_money",
            maxReceiverCount = maxReceivers,
            receiverInfo = receiverInfo,
            object : FindReceiverFragment.OnReceiverSelectionListener {
                override fun onSelectionChanged(isSelected: Boolean) {
                    btnContinue.setButtonEnable(isSelected)
                }
            }
        )

        findReceiverFragment?.let {
            childFragmentManager.beginTransaction()
                .add(IdRes.findReceiverContainer,
                    it,
                    FindReceiverFragment.getTag()
                ).commit()
        }
    }

    override fun showLoading() {
        show(cvContinue)
        hide(loadingLayoutCl)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initPresenter()
        return inflater.inflate(LayoutRes.fragment_request_money_select_participants, container, false)
    }

    override fun showEmptyState() {
        PaymentDialogs.showGenericDialog(
            requireActivity() as AppCompatActivity,
            dialogTitle = StringRes.request_money_dialog_title,
            dialogMessage = StringRes.request_money_dialog_message,
            buttonText = StringRes.request_money_dialog_button
        ) {
            requireActivity().finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, the activity window is set to ADJUST_NOTHING
        // through runDelayed, so the keyboard neither resizes nor pans the layout.
        if (!hidden) runDelayed {
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onPause() {
        super.onPause()
        // When the screen pauses, stores on the child picker's resultHandled flag whether contacts
        // permission is currently granted.
        findReceiverFragment?.resultHandled = PayUtils.hasContactsPermission(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnContinue = view.findViewById(IdRes.btnContinue)
        loadingLayoutCl = view.findViewById(IdRes.loadingLayoutCl)
        cvContinue = view.findViewById(IdRes.cvContinue)

        btnContinue.setOnClickListener {
            // The child's limit and selection are read and sent after goBack, then its number
            // input is cleared after a delay; if no child exists yet, only goBack runs.
            goBack()
            findReceiverFragment?.let { fragment ->
                listener?.onReceiversSelected(
                    maxTransactionAmount = fragment.getMaxReceivers(),
                    selectedReceivers = fragment.getSelectedReceivers()
                )
            }
            findReceiverFragment?.clearNumberAfterDelay()
        }

        // Runs only after btnContinue and the loading views are bound, because the view methods
        // the presenter can call use them.
        mPresenter.showContent()
    }

    override fun hideLoading() {
        show(loadingLayoutCl)
    }

    fun setReceiverInfo(receiverInfo: ReceiverInfo) {
        findReceiverFragment?.removeReceiver(receiverInfo)
    }
}

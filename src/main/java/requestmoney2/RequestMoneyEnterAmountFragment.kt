/*
 * Shows the receivers handed in through its arguments, keeps the continue button enabled or
 * disabled from their amounts, and on continue sends one RequestData per receiver to the
 * presenter. newInstance stores the listener and a bundle. onCreateView builds the presenter and
 * reads that bundle before inflating, and onViewCreated binds the views and later calls
 * presenter.refresh(). setListener and showCards are CardView2 overrides: setListener builds the
 * list adapter over selectedReceivers with a TransactionLimit, and showCards passes a group id to
 * the host. Removals made through the adapter callbacks edit selectedReceivers in place and are
 * reported to the host.
 */
package requestmoney2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.getSerializableCompat
import app.extensions.hide
import app.extensions.onDebouncedClick
import app.extensions.runDelayed
import app.extensions.show
import app.mvp.base.BaseFragment
import app.requestmoney.di.PresenterComponent
import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import contract2.CardContract
import contract2.CardView2
import payment5.TransactionLimit
import sendmoney.receiver.ReceiverListAdapter
import melvaria.model.GroupInfoData
import melvaria.model.RequestMoneyParticipantAmountData
import melvaria.model.RequestData

class RequestMoneyEnterAmountFragment() : BaseFragment(), CardView2 {
    private lateinit var requestingMoneyText: TextView
    private lateinit var addRecipientText: TextView
    private lateinit var recipientList: RecyclerView
    private lateinit var continueButton: LoadingButtonPay
    private lateinit var rootLayout: RelativeLayout
    private lateinit var scrollView: NestedScrollView
    private lateinit var loadingLayout: LinearLayout
    private lateinit var presenter: CardContract
    /**
     * Set only by newInstance and not stored in the arguments bundle; every use goes through ?.,
     * so while it is null the host gets no notifications.
     */
    private var listener: SelectionListener? = null
    private var adapter: ReceiverListAdapter? = null
    /**
     * Starts empty and is replaced by the list from the arguments in readArguments.
     */
    private var selectedReceivers = arrayListOf<ReceiverInfo>()
    /**
     * Stays 0 when no arguments were given, so updateAddRecipientState then shows the disabled
     * style for any count.
     */
    private var maxParticipantCount: Int = 0

    /**
     * Linear search that matches on number only and returns the first hit. With numbers [A, B, C],
     * looking up B gives 1, and a number not in the list gives -1.
     */
    private fun indexOfReceiver(info: ReceiverInfo): Int {
        var index = 0
        for (item in selectedReceivers) {
            if (item.number == info.number) {
                return index
            }
            index++
        }

        return -1
    }

    /**
     * With no arguments both fields keep their defaults. The list is cast without a check to
     * ArrayList<ReceiverInfo>.
     */
    private fun readArguments() {
        val args = arguments ?: return
        maxParticipantCount = args.getInt("max_participant_count")
        selectedReceivers = args.getSerializableCompat("selected_contact_list", ArrayList::class.java) as ArrayList<ReceiverInfo>
    }

    /**
     * Uses requireContext() and the bound TextViews, so it must run after bindViews has assigned
     * them. With a maximum of 5, five selected receivers give the disabled style and three give
     * the enabled one.
     */
    private fun updateAddRecipientState() {
        val selectedCount = selectedReceivers.size

        requestingMoneyText.text = getString(StringRes.requestingMoneyCount, selectedCount)

        if (selectedCount >= maxParticipantCount) {
            val ctx = requireContext()
            addRecipientText.setTextColor(getColorCompat(ctx, ColorRes.addRecipientDisabledText))
            addRecipientText.setBackground(getDrawableCompat(ctx, DrawableRes.addRecipientDisabledBackground))
            addRecipientText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.addRecipientDisabledIcon, 0, 0, 0)
        } else {
            val ctx = requireContext()
            addRecipientText.setTextColor(getColorCompat(ctx, ColorRes.addRecipientEnabledText))
            addRecipientText.setBackground(getDrawableCompat(ctx, DrawableRes.addRecipientEnabledBackground))
            addRecipientText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.addRecipientEnabledIcon, 0, 0, 0)
        }
    }

    /**
     * Runs in onCreateView, before any click handler or callback that uses presenter, because
     * presenter is lateinit.
     */
    private fun initPresenter() {
        presenter = PresenterComponent.builder().appComponent(PayUtils.getAppComponent()).build().getCoreRepository()
        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        requestingMoneyText = view?.findViewById<TextView>(IdRes.tvRequestingMoney) as TextView
        addRecipientText = view?.findViewById<TextView>(IdRes.tvAddRecipient) as TextView
        recipientList = view?.findViewById<RecyclerView>(IdRes.rvRecipientAmount) as RecyclerView
        continueButton = view?.findViewById<LoadingButtonPay>(IdRes.btnContinue) as LoadingButtonPay
        rootLayout = view?.findViewById<RelativeLayout>(IdRes.rootLayout) as RelativeLayout
        scrollView = view?.findViewById<NestedScrollView>(IdRes.scrollView) as NestedScrollView
        loadingLayout = view?.findViewById<LinearLayout>(IdRes.loadingLayout) as LinearLayout

        // Relies on readArguments having run in onCreateView, so the count and maximum are already
        // loaded.
        updateAddRecipientState()
        continueButton.setOnClickListener {
            // A new reference id is made on each tap, so two taps send two requests with different
            // ids.
            val referenceId = PayUtils.generateUuid()
            val items = buildRequestItems()
            presenter.setDetails(RequestMoneyParticipantAmountData(referenceId, items))
        }

        // post waits until layout has measured the heights, which are 0 before that. It then pins
        // the button to the bottom of the root and pads the list by the button height so the last
        // row is not covered.
        rootLayout.post {
            val bottomY = rootLayout.height.toFloat()
            continueButton.setY(bottomY - continueButton.height)
            recipientList.setPadding(0, 0, 0, continueButton.height)
        }

        addRecipientText.onDebouncedClick {
            // The check is an exact match against the maximum. Below it, the tap leaves through
            // handleBackPress.
            if (selectedReceivers.size == maxParticipantCount) {
                PaymentDialogs.showGenericDialog(
                    requireActivity() as AppCompatActivity,
                    StringRes.maxParticipantDialogTitle,
                    StringRes.maxParticipantDialogMessage,
                    StringRes.maxParticipantDialogButton
                ) {}
            } else {
                handleBackPress()
            }
        }
    }

    /**
     * Keeps the order of selectedReceivers. A null receiverSlug becomes an empty string.
     */
    private fun buildRequestItems(): ArrayList<RequestData> {
        val requestItems = arrayListOf<RequestData>()
        for (receiver in selectedReceivers) {
            requestItems.add(
                RequestData(
                    receiver.amount,
                    receiver.normalizeNumber(),
                    receiver.note,
                    receiver.receiverSlug ?: ""
                )
            )
        }
        return requestItems
    }

    /**
     * Creates the adapter only here, so adapter stays null, and notifyItemRemoved is skipped,
     * until this override is called.
     */
    override fun setListener(sendMoneyLimit: TransactionLimit) {
        adapter = ReceiverListAdapter(
            selectedReceivers,
            sendMoneyLimit,
            object : ReceiverListAdapter.ReceiverCallback {
                // Enables continue only if every amount lies in [minimumRaw, maximumRaw], bounds
                // included. With 100..5000, amounts 100 and 5000 enable it and 50 disables it at
                // once. An empty list gives 0 == 0 and enables it.
                override fun onAddReceiver() {
                    var validCount = 0

                    for (item in selectedReceivers) {
                        val minAmt = sendMoneyLimit.minimumRaw
                        val maxAmt = sendMoneyLimit.maximumRaw
                        if (minAmt > item.amount || item.amount > maxAmt) {
                            continueButton.setButtonEnable(false)
                            return
                        }
                        validCount++
                    }

                    continueButton.setButtonEnable(validCount == selectedReceivers.size)
                }

                override fun onSelectionCleared() {
                    PaymentDialogs.showChangeRecipientDialog(
                        requireContext(),
                        childFragmentManager,
                        object : PaymentDialogs.SingleClickListener {
                            override fun onClick() {
                                // Confirming the change-recipient dialog leaves this screen with a
                                // back press.
                                requireActivity().onBackPressed()
                            }
                        },
                        "request_money"
                    )
                }

                override fun onReceiverSelected(recipient: ReceiverInfo) {
                    // Captured when the dialog opens and lowered only after a confirmed removal.
                    var receiverCount = selectedReceivers.size

                    PaymentDialogs.showRemovalConfirmDialog(
                        requireActivity() as AppCompatActivity,
                        receiverCount,
                        object : PaymentDialogs.SingleClickListener {
                            override fun onClick() {
                                // The receiver is looked up again by number at confirm time. If it
                                // is no longer in the list, nothing happens.
                                val index = indexOfReceiver(recipient)
                                if (index >= 0) {
                                    selectedReceivers.removeAt(index)
                                    adapter?.notifyItemRemoved(index)
                                    listener?.onReceiverRemoved(recipient)
                                    // When the last receiver is gone the screen backs out;
                                    // otherwise the add-recipient style is refreshed for the lower
                                    // count.
                                    receiverCount--

                                    if (receiverCount == 0) {
                                        requireActivity().onBackPressed()
                                    } else {
                                        updateAddRecipientState()
                                    }

                                    // After a removal, continue is enabled if any remaining
                                    // receiver has an amount above 0. Receivers [0, 250] enable
                                    // it, and [0, 0] leave it disabled.
                                    continueButton.isEnabled = false

                                    for (item in selectedReceivers) {
                                        if (item.amount > 0) {
                                            continueButton.isEnabled = true
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        )

        recipientList.setAdapter(adapter)
        // Through the override below, this hides loadingLayout.
        showLoading()
        scrollView.show()
        continueButton.setVisibility(View.VISIBLE)
        // Enabled first and then disabled if any amount is exactly 0. Amounts [300, 0] end
        // disabled.
        continueButton.setEnabled(true)

        for (receiver in selectedReceivers) {
            if (receiver.amount == 0L) {
                continueButton.setEnabled(false)
                break
            }
        }
    }

    override fun showCards(groupInfoData: GroupInfoData) {
        // Passes the group id together with the current list, including any removals made on this
        // screen.
        listener?.onGroupSelected(groupInfoData.groupId, selectedReceivers)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Order matters: the presenter and arguments must be ready before onViewCreated calls
        // bindViews.
        initPresenter()
        readArguments()
        return inflater.inflate(LayoutRes.fragmentRequestMoneyEnterAmount, container, false)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(16)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        // The touch listener and the presenter refresh run later through runDelayed, after the
        // views have been bound above.
        runDelayed {
            PayUtils.attachTouchListener(requireActivity(), view)
            presenter.refresh()
        }
    }

    override fun showLoading() {
        loadingLayout.hide()
    }

    override fun hideLoading() {
        loadingLayout.show()
    }

    /**
     * Implemented by the host to learn the chosen group id and each receiver removed here.
     */
    interface SelectionListener {
        fun onGroupSelected(groupId: String, receivers: ArrayList<ReceiverInfo>)
        fun onReceiverRemoved(receiver: ReceiverInfo)
    }

    companion object Factory {
        fun newInstance(
            maxParticipantCount: Int,
            contactList: ArrayList<ReceiverInfo>,
            fragmentCallbackListener: SelectionListener
        ): RequestMoneyEnterAmountFragment {
            val fragment = RequestMoneyEnterAmountFragment()
            // The listener goes on the instance, while the count and list go into the bundle under
            // the same keys that readArguments uses.
            fragment.listener = fragmentCallbackListener
            val bundle = Bundle()
            bundle.putInt("max_participant_count", maxParticipantCount)
            bundle.putSerializable("selected_contact_list", contactList)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The same tag string for every instance.
         */
        val fragmentTag: String
            get() = "RequestMoneyEnterAmountFragment"
    }
}

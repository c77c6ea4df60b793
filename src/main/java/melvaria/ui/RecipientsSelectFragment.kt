/*
 * Screen where the user picks who shares a split amount. newInstance puts the amount in the
 * arguments and the listener in a field. onCreateView builds and attaches an ItemsPresenter, and
 * onViewCreated binds the views and calls onRetry. The ItemsView callbacks switch between the
 * loading layout, the empty state and the form. showItems reveals the form, works out how many
 * receivers are allowed and mounts or reuses a FindReceiverFragment child. It also wires the pay
 * button to hand amount, subject, limits and chosen receivers to the listener. A bottom sheet
 * edits the subject, which this fragment holds.
 */
package melvaria.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.di.presenter.DaggerPresenterComponent
import app.extensions.PayUtils
import app.extensions.getFragmentByTag
import app.extensions.formatAmountDecimal
import app.extensions.hide
import app.extensions.runDelayed
import app.extensions.show
import app.findreceiver2.FindReceiverFragment
import app.items.view.ItemsPresenter
import app.items.view.ItemsView
import app.mvp.base.BaseFragment
import app.sendmoney.limit.SolreRixRequest
import com.google.android.material.appbar.AppBarLayout
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import payment5.TransactionLimit
import melvaria.ui.MelvaRiaSubjectBottomSheet.MelvaRiaSubjectBottomSheetFactory

internal class RecipientsSelectFragment : BaseFragment(), ItemsView {
    companion object RecipientsSelectFragmentFactory {
        fun getFragmentTag(): String = "RecipientsSelectFragment"
        fun newInstance(
            amount: Long,
            fragmentCallBack: RecipientSelectCallback,
        ): RecipientsSelectFragment {
            return RecipientsSelectFragment().apply {
                callback = fragmentCallBack
                arguments = Bundle().apply {
                    putLong("split_amount", amount)
                }
            }
        }
    }

    private lateinit var loadingLayout: ConstraintLayout
    /**
     * Filled from the "split_amount" argument in initPresenter; stays 0 if that argument is
     * absent.
     */
    private var splitAmount: Long = 0
    /**
     * Empty until the sheet or setSubject sets it, and passed to the listener as it stands.
     */
    private var subject = ""
    private lateinit var loadingButtonPay: LoadingButtonPay
    private lateinit var selectContactContainer: FragmentContainerView
    /**
     * Set only by newInstance and not saved in the bundle, so it is null after system recreation
     * and the listener is then not called.
     */
    private var callback: RecipientSelectCallback? = null
    private lateinit var presenter: ItemsPresenter
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var submitCard: CardView
    private lateinit var splitAmountText: TextView
    private lateinit var subjectText: TextView

    interface RecipientSelectCallback {
        fun onRecipientsSelected(
            amount: Long,
            subject: String,
            maxReceiverCount: Int,
            sendMoney: TransactionLimit,
            receivers: ArrayList<ReceiverInfo>,
        )
    }

    // Smallest of the receiver limit, the remaining request count and the number of minimum-sized shares.
    private fun calculateSplitAmount(
        amount: Long,
        sendMoney: TransactionLimit,
        solreRixRequest: SolreRixRequest,
    ): Int {
        // Requests still left today, for example dailyCount 10 minus consumedCount 7 gives 3. If
        // consumedCount exceeds dailyCount this value is negative, and minOf returns it.
        val maxAvailable = solreRixRequest.countLimit.dailyCount.toLong() - solreRixRequest.countLimit.consumedCount
        // minimumRaw must not be zero, because Long division by zero throws
        // ArithmeticException. Integer division rounds down: 1000 / 300 = 3.
        val minimumAvailable = amount / sendMoney.minimumRaw

        // For example, a receiver limit of 5, 3 requests left, and amount 1000 with minimumRaw 300
        // giving 3 shares make minOf return 3. The result never exceeds receiverLimit.limit.
        return minOf(solreRixRequest.receiverLimit.limit.toLong(), maxAvailable, minimumAvailable).toInt()
    }

    /**
     * Called from onCreateView, so each new view gets a freshly built and attached presenter,
     * which onDestroyView later detaches.
     */
    private fun initPresenter() {
        presenter = DaggerPresenterComponent.builder()
            .setDependencies(PayUtils.getAppComponent())
            .build()
            .getPresenter()
        presenter.attachView(this)

        // Bundle.getLong yields 0 for a missing key, and the elvis covers a null arguments bundle.
        splitAmount = arguments?.getLong("split_amount") ?: 0
    }

    private fun bindViews(view: View) {
        loadingLayout = view.findViewById(R.id.loadingLayoutCl)
        loadingButtonPay = view.findViewById(R.id.loadingButtonPay)
        selectContactContainer = view.findViewById(R.id.selectContactCv)
        appBarLayout = view.findViewById(R.id.appBarLayout)
        submitCard = view.findViewById(R.id.submitCv)
        splitAmountText = view.findViewById(R.id.splitAmountTv)
        subjectText = view.findViewById(R.id.subjectTv)
        // The sheet opens pre-filled with the current subject. A non-empty saved value updates
        // both the field and the label; an empty one is ignored, so the previous subject stays.
        subjectText.setOnClickListener {
            MelvaRiaSubjectBottomSheetFactory.newInstance(
                subject,
                object : MelvaRiaSubjectBottomSheet.SubjectCallback {
                    override fun onSubjectSaved(subject: String) {
                        if (subject.isEmpty()) return
                        // The qualified this is needed because the parameter shadows the field of
                        // the same name.
                        this@RecipientsSelectFragment.subject = subject
                        subjectText.setText(subject)
                    }
                }).show(
                childFragmentManager,
                MelvaRiaSubjectBottomSheetFactory.getFragmentTag(),
            )
        }
    }

    override fun showItems(
        sendMoney: TransactionLimit,
        solreRixRequest: SolreRixRequest,
    ) {
        // The submit card, contact picker and app bar are shown here, once limits have arrived.
        show(submitCard)
        show(selectContactContainer)
        show(appBarLayout)
        splitAmountText.text = splitAmount.formatAmountDecimal()
        // Computed from this call's limits. A reused picker keeps the count it was first created
        // with, while the listener below still receives this new value.
        val maxReceiverCount = calculateSplitAmount(splitAmount, sendMoney, solreRixRequest)
        // showItems runs again each time the view is recreated (e.g. on Back to this screen), so
        // the picker already registered under the tag is reused and a new one is added only once.
        val registeredFragment = childFragmentManager.findFragmentByTag(
            FindReceiverFragment.getTag(),
        ) as? FindReceiverFragment
        // The selection listener only toggles the pay button, which follows the picker's
        // hasSelection reports.
        val findReceiverFragment = registeredFragment ?: FindReceiverFragment.newInstance(
            "split_money",
            maxReceiverCount,
            null,
            object : FindReceiverFragment.OnReceiverSelectionListener {
                override fun onSelectionChanged(hasSelection: Boolean) {
                    loadingButtonPay.setButtonEnable(hasSelection)
                }
            },
        )
        // Only a newly created picker is added. Adding a fragment that is already registered under
        // the tag would fail, so the reused one is left in place.
        if (registeredFragment == null) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.selectContactCv,
                    findReceiverFragment,
                    FindReceiverFragment.getTag(),
                )
                .commit()
        }

        // Replaced on every showItems call, so a click always uses the limits and picker from the
        // latest call.
        loadingButtonPay.setOnClickListener {
            val selectedReceivers = findReceiverFragment.getSelectedReceivers()
            // A null or empty selection makes the click do nothing.
            if (selectedReceivers.isNullOrEmpty()) return@setOnClickListener
            // Looked up again by tag and cast without a null check; this shadowing name is the one
            // whose number gets cleared.
            val findReceiverFragment = childFragmentManager.getFragmentByTag(
                FindReceiverFragment.getTag(),
            ) as FindReceiverFragment
            findReceiverFragment.clearNumberAfterDelay()
            // Subject is read at click time, so a later sheet edit or setSubject is reflected,
            // while maxReceiverCount is the value captured when showItems ran.
            callback?.onRecipientsSelected(
                splitAmount,
                subject,
                maxReceiverCount,
                sendMoney,
                selectedReceivers,
            )
        }
    }

    /**
     * Needs the view bound first, because reading the lateinit subjectText before bindViews
     * throws.
     */
    fun setSubject(newSubject: String) {
        this@RecipientsSelectFragment.subject = newSubject
        subjectText.text = newSubject
    }

    /**
     * Passes the receiver to the picker's removeReceiver. The cast requires a picker already
     * registered under its tag, which exists only after showItems has added it.
     */
    fun addReceiver(receiverInfo: ReceiverInfo) {
        val findReceiverFragment = childFragmentManager.getFragmentByTag(
            FindReceiverFragment.getTag(),
        ) as FindReceiverFragment

        findReceiverFragment.removeReceiver(receiverInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Built before inflation so the presenter exists when onViewCreated calls onRetry.
        initPresenter()
        return inflater.inflate(R.layout.fragment_recipients_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached with each view; the next onCreateView attaches a new presenter.
        presenter.detachView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only when the fragment becomes visible again while still added; the soft input mode is
        // set through runDelayed.
        if (isAdded && !hidden) {
            runDelayed {
                requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val findReceiverFragment =
            childFragmentManager.findFragmentByTag(FindReceiverFragment.getTag())
        if (findReceiverFragment is FindReceiverFragment) {
            val isContactPermissionGranted =
                PayUtils.hasContactsPermission(requireContext())
            // Stores on the picker whether the contacts permission is held at the moment this
            // screen pauses.
            findReceiverFragment.resultHandled = isContactPermissionGranted
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // Called after bindViews because showLoading, showEmptyState and showItems all use the
        // views it binds.
        presenter.onRetry()
    }

    override fun showEmptyState() {
        // Only hides the loading layout; the form's visibility is left as it is.
        hide(loadingLayout)
    }

    override fun showLoading() {
        show(loadingLayout)
    }

}

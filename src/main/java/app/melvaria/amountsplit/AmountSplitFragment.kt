/*
 * Lets a requester divide a total amount between themselves and a list of receivers, edit the
 * shares and submit the split. Arguments are read and default shares computed in onCreateView,
 * before any view exists; onViewCreated then binds views, amounts and the receiver adapter in that
 * order, because the later steps use the lateinit views. The fields splitAmount, requesterAmount,
 * requesterShare, perPersonAmount and receivers are shared by the adapter callbacks, the reset
 * button and the removal flow. Submitting goes through the presenter, whose reply arrives in
 * setReceiverDetails or cancelSplit and is passed on to the Callback.
 */
package app.melvaria.amountsplit

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.ui.util.dpToPx
import app.extensions.formatTakaDecimal
import app.extensions.formatAmountDecimal
import app.ui.util.getColorCompat
import app.extensions.getSerializableCompat
import app.extensions.loadImage
import app.extensions.runDelayed
import app.extensions.setColorSpan
import app.mvp.base.BaseFragment
import app.requestmoney.model.CreateMelvaRiaResponse
import app.requestmoney.model.MoneyRange
import az.ColorRes
import az.DrawableRes
import az.IdRes
import az.LayoutRes
import az.StringRes
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.util.customview.widget.CircularImageView
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import payment5.TransactionLimit
import receiver.ReceiverSearchContract
import receiver.ReceiverSearchView
import melvaria.di.DaggerPresenterComponent

class AmountSplitFragment : BaseFragment(), ReceiverSearchView {
    /**
     * Total to divide; it is set only from the arguments and never changes after that.
     */
    private var splitAmount:Long = 0
    /**
     * Requester's current amount, which the user can edit through the adapter; it can differ from
     * requesterShare.
     */
    private var requesterAmount:Long = 0
    /**
     * Requester's default amount: the total minus every receiver's default share.
     */
    private var requesterShare:Long = 0
    private var subject:String = ""
    /**
     * Held as a plain field set in newInstance, not stored in the arguments bundle.
     */
    private var callback : Callback? = null
    private lateinit var sendMoney: TransactionLimit
    private lateinit var participantsCountTv : TextView
    private lateinit var recyclerView:RecyclerView
    private lateinit var resetTv:TextView
    private lateinit var userPicIv:CircularImageView
    private lateinit var rootLayout:FrameLayout
    private lateinit var scrollView: NestedScrollView
    private var receivers = ArrayList<ReceiverInfo>()
    private lateinit var subjectTv:TextView
    private lateinit var tvInfo:TextView
    private lateinit var splitAmountTv: TextView
    private lateinit var changeParticipantsTv:TextView
    private lateinit var requesterAmountTv:TextView
    private lateinit var submitCv:CardView
    private lateinit var loadingButtonPay: LoadingButtonPay
    /**
     * Default share for each receiver, computed in updateAmounts.
     */
    private var perPersonAmount = 0L
    private lateinit var invoiceId:String
    private lateinit var presenter: ReceiverSearchContract
    /**
     * Receivers plus one for the requester.
     */
    private var participantCount = 0
    companion object {
        private const val SPLIT_AMOUNT_ARG = "split_amount"
        private const val SPLIT_SUBJECT_ARG = "split_subject"
        private const val SPLIT_REC_LIST_ARG = "split_contact_list"
        private const val SEND_MONEY_ARG = "send_money_config"
        private const val INVOICE_ID = "invoice_id"

        val TAG: String get() = "AmountSplitFragment"
        const val MAX_PARTICIPANTS_COUNT_ARG = "max_participant_count"

        fun newInstance(
            invoiceId: String,
            splitAmount: Long,
            solreRixSubject: String,
            maxParticipantCount: Int,
            contactList: ArrayList<ReceiverInfo>,
            sendMoney: TransactionLimit,
            fragmentCallBack: Callback
        ): AmountSplitFragment {
            // The callback is put straight on the new instance, while the other inputs go into the
            // arguments bundle that readArguments later reads.
            return AmountSplitFragment().apply {
                callback = fragmentCallBack
                arguments = Bundle().apply {
                    putLong(SPLIT_AMOUNT_ARG, splitAmount)
                    putString(SPLIT_SUBJECT_ARG, solreRixSubject)
                    putSerializable(SPLIT_REC_LIST_ARG, contactList)
                    // The max participant count is stored, but readArguments never reads it back.
                    putSerializable(MAX_PARTICIPANTS_COUNT_ARG, maxParticipantCount)
                    putSerializable(SEND_MONEY_ARG, sendMoney)
                    putSerializable(INVOICE_ID, invoiceId)
                }
            }
        }
    }



    interface Callback {
        fun onSubjectChanged(subject: String)
        fun onSplitSubmitted(subject: String, splitAmount: Long, requestData: String, receivers: ArrayList<ReceiverInfo>)
        fun onCancel()
        fun onReceiverRemoved(rec: ReceiverInfo)
    }

    private fun showSubjectDialog(view: View) {
        // Opens a bottom sheet seeded with the current subject; a saved empty subject is ignored,
        // so the current subject stays and no callback is made.
        melvaria.ui.MelvaRiaSubjectBottomSheet.newInstance(
            subject,
            object : melvaria.ui.MelvaRiaSubjectBottomSheet.SubjectCallback {
                override fun onSubjectSaved(subject: String) {
                    if (subject.isEmpty().not()) {
                        this@AmountSplitFragment.subject = subject
                        subjectTv.text = subject
                        callback?.onSubjectChanged(subject)
                    }
                }
            }).show(
            childFragmentManager,
            melvaria.ui.MelvaRiaSubjectBottomSheet.getFragmentTag()
        )
    }

    /**
     * Recomputes the defaults for the current receiver count; with updateReceivers true it keeps
     * the existing receiver and requester amounts and only refreshes perPersonAmount and
     * requesterShare.
     */
    private fun updateAmounts(updateReceivers : Boolean) {
        participantCount = receivers.size+1
        // The total is cut down to whole hundreds before dividing, e.g. 1050 with two receivers
        // gives 1000 / 3 = 333.
        perPersonAmount = splitAmount.roundToHundreds().div(participantCount)

        // Keep each receiver's share within the per-transaction limits
        perPersonAmount = when{
            perPersonAmount < sendMoney.minimumRaw -> sendMoney.minimumRaw
            perPersonAmount > sendMoney.maximumRaw -> sendMoney.maximumRaw
            else -> perPersonAmount.roundToHundreds()
        }
        // The requester covers whatever remains after the receivers' shares
        requesterShare = (splitAmount - receivers.size*perPersonAmount)
        if(updateReceivers.not()) {
            requesterAmount = requesterShare
            receivers.forEach {
                it.amount = perPersonAmount
            }
        }
    }

    /**
     * True only when the requester holds the default share and every receiver holds
     * perPersonAmount.
     */
    private fun isDefaultSplit() : Boolean{
        if(requesterShare == requesterAmount.toLong()) {
            return receivers.filter { it.amount != perPersonAmount }.isEmpty()
        }
        return false
    }

    /**
     * Enables the reset button as soon as any amount differs from its default, and disables it
     * when all match.
     */
    private fun refreshAmounts() {
        if(requesterAmount != requesterShare) {
            styleResetButton(true)
            return
        } else {
            receivers.forEach {
                if(it.amount != perPersonAmount) {
                    styleResetButton(true)
                    return
                }
            }
            styleResetButton(false)
        }
    }

    private fun readArguments() {

        // The presenter is built and attached here, and onDestroyView detaches it.
        presenter = DaggerPresenterComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .getPresenter()
        presenter.attachView(this)

        arguments?.apply {
            splitAmount = getLong(SPLIT_AMOUNT_ARG)
            subject = getString(SPLIT_SUBJECT_ARG) ?: ""
            invoiceId = getString(INVOICE_ID) ?: ""
            // Receivers and sendMoney come from the bundle casts; updateAmounts below needs both.
            @Suppress("UNCHECKED_CAST")
            receivers = getSerializableCompat(
                SPLIT_REC_LIST_ARG,
                ArrayList::class.java) as ArrayList<ReceiverInfo>
            sendMoney = getSerializableCompat(
                SEND_MONEY_ARG,
                TransactionLimit::class.java) as TransactionLimit
        }
        // false overwrites every receiver amount and the requester amount with the fresh defaults.
        updateAmounts(false)
    }

    /**
     * Must run before bindAmounts and setupAdapter, which write to these lateinit views.
     */
    private fun bindViews(view: View) = view.apply {

        splitAmountTv = findViewById(IdRes.splitAmountTv)
        subjectTv = findViewById(IdRes.subjectTv)
        participantsCountTv = findViewById(IdRes.participantsCountTv)
        resetTv = findViewById(IdRes.resetTv)
        userPicIv = findViewById(IdRes.userPicIv)
        requesterAmountTv = findViewById(IdRes.requesterAmountTv)
        recyclerView = findViewById(IdRes.recyclerView)
        rootLayout = findViewById(IdRes.rootLayout)
        scrollView = findViewById(IdRes.scrollView)
        submitCv = findViewById(IdRes.submitCv)
        changeParticipantsTv = findViewById(IdRes.changeParticipantsTv)
        loadingButtonPay = findViewById(IdRes.loadingButtonPay)
        tvInfo = findViewById(IdRes.tvInfo)
        // bindAmounts sets the button back to disabled right after this.
        styleResetButton(true)

        // Deferred so the touch listener is attached after the current work on the view finishes.
        runDelayed {
            PayUtils.attachTouchListener(requireActivity(),view)
        }

        resetTv.setOnClickListener(::onResetClick)
        changeParticipantsTv.setOnClickListener(::onBackClick)
        loadingButtonPay.setOnClickListener(::onSubmitClick)
    }

    /**
     * Restores the default split: every receiver gets perPersonAmount and the requester gets
     * requesterShare, then the adapter is told the new requester amount and redraws all rows.
     */
    private fun onResetClick(view: View) {
        receivers.forEach { it.amount = perPersonAmount }
        requesterAmount = requesterShare
        requesterAmountTv.text = requesterAmount.formatTakaDecimal()
        (recyclerView.adapter as SolreRixReceiverAdapter).updateAmount(requesterShare)
        recyclerView.adapter?.notifyDataSetChanged()
        styleResetButton(false)
    }

    /**
     * Draws the reset control as a pill outline with a 100dp corner radius and a 1dp stroke, using
     * the same colour for the stroke and the text.
     */
    private fun styleResetButton(enabled:Boolean) {
        val color = requireContext().getColorCompat(if(enabled) ColorRes.reset_enabled else ColorRes.reset_disabled)
        val resetBtn = GradientDrawable().apply {
            cornerRadius = requireContext().dpToPx(100).toFloat()
            setStroke(requireContext().dpToPx(1), color)
        }
        resetTv.background = resetBtn
        resetTv.setTextColor(color)
        resetTv.isEnabled = enabled
    }

    private fun bindAmounts() {
        splitAmountTv.text = splitAmount.formatAmountDecimal()
        if (subject.isNotEmpty()) {
            subjectTv.text = subject
        }
        participantsCountTv.text = getString(StringRes.participants_count, receivers.size.toString())
        requesterAmountTv.text = requesterAmount.formatTakaDecimal()

        // Caps the largest allowed amount at the lower of the total and the transaction maximum,
        // e.g. a total of 5000 with a maximum of 3000 gives 3000.
        val maxAmount = if(splitAmount > sendMoney.maximumRaw) sendMoney.maximumRaw else splitAmount
        tvInfo.text = getString(StringRes.split_max_amount_info, maxAmount.formatTakaDecimal())
        val range = maxAmount.formatTakaDecimal()
        val part1 =  range
        // Highlights the formatted cap inside the info text.
        requireContext().getColorCompat(ColorRes.amount_highlight).let {
            tvInfo.setColorSpan(part1, it)
        }

        setupAdapter(maxAmount)
        styleResetButton(false)
    }

    private fun setupAdapter(maxAmount:Long) {
        // Built from the requester's current amount, the transaction minimum and the capped
        // maximum.
        val moneyRange = MoneyRange(requesterAmount, sendMoney.minimumRaw, maxAmount)

        val adapter = SolreRixReceiverAdapter(receivers, moneyRange, object: SolreRixReceiverAdapter.SolreRixCallback{
            override fun onReceiverRemoved(receiverInfo: ReceiverInfo) {

                PaymentDialogs.showRemovalConfirmDialog(
                    requireActivity() as AppCompatActivity,
                    receivers.size,
                    object: PaymentDialogs.SingleClickListener{
                        override fun onClick() {
                            // Runs only after the user confirms the removal dialog.
                            val pos = receivers.indexOf(receiverInfo)
                            receivers.removeAt(pos)
                            recyclerView.adapter?.notifyItemRemoved(pos)
                            callback?.onReceiverRemoved(receiverInfo)
                            // The removed receiver's amount goes back to the requester, so the
                            // amounts still add up to the total.
                            requesterAmount += receiverInfo.amount
                            (recyclerView.adapter as SolreRixReceiverAdapter).updateAmount(requesterAmount)
                            requesterAmountTv.text = requesterAmount.formatTakaDecimal()
                            participantsCountTv.text = getString(StringRes.participants_count, receivers.size.toString())
                            // Recomputes the defaults for the smaller group without touching the
                            // edited amounts, so the reset button then shows whether the current
                            // amounts match the new defaults.
                            updateAmounts(true)
                            styleResetButton(isDefaultSplit().not())
                            // Removing the last receiver leaves nothing to split, so the screen is
                            // closed.
                            if(receivers.size == 0) {
                                requireActivity().onBackPressed()
                            }
                        }
                    })
            }

            override fun onAddReceiver() {
                PaymentDialogs.showChangeRecipientDialog(
                    requireContext(),
                    childFragmentManager,
                    object: PaymentDialogs.SingleClickListener{
                        override fun onClick() {
                            // Changing recipients means going back to the previous screen.
                            requireActivity().onBackPressed()
                        }
                    },
                    "split_money"
                )
            }

            // The adapter reports the requester's new amount after an edit.
            override fun onAmountChanged(amount: Long) {
                requesterAmount = amount
                requesterAmountTv.text = requesterAmount.formatTakaDecimal()
                refreshAmounts()
            }
        })

        recyclerView.adapter = adapter
    }

    override fun cancelSplit() {
        callback?.onCancel()
    }

    override fun setReceiverDetails(createMelvaRiaResponse: CreateMelvaRiaResponse) {
        // Passes the presenter's requestGroupId on as requestData, together with the current
        // subject, total and receivers.
        callback?.onSplitSubmitted(subject,
            splitAmount,
            createMelvaRiaResponse.createRequestData.requestGroupId,
            receivers)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation, so the amounts and presenter are ready by the time onViewCreated
        // binds the views.
        readArguments()
        return inflater.inflate(LayoutRes.fragment_amount_split, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // The window resizes when the soft keyboard opens instead of being covered by it.
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        bindAmounts()
        bindSubjectClick()

        // With no stored profile picture the presenter's clearSearch is called; otherwise the
        // stored picture is loaded at once, and showUserPicture can load one later.
        if(PayUtils.getUserSession().userProfilePicture.isEmpty()) {
            presenter.clearSearch()
        } else {
            loadUserPicture(PayUtils.getUserSession().userProfilePicture)
        }

        // Posted so it runs after layout, when rootLayout and submitCv have measured heights.
        rootLayout.post {
            positionSubmitButton()
        }
    }

    private fun bindSubjectClick() {
        subjectTv.setOnClickListener {
            showSubjectDialog(it)
        }
    }


    override fun showUserPicture(picUrl: String) {
        loadUserPicture(picUrl)
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onSubmitClick(view: View) {
        // The presenter answers through setReceiverDetails or cancelSplit.
        presenter.showReceivers(subject, invoiceId, receivers)
    }

    private fun positionSubmitButton() {
        val height = rootLayout.height
        // Puts the card's top at the root height minus the card height, so its bottom lines up
        // with the bottom of the root.
        submitCv.y = height.toFloat()-submitCv.height
    }

    /**
     * Integer division drops the last two digits, e.g. 1050 gives 1000 and 99 gives 0.
     */
    private fun Long.roundToHundreds() : Long {
        return this/100*100
    }

    @Suppress("SameParameterValue")
    private fun loadUserPicture(userPictureUrl: String) {
        userPicIv.loadImage(userPictureUrl, DrawableRes.user_placeholder)
    }
}

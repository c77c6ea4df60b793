/*
 * Shows the steps for a code-based ATM withdrawal: bank name, amount, the withdrawal code laid out
 * character by character, and a countdown to the code's expiry. newInstance packs the entity into
 * the arguments, onCreateView binds views, restores the entity, attaches the presenter and wires
 * clicks, and onViewCreated fills the UI and starts the timer. Clicks on either of the two
 * status-check views or the cash-collected button, and the timer's end, all send the invoice ID to
 * the presenter. The presenter answers through the LoadingView callbacks, and onDestroyView
 * cancels the timer and detaches the presenter.
 */
package app.obteno.steps

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.R
import app.withdraw.atm.ObteNoSuccessEntity
import app.dialog2.MessageBottomSheet
import app.extensions.setColorSpan
import app.mvp.base.BaseFragment
import app.suggestion2.SuggestionAdapter
import app.view3.MessageView
import app.view3.LoadingView
import app.withdraw.di.DependencyGraphInstance
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ObteNoStepsFragment : BaseFragment(), LoadingView, View.OnClickListener {

    private lateinit var tvFirstStep: TextView
    private lateinit var tvSecondStep: TextView
    private lateinit var tvThirdStep: TextView
    private lateinit var tvFourthStep: TextView
    private lateinit var tvFifthStep: TextView
    private lateinit var tvSixthStep: TextView
    private lateinit var tvBankName: TextView
    private lateinit var tvFirstStepTitle: TextView
    private lateinit var tvSecondStepTitle: TextView
    private lateinit var tvThirdStepTitle: TextView
    private lateinit var tvFourthStepTitle: TextView
    private lateinit var tvFifthStepTitle: TextView
    private lateinit var tvSixthStepTitle: TextView
    private lateinit var tvExpireTimeTitle: TextView
    private lateinit var tvExpireTime: TextView
    private lateinit var tvCheckStatus: TextView

    private lateinit var rvCode: RecyclerView
    private lateinit var btnCheckStatus: LoadingButtonPay
    private lateinit var btnCashCollected: LoadingButtonPay
    private lateinit var mPresenter: MessageView
    /**
     * Set only by newInstance; showLoading forwards the entity to it and does nothing while it is
     * null.
     */
    private var listener: Listener? = null
    /**
     * Null when the arguments lack the key; the UI then stays unfilled, no countdown starts and
     * status checks send nothing.
     */
    private var obteNoEntity: ObteNoSuccessEntity? = null
    /**
     * Holds at most one live timer; startCountdown cancels any earlier one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object Factory {

        fun getFragmentTag(): String {
            return "atm_withdraw_steps_fragment"
        }

        /**
         * Writes the entity under the key "obteNoEntity", the same key readArguments reads back;
         * the listener goes on the instance, not into the Bundle.
         */
        fun newInstance(obteNoEntity: ObteNoSuccessEntity, listener: Listener?): ObteNoStepsFragment {
            val fragment = ObteNoStepsFragment()
            fragment.listener = listener

            val args = Bundle()
            args.putSerializable("obteNoEntity", obteNoEntity)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        val view = inflater.inflate(R.layout.fragment_atm_withdraw_steps, container, false)

        // readArguments must run before onViewCreated reads obteNoEntity, and attachPresenter
        // before any click can reach mPresenter.
        bindViews(view)
        readArguments()
        attachPresenter()
        bindClickListeners()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val string = getString(R.string.card_less_transaction_pay)
        tvSecondStepTitle.setColorSpan(string, ContextCompat.getColor(requireActivity(), R.color.step_title_color_pay))

        // Bank name, amount, code and countdown are all set only when an entity was restored.
        obteNoEntity?.let {
            tvBankName.text = it.bankName
            tvFourthStepTitle.text = getString(R.string.atm_withdraw_fourth_step_title_pay, it.formattedAmount)
            // codeExpireIn is taken as seconds; startCountdown multiplies it by 1000.
            startCountdown(it.codeExpireIn)
            // Each character of withdrawCode becomes one adapter item, so a code of "4821" gives
            // four items.
            val suggestionAdapter = SuggestionAdapter(it.withdrawCode.toCharArray(), null)
            // Span count 1 with HORIZONTAL orientation puts all code characters in a single
            // horizontal row.
            rvCode.layoutManager =
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            rvCode.adapter = suggestionAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops onTick and onFinish from writing to views that no longer belong to a live layout.
        countDownTimer?.cancel()
        mPresenter.detachView()
    }

    override fun onClick(view: View?) {
        // A null view gives a null ID, which matches no view ID, so nothing happens.
        val viewId = view?.id
        if (viewId == tvCheckStatus.id
            || viewId == btnCheckStatus.id
            || viewId == btnCashCollected.id
        ) {
            // Status-check link, status-check button and cash-collected button all trigger the
            // same invoice status request.
            checkStatusOnExpiry()
        }
    }

    private fun bindViews(view: View) {
        tvBankName = view.findViewById(R.id.tvBankName)
        tvFirstStep = view.findViewById(R.id.tvFirstStep)
        tvSecondStep = view.findViewById(R.id.tvSecondStep)
        tvThirdStep = view.findViewById(R.id.tvThirdStep)
        tvFourthStep = view.findViewById(R.id.tvFourthStep)
        tvFifthStep = view.findViewById(R.id.tvFifthStep)
        tvSixthStep = view.findViewById(R.id.tvSixthStep)
        tvFirstStepTitle = view.findViewById(R.id.tvFirstStepTitle)
        tvSecondStepTitle = view.findViewById(R.id.tvSecondStepTitle)
        tvThirdStepTitle = view.findViewById(R.id.tvThirdStepTitle)
        tvFourthStepTitle = view.findViewById(R.id.tvFourthStepTitle)
        tvFifthStepTitle = view.findViewById(R.id.tvFifthStepTitle)
        tvSixthStepTitle = view.findViewById(R.id.tvSixthStepTitle)
        tvExpireTimeTitle = view.findViewById(R.id.tvExpireTimeTitle)
        tvExpireTime = view.findViewById(R.id.tvExpireTime)
        tvCheckStatus = view.findViewById(R.id.tvCheckStatus)
        rvCode = view.findViewById(R.id.rvCode)
        btnCheckStatus = view.findViewById(R.id.btnCheckStatus)
        btnCashCollected = view.findViewById(R.id.btnCashCollected)
    }

    private fun attachPresenter() {
        // Taken from the shared dependency graph rather than created here; it must be attached
        // before any click reaches it.
        mPresenter = DependencyGraphInstance.component.fundingSourcePresenter
        mPresenter.attachView(this)
    }

    private fun bindClickListeners() {
        tvCheckStatus.setOnClickListener(this)
        btnCheckStatus.setOnClickListener(this)
        btnCashCollected.setOnClickListener(this)
    }

    private fun readArguments() {
        // A missing key or null arguments yields null through the nullable cast.
        obteNoEntity = arguments?.getSerializable("obteNoEntity") as ObteNoSuccessEntity?
    }

    /**
     * Switches the screen to its expired state: all six steps disabled, titles recolored, code
     * dimmed to 25% opacity, timer and status link hidden, cash-collected button shown.
     */
    private fun resetUi() {
        tvFirstStep.isEnabled = false
        tvSecondStep.isEnabled = false
        tvThirdStep.isEnabled = false
        tvFourthStep.isEnabled = false
        tvFifthStep.isEnabled = false
        tvSixthStep.isEnabled = false
        setTitleColor(tvFirstStepTitle)
        setTitleColor(tvSecondStepTitle)
        setTitleColor(tvThirdStepTitle)
        setTitleColor(tvFourthStepTitle)
        setTitleColor(tvFifthStepTitle)
        setTitleColor(tvSixthStepTitle)
        rvCode.alpha = 0.25f
        tvExpireTimeTitle.text = getString(R.string.withdraw_code_expired_pay)
        tvExpireTime.visibility = View.GONE
        tvCheckStatus.visibility = View.GONE
        btnCashCollected.visibility = View.VISIBLE
        btnCheckStatus.setButtonStyle(R.drawable.bg_check_status_button_pay, R.color.step_title_color_pay)
    }

    private fun startCountdown(seconds: Long) {
        countDownTimer?.cancel()
        // Ticks every 1000 ms. For example, 90 seconds gives 90,000 ms and about ninety ticks. A
        // value of zero or less makes start call onFinish at once.
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {

             override fun onFinish() {
                 // Requests the status before the expired UI is applied.
                 checkStatusOnExpiry()
                 resetUi()
             }

             override fun onTick(millisUntilFinished: Long) {
                 // With UTC set, Date(125000) formats as "02:05". Only minutes and seconds are
                 // shown, so whole hours drop out.
                 val sdf = SimpleDateFormat("mm:ss", Locale.US)
                 // formats a remaining duration, not a wall-clock time
                 sdf.timeZone = TimeZone.getTimeZone("UTC")
                 tvExpireTime.text = getString(R.string.code_expires_in_pay, sdf.format(Date(millisUntilFinished)))
             }
         }
        countDownTimer?.start()
    }

    private fun setTitleColor(view: TextView) {
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.step_title_color_pay))
    }

    /**
     * Presenter callback; hands the restored entity to the listener and is skipped when either is
     * null.
     */
    override fun showLoading() {
        obteNoEntity?.let {
            listener?.onWithdrawConfirmed(it)
        }
    }

    /**
     * Presenter callback; shows a bottom sheet telling the user the withdrawal request is still in
     * progress.
     */
    override fun hideLoading() {
        MessageBottomSheet.Builder()
            .setIconResId(R.drawable.ic_request_in_progress_pay)
            .setTitle(getString(R.string.request_in_progress_pay))
            .setMessage(getString(R.string.atm_withdrawal_still_in_progress_pay))
            .setPrimaryButtonText(getString(R.string.understood_pay))
            .build().show(
                childFragmentManager,
                ObteNoStepsFragment::class.simpleName
            )
    }

    /**
     * Presenter callback; shows the checking-ATM-status title and message.
     */
    override fun onRetry() {
        val title = getString(R.string.checking_atm_status_pay)
        val description = getString(R.string.checking_atm_status_message_pay)
        showTitleAndDescription(title, description)
    }

    /**
     * Sends the invoice ID only when isActivityAvailable() is true and an entity exists; otherwise
     * it does nothing.
     */
    private fun checkStatusOnExpiry() {
        if (isActivityAvailable()) {
            obteNoEntity?.let {
                mPresenter.showMessage(it.invoiceId)
            }
        }
    }

    /**
     * Implemented by the host to receive the entity once the presenter calls showLoading.
     */
    interface Listener {
        fun onWithdrawConfirmed(obteNoSuccessEntity: ObteNoSuccessEntity)
    }
}

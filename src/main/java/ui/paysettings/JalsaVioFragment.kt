/*
 * Shows up to four payment-permission switches and submits only the ones the user changed.
 * onCreateView attaches the presenter. onViewCreated binds the views, then waits 300 ms on the
 * main looper and calls loadSettings. The presenter answers through showOptions with the service
 * list and the current settings. Those decide which switches are visible and how they are set, and
 * only then are the toggle listeners bound. Each toggle keeps a pending value that is null when
 * the switch matches the loaded settings. Submit passes the four pending values to the presenter
 * inside a TransferRouter. showHeader forwards OTP data and a challenge token to the listener
 * attached by create.
 */
package ui.paysettings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.Switch
import app.extensions.PayUtils
import app.extensions.scrollToTop
import app.mvp.base.BaseFragment
import app.pay.status.JalsaVio
import app.transfer.contract.TransferPresenter
import app.transfer.contract.TransferView
import app.twofa.Get2FaResponseData
import app.twofa.PaymentPermissionsRequest
import app.twofa.TransferRouter
import atomdata.OtpData
import com.melralio.usersdk.R
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import albelor.MerchantComponentHolder

class JalsaVioFragment : BaseFragment(), TransferView{

    private lateinit var mPresenter: TransferPresenter
    /**
     * Kept from showOptions; nothing in this class reads it afterwards.
     */
    private var settingsRoot: JalsaVio? = null
    /**
     * The settings as loaded; every toggle and updateSubmitButton compares against it, and all of
     * them do nothing while it is null.
     */
    private var settingsEntity: Get2FaResponseData? = null
    private lateinit var sendMoneySwitch: Switch
    private lateinit var addMoneySwitch: Switch
    private lateinit var makePaymentSwitch: Switch
    private lateinit var withdrawPaymentSwitch: Switch
    private lateinit var submitBtn: LoadingButtonPay
    private lateinit var dividerView:View

    /**
     * The four pending values are null for "unchanged"; otherwise they hold the new switch state
     * to submit.
     */
    private var sendMoneyChecked: Boolean? = null
    private var addMoneyChecked: Boolean? = null
    private var makePaymentChecked: Boolean? = null
    private var withdrawPaymentChecked: Boolean? = null
    private lateinit var scrollView: ScrollView

    /**
     * Replaces any listener already on these four switches.
     */
    private fun bindSwitchListeners() {
        addMoneySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onAddMoneyToggled(buttonView, isChecked)
        }

        sendMoneySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onSendMoneyToggled(buttonView, isChecked)
        }

        withdrawPaymentSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onWithdrawToggled(buttonView, isChecked)
        }

        makePaymentSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onMakePaymentToggled(buttonView, isChecked)
        }
    }



    /**
     * If entity.addMoney is false and the user turns the switch on, addMoneyChecked becomes true
     * and submit is enabled. Turning it back off sets it to null, and updateSubmitButton decides
     * from all four switches.
     */
    private fun onAddMoneyToggled(buttonView: CompoundButton, isChecked: Boolean) {

        val entity = settingsEntity
        if (entity != null) {
            if (entity.addMoney != isChecked) {
                addMoneyChecked = isChecked
                submitBtn.setButtonEnable(true)
            } else {
                addMoneyChecked = null
                updateSubmitButton()
            }
        }
    }


    /**
     * Same rule as onAddMoneyToggled, checked against entity.sendMoney.
     */
    private fun onSendMoneyToggled(buttonView: CompoundButton, isChecked: Boolean) {

        val entity = settingsEntity
        if (entity != null) {
            if (entity.sendMoney != isChecked) {
                sendMoneyChecked = isChecked
                submitBtn.setButtonEnable(true)
            } else {
                sendMoneyChecked = null
                updateSubmitButton()
            }
        }
    }


    /**
     * Same rule as onAddMoneyToggled, checked against entity.withdrawMoney.
     */
    private fun onWithdrawToggled(buttonView: CompoundButton, isChecked: Boolean) {

        val entity = settingsEntity
        if (entity != null) {
            if (entity.withdrawMoney != isChecked) {
                withdrawPaymentChecked = isChecked
                submitBtn.setButtonEnable(true)
            } else {
                withdrawPaymentChecked = null
                updateSubmitButton()
            }
        }
    }



    /**
     * Same rule as onAddMoneyToggled, checked against entity.makePayment.
     */
    private fun onMakePaymentToggled(buttonView: CompoundButton, isChecked: Boolean) {

        val entity = settingsEntity
        if (entity != null) {
            if (entity.makePayment != isChecked) {
                makePaymentChecked = isChecked
                submitBtn.setButtonEnable(true)
            } else {
                makePaymentChecked = null
                updateSubmitButton()
            }
        }
    }


    // Submit stays enabled only while some switch differs from the loaded settings.
    private fun updateSubmitButton() {

        // Leaves the button unchanged when no settings have been loaded.
        val entity = settingsEntity ?: return
        // If all four switches equal the entity, sameState is true and submit is disabled; a
        // single mismatch enables it.
        val sameState = entity.makePayment == makePaymentSwitch.isChecked &&
                entity.withdrawMoney == withdrawPaymentSwitch.isChecked &&
                entity.addMoney == addMoneySwitch.isChecked &&
                entity.sendMoney == sendMoneySwitch.isChecked

        submitBtn.setButtonEnable(!sameState)
    }

    /**
     * Must run before any presenter call; onCreateView calls it before inflating.
     */
    private fun initPresenter() {
        val component = MerchantComponentHolder.get().with(PayUtils.getAppComponent()).build()
        mPresenter = component.getPresenter()
        mPresenter.attachView(this)
    }


    /**
     * Expects these ids in fragment_pay_app_settings. The lateinit switches are used by
     * showOptions, so this must run before the presenter answers.
     */
    private fun bindViews(view: View) {
        sendMoneySwitch = view.findViewById(R.id.sendMoney)
        addMoneySwitch = view.findViewById(R.id.addMoney)
        makePaymentSwitch = view.findViewById(R.id.makePayment)
        withdrawPaymentSwitch = view.findViewById(R.id.withdrawMoney)
        scrollView = view.findViewById(R.id.scrollView)
        submitBtn = view.findViewById(R.id.submitBtnPay)
        dividerView = view.findViewById(R.id.paymentDivider)

        submitBtn.setOnClickListener { view -> onSubmitClicked(view) }
    }

    /**
     * Argument order is add, send, withdraw, make payment; a null entry means that switch matches
     * the loaded settings.
     */
    private fun onSubmitClicked(view: View) {
        mPresenter.setRouter(TransferRouter(
            PaymentPermissionsRequest(addMoneyChecked,sendMoneyChecked,withdrawPaymentChecked,makePaymentChecked)))
    }

    /**
     * Service codes other than these four are ignored, and a switch with no entry in serviceList
     * keeps its layout visibility.
     */
    private fun applySettingsVisibility(jalsaVioRoot: JalsaVio) {
        for (item in jalsaVioRoot.data.serviceList) {
            when (item.code) {
                "make_payment" -> makePaymentSwitch.visibility = if (item.isActive) View.VISIBLE else View.GONE
                "withdraw_money" -> withdrawPaymentSwitch.visibility = if (item.isActive) View.VISIBLE else View.GONE
                "add_money" -> addMoneySwitch.visibility = if (item.isActive) View.VISIBLE else View.GONE
                "send_money" -> sendMoneySwitch.visibility = if (item.isActive) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Sets the states before binding listeners, so on the first load these assignments do not fire
     * the toggle handlers.
     */
    private fun applySwitchStates(entity: Get2FaResponseData) {
        addMoneySwitch.isChecked = entity.addMoney
        sendMoneySwitch.isChecked = entity.sendMoney
        withdrawPaymentSwitch.isChecked = entity.withdrawMoney
        makePaymentSwitch.isChecked = entity.makePayment


        bindSwitchListeners()
    }


    /**
     * settingsEntity is stored before the switches are set, because the toggle handlers read it
     * once they are bound.
     */
    override fun showOptions(jalsaVioRoot: JalsaVio, entity: Get2FaResponseData) {
        this.settingsEntity = entity
        this.settingsRoot = jalsaVioRoot
        applySettingsVisibility(jalsaVioRoot)
        applySwitchStates(entity)
        scrollView.scrollToTop()
    }

    /**
     * Attaches the presenter before the view is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initPresenter()
        return inflater.inflate(R.layout.fragment_pay_app_settings, container, false)
    }

    /**
     * Detaches the presenter when the view is torn down; a later showOptions would need bindViews
     * to have run again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitleRes(R.string.settings_title)
        bindViews(view)
        // Loading is delayed 300 ms on the main looper after the views are bound.
        Handler(Looper.getMainLooper()).postDelayed({
            loadSettings()
        }, 300)
    }

    private var otpListener: OtpAttemptListener? = null

    /**
     * Its only action is mPresenter.close(); the delayed post in onViewCreated calls it.
     */
    private fun loadSettings() {
        mPresenter.close()
    }

    /**
     * Does nothing if no listener was attached through create.
     */
    override fun showHeader(otpData: OtpData, challengeToken: String) {
        otpListener?.onOtpAttempt(otpData, challengeToken)
    }

    interface OtpAttemptListener {
        fun onOtpAttempt(otpData: OtpData, challengeToken: String)
    }

    companion object Factory {
        /**
         * A fixed tag string, recomputed by the getter on each read.
         */
        val tag: String
            get() = "change_2fa_fragment"

        /**
         * The listener is kept only on this instance; no arguments Bundle is set.
         */
        fun create(otpAttemptListener: OtpAttemptListener): JalsaVioFragment {
            val jalsaVioFragmentFragment = JalsaVioFragment()
            jalsaVioFragmentFragment.attachOtpListener(otpAttemptListener)
            return jalsaVioFragmentFragment
        }
    }

    private fun attachOtpListener(listener: OtpAttemptListener) {
        otpListener = listener
    }
}

/*
 * Drives a screen that turns atom on or off and shows its daily limit, its default fund source and
 * the quick-authentication state. User actions go through a presenter, and the presenter answers
 * through the SybeNixView methods at the end of the class. The presenter is attached while the
 * view is inflated and asked for status once the views are bound. showAtomStatus then binds every
 * section and only afterwards installs the switch listener. To enable, the user turns on the
 * switch, accepts the terms screen (skipped when the fragment was opened to enable directly),
 * picks a source in the fund-source sheet, possibly connects a card first, and the choice goes to
 * presenter.updateAtomFundSource. The fields atomEnabled, quickAuthEnabled, fundSourceId and
 * pendingEnable are shared by all these callbacks, and some flags are also copied into local
 * storage.
 */
package app.sybenix

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener

import sdk.R

import com.melralio.usersdk.ui.atom.atomtoc.view.AtomTermsConditionActivity
import com.melralio.usersdk.ui.atom.quickauth.enablequickauth.view.EnableQuickAuthActivity
import com.melralio.usersdk.ui.core.commonwebactivity.InAppWebActivity
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectcard.home.ConnectCardHomeActivity
import com.melralio.usersdk.util.customview.widget.InfoWidget

import atomcontract.SybeNixPresenter
import atomcontract.SybeNixView

import atomdi.SybeNixComponent

import app.mvp.base.BaseFragment

import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.ui.util.dpToPx
import app.ui.util.getColorCompat
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.onDebouncedClick
import app.extensions.setPriceText
import app.extensions.setRoundedBackground
import app.extensions.setRoundedTextBackground
import app.extensions.setTextViewIcon
import app.extensions.show

import app.ride.view.ToastView

import app.atom.model.AtomDailyLimitData
import app.atom.model.AtomDefaultFundSource
import app.atom.model.AtomStatusResponse

import payment2.FundSource

import app.fundsource.FundSourceSheet

import learnmore.LearnMoreDialog

import dialog.ActionDialog

import biometric.auth.BiometricAuthManager

class SybeNixHomeFragment : BaseFragment(), SybeNixView {

    // ---------------------------
    // Companion & callback
    // ---------------------------
    companion object {

        // Screen identifier
        fun getScreenName(): String = "ATOM_MANAGEMENT_HOME"

        /**
         * The callback goes into a plain field, not the arguments bundle. Only the boolean travels
         * in the arguments, and onCreate reads it back under the same key.
         */
        fun newInstance(
            shouldInitiateEnableAtom: Boolean,
            callbackListener: FragmentCallback
        ): SybeNixHomeFragment {

            // Create new fragment instance
            val fragment = SybeNixHomeFragment()

            // Save callback to fragment's field
            fragment.callbackListener = callbackListener

            // Put arguments into bundle
            val args = Bundle().apply {
                putBoolean("should_initiate_enable_atom", shouldInitiateEnableAtom)
            }

            // Attach bundle to fragment
            fragment.arguments = args

            // Return configured fragment
            return fragment
        }
    }

    // ---------------------------
    // Callbacks / listeners
    // ---------------------------
    interface FragmentCallback {
        /**
         * Called only from the quick-auth row click, and only when the hasPIN check in
         * updateQuickAuth passed. What happens next is up to the host.
         */
        fun onCallback()
    }

    /**
     * Nullable, and every use is a safe call, so with no listener set a tap on a fully set-up
     * quick-auth row does nothing.
     */
    private var callbackListener: FragmentCallback? = null

    // ---------------------------
    // State
    // ---------------------------
    private var shouldInitiateEnableAtom: Boolean = false
    /**
     * Assigned in onCreateView through initPresenter. onViewCreated and onDestroy both rely on it
     * already being set.
     */
    private lateinit var presenter: SybeNixPresenter
    private lateinit var biometricAuthorization: BiometricAuthManager

    /**
     * Holds the state last reported by showAtomStatus or onAtomEnableResult. onAtomSwitchChanged
     * compares it with the switch value to tell a real change from the switch being put back.
     */
    private var atomEnabled = false
    private var quickAuthEnabled = false
    /**
     * Set to an empty string when there is no default source. It is passed to FundSourceSheet as
     * the current selection.
     */
    private var fundSourceId: String? = null
    /**
     * Both URLs stay empty until the presenter calls setUrls. The click handlers read them at tap
     * time, so they always use the latest values.
     */
    private var learnMoreUrl = ""
    private var tocUrl = ""
    /**
     * Becomes true only at the end of showAtomStatus, and onResume checks it before refreshing
     * quick auth.
     */
    private var statusLoaded = false
    /**
     * True only after the change-fund-source link is tapped. Finishing the terms screen and the
     * direct-enable path both reset it to false. While it is true, the close, cancel and error
     * paths leave the switch as it is, because atom is already on.
     */
    private var pendingEnable = false

    // ---------------------------
    // Views
    // ---------------------------
    private lateinit var shimmerLayout: LinearLayout
    private lateinit var scrollView: ScrollView
    private lateinit var atomInfoWidget: InfoWidget

    private lateinit var atomEnableSwitch: SwitchCompat
    private lateinit var enableAtomDescriptionText: TextView
    private lateinit var tvEnableAtomPermission: TextView

    private lateinit var limitCountTv: TextView
    private lateinit var tvAtomDailyLimit: TextView

    private lateinit var quickAuthenticationWrapperView: View
    private lateinit var quickAuthenticationText: TextView
    private lateinit var quickAuthenticationDescriptionText: TextView

    /**
     * This group is shown only when a non-empty masked card number is available, and hidden when
     * the status has no default source.
     */
    private lateinit var fundSourceActiveGroup: Group
    private lateinit var tvDefaultFundSourceDescription: TextView
    private lateinit var cardMaskedNumberTv: TextView
    private lateinit var fundingSourceLogoIv: ImageView
    private lateinit var cardTypeTv: TextView
    private lateinit var changeFundSourceTv: TextView

    private lateinit var tvHowToUse: TextView
    private lateinit var tvTermsCondition: TextView

    // ---------------------------
    // Activity result launchers
    // ---------------------------
    private val connectCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onConnectCardResult(result)
        }

    /**
     * All three launchers are property initializers, so they are registered while the fragment is
     * constructed. The Activity Result API requires registration before the fragment is started.
     */
    private val termsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAtomTermsResult(result)
        }

    private val enableQuickAuthLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onQuickAuthResult(result)
        }

    // ---------------------------
    // Lifecycle
    // ---------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If there are no arguments, or the key is missing, the flag is false and enabling goes
        // through the terms screen.
        shouldInitiateEnableAtom =
            arguments?.getBoolean("should_initiate_enable_atom") ?: false

        // Built here so that every later updateQuickAuth call can query it.
        biometricAuthorization = BiometricAuthManager(requireContext())

        // Acts only when isAuthDisabled is true. A false or missing value leaves the quick-auth
        // state unchanged.
        setFragmentResultListener("QuickAuthKey") { _, bundle ->
            if (bundle.getBoolean("isAuthDisabled")) {
                quickAuthEnabled = false
                updateQuickAuth(atomEnabled, quickAuthEnabled)
                PayUtils.showCustomToast(
                    requireContext(),
                    createMessage(R.string.quick_auth_disabled)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The presenter must be attached before onViewCreated asks it for status.
        initPresenter()
        return inflater.inflate(R.layout.fragment_atom_management_home, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // updateQuickAuth writes quickAuthEnabled into local storage. Running it before the status
        // arrives would store the default false. After loading, running it on each resume picks up
        // biometric or key changes made while away and re-registers the row's click handler.
        if (statusLoaded) updateQuickAuth(atomEnabled, quickAuthEnabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The views must be bound first, because the presenter's replies write straight into these
        // lateinit views.
        bindViews(view)

        presenter.loadStatus()
        presenter.fetchAtomStatus(PayUtils.getDeviceId(requireContext()))
    }

    // ---------------------------
    // Initialization & views
    // ---------------------------
    private fun initPresenter() {
        // The presenter comes from a component built on top of the shared app component.
        val component = SybeNixComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
        presenter = component.presenter
        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        shimmerLayout = view.findViewById(R.id.shimmerLayout)
        fundSourceActiveGroup = view.findViewById(R.id.fundSourceActiveGroup)
        enableAtomDescriptionText = view.findViewById(R.id.enableAtomDescriptionText)
        atomEnableSwitch = view.findViewById(R.id.atomEnableSwitch)
        quickAuthenticationWrapperView = view.findViewById(R.id.quickAuthenticationWrapperView)
        limitCountTv = view.findViewById(R.id.limitCountTv)
        tvAtomDailyLimit = view.findViewById(R.id.tvAtomDailyLimit)
        atomInfoWidget = view.findViewById(R.id.atomInfoWidget)
        scrollView = view.findViewById(R.id.scrollView)
        quickAuthenticationText = view.findViewById(R.id.quickAuthenticationText)
        quickAuthenticationDescriptionText = view.findViewById(R.id.quickAuthenticationDescriptionText)
        tvDefaultFundSourceDescription = view.findViewById(R.id.tvDefaultFundSourceDescription)
        cardMaskedNumberTv = view.findViewById(R.id.cardMaskedNumberTv)
        fundingSourceLogoIv = view.findViewById(R.id.fundingSourceLogoIv)
        cardTypeTv = view.findViewById(R.id.cardTypeTv)
        changeFundSourceTv = view.findViewById(R.id.changeFundSourceTv)
        tvHowToUse = view.findViewById(R.id.tvHowToUse)
        tvEnableAtomPermission = view.findViewById(R.id.tvEnableAtomPermission)
        tvTermsCondition = view.findViewById(R.id.tvTermsCondition)

        // The cards get a 10dp corner radius. The link text gets 100dp instead.
        view.findViewById<ConstraintLayout>(R.id.enableAtomMainView)
            .setRoundedBackground(
                R.color.card_background,
                requireContext().dpToPx(10)
            )
        view.findViewById<ConstraintLayout>(R.id.fundSourceMainView)
            .setRoundedBackground(
                R.color.card_background,
                requireContext().dpToPx(10)
            )
        view.findViewById<TextView>(R.id.link)
            .setRoundedTextBackground(
                R.color.link_background,
                requireContext().dpToPx(100)
            )
        view.findViewById<ConstraintLayout>(R.id.mainView)
            .setRoundedBackground(
                R.color.card_background,
                requireContext().dpToPx(10)
            )
        view.findViewById<InfoWidget>(R.id.atomInfoWidget)
            .setInfoFont(R.font.info_font)

        tvHowToUse.setOnClickListener { onHowToUseClicked(it) }
        tvTermsCondition.setOnClickListener { onTermsClicked(it) }
    }

    // ---------------------------
    // Simple click helpers
    // ---------------------------
    private fun onHowToUseClicked(view: View) {
        // learnMoreUrl is read only when the dialog's learn-more action fires, not when the dialog
        // is built.
        LearnMoreDialog.create(object : LearnMoreDialog.LearnMoreCallback {
            override fun onLearnMore() {
                startActivity(
                    InAppWebActivity.createIntent(
                        requireActivity(),
                        learnMoreUrl,
                        requireContext().getString(R.string.atom_pay_title)
                    )
                )
            }
        }).show(childFragmentManager, "")
    }

    private fun onTermsClicked(view: View) {
        startActivity(
            InAppWebActivity.createIntent(
                requireActivity(),
                tocUrl,
                requireContext().getString(R.string.atom_pay_title)
            )
        )
    }

    /**
     * Shown after the card-connection screen or the fund-source sheet ends without a choice while
     * enabling. The dialog's action is empty.
     */
    private fun showAtomEnableDialog() {
        PaymentDialogs.showGenericDialog(
            requireActivity() as AppCompatActivity,
            R.string.atom_not_enabled_title,
            R.string.atom_not_enabled_message,
            R.string.atom_not_enabled_action,
            isAnimIcon = false
        ) { }
    }

    // ---------------------------
    // Launcher result handlers
    // ---------------------------
    private fun onConnectCardResult(result: ActivityResult) {
        // On success the sheet reopens so the newly connected card can be picked. Otherwise
        // uncheckAndShowDialog turns the switch off, unless a source change is in progress.
        if (result.resultCode == Activity.RESULT_OK) {
            showFundSourceSelector()
        } else {
            uncheckAndShowDialog()
        }
    }

    private fun onAtomTermsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Marks this as an enable, not a source change, before the sheet reads the flag.
            pendingEnable = false
            showFundSourceSelector()
        } else {
            // Setting the switch here fires onAtomSwitchChanged(false). Since atomEnabled is still
            // false, that call only clears shouldInitiateEnableAtom.
            atomEnableSwitch.isChecked = false
        }
    }

    private fun onQuickAuthResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            quickAuthEnabled = true
            PayUtils.showCustomToast(
                requireContext(),
                createMessage(R.string.quick_auth_enabled)
            )
        }
        // Runs even on cancel, so the row's description and warning icon match the current state.
        updateQuickAuth(atomEnabled, quickAuthEnabled)
    }

    // ---------------------------
    // UI state updates
    // ---------------------------
    private fun createMessage(messageType: Int): ToastView = ToastView(
        requireContext(),
        6,
        R.color.toast_background,
        R.color.toast_text,
        messageType,
        R.drawable.ic_toast
    )

    /**
     * Example: with 5 used of a limit of 5, or 6 of 5, the count takes the exceeded color and the
     * limit-reached icon appears. With 3 of 5, it uses the normal color and shows no icon.
     */
    private fun bindDailyLimit(limit: AtomDailyLimitData) {
        val used = limit.consumed.count
        val max = limit.limit.count

        val individual = used.toString()
        val collective = max.toString()
        val firstColor = requireContext().getColorCompat(
            if (used >= max) R.color.limit_exceeded else R.color.limit_normal
        )
        val secondColor = requireContext().getColorCompat(R.color.limit_total)

        limitCountTv.setPriceText(
            individual,
            collective,
            firstColor,
            secondColor
        )

        tvAtomDailyLimit.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (used >= max) R.drawable.ic_limit_reached else 0,
            0
        )
    }

    private fun bindEnableState(enabled: Boolean) {
        // Copies the state into stored atom data. Nothing is written when atomData() returns null.
        PayUtils.getLocalStorage().atomData()?.isAtomEnabled = enabled
        enableAtomDescriptionText.text =
            getString(if (enabled) R.string.atom_enabled_description else R.string.atom_disabled_description)
        // The switch is set before the listener is attached, so on the first bind the initial
        // state does not start any enable or disable flow.
        atomEnableSwitch.isChecked = enabled
        atomEnableSwitch.setOnCheckedChangeListener { b, v ->
            onAtomSwitchChanged(b, v)
        }
    }

    private fun onAtomSwitchChanged(button: CompoundButton, value: Boolean) {
        // When atomData() returns null, the device counts as trusted.
        val trustedDevice =
            PayUtils.getLocalStorage().atomData()?.isTrustedDevice ?: true
        if (!trustedDevice) {
            PaymentDialogs.showServiceNotTrustedDialog(requireActivity() as AppCompatActivity)
            // This revert runs inside the switch's own checked-change callback. CompoundButton
            // does not notify again while it is still notifying, so this call does not come back
            // into this method.
            atomEnableSwitch.isChecked = !value
            return
        }

        // Turning the switch off drops the direct-enable request, so a later enable goes through
        // the terms screen.
        if (!value) shouldInitiateEnableAtom = false

        // Switch on while atomEnabled is false starts enabling. Switch off while atomEnabled is
        // true asks for confirmation. A switch that matches atomEnabled, such as one put back on
        // after a cancelled disable, does nothing.
        if (value && !atomEnabled) {
            if (shouldInitiateEnableAtom) {
                pendingEnable = false
                showFundSourceSelector()
            } else {
                termsLauncher.launch(
                    AtomTermsConditionActivity.createIntent(requireActivity(), true)
                )
            }
        } else if (!value && atomEnabled) {
            showDisableAtomDialog()
        }
    }

    private fun bindFundSource(enabled: Boolean, defaultSource: AtomDefaultFundSource?) {
        // A missing source becomes an empty string, which the sheet receives as the current id.
        fundSourceId = defaultSource?.sourceId ?: ""

        when {
            defaultSource == null -> {
                hide(fundSourceActiveGroup)
                show(tvDefaultFundSourceDescription)
                hide(tvEnableAtomPermission)
            }
            else -> showFundSource(
                enabled,
                defaultSource.cardNoMasked,
                defaultSource.icon,
                PayUtils.getCardIcon(defaultSource.sourceTypeChannel)
            )
        }
    }

    /**
     * The parameters shadow the fields of the same names. The click handler captures these
     * parameter values and hasPIN, so the row keeps acting on the last call's values until
     * updateQuickAuth runs again.
     */
    private fun updateQuickAuth(atomEnabled: Boolean, quickAuthEnabled: Boolean) {
        val biometricEnabled = with(biometricAuthorization) {
            // Both BiometricAuthManager checks must pass for quick auth to count as usable.
            onUnsupported() && hasKey()
        }

        PayUtils.getLocalStorage().atomData()?.isQuickAuthEnabled = quickAuthEnabled

        // Example: quickAuthEnabled true and both biometric checks true, but an empty stored
        // private key, gives false. The row then shows the disabled description and, while atom is
        // on, the warning icon.
        val hasPIN = quickAuthEnabled
                && biometricEnabled
                && PayUtils.getLocalStorage().getEncryptedPrivateKey().isNotEmpty()

        quickAuthenticationDescriptionText.text =
            getString(if (hasPIN) R.string.quick_auth_enabled_description else R.string.quick_auth_disabled_description)

        quickAuthenticationText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (atomEnabled && !hasPIN) R.drawable.ic_quick_auth_warning else 0,
            0
        )

        // Each call replaces the previous debounced handler. While atom is off, taps are ignored.
        quickAuthenticationWrapperView.onDebouncedClick {
            if (!atomEnabled) return@onDebouncedClick

            val trustedDevice =
                PayUtils.getLocalStorage().atomData()?.isTrustedDevice ?: true
            if (!trustedDevice) {
                PaymentDialogs.showServiceNotTrustedDialog(requireActivity() as AppCompatActivity)
                return@onDebouncedClick
            }

            if (hasPIN) {
                callbackListener?.onCallback()
            } else {
                openEnableQuickAuth()
            }
        }
    }

    /**
     * The secondary button opens the enable screen, and its result arrives in onQuickAuthResult.
     * The primary button records quick auth as off while treating atom as on, so the warning icon
     * appears.
     */
    private fun openEnableQuickAuth() {
        PaymentDialogs.showBiometricAccessDialog(
            requireActivity(),
            R.string.quick_auth_prompt,
            object : PaymentDialogs.DialogCallbacks {

                override fun onSecondaryClick() {
                    enableQuickAuthLauncher.launch(
                        EnableQuickAuthActivity.createIntent(requireActivity())
                    )
                }

                override fun onPrimaryClick() {
                    updateQuickAuth(true, false)
                }
            })
    }

    /**
     * During a source change (pendingEnable true) this does nothing, so the switch and the current
     * source stay as they were.
     */
    private fun uncheckAndShowDialog() {
        if (!pendingEnable) {
            atomEnableSwitch.isChecked = false
            showAtomEnableDialog()
        }
    }

    private fun showFundSource(
        enabled: Boolean,
        maskedNumber: String,
        logoUrl: String,
        cardType: Int
    ) {
        hide(tvDefaultFundSourceDescription)
        // The permission hint shows only while atom is off. The change link is tinted and enabled
        // only while atom is on.
        tvEnableAtomPermission.isVisible = !enabled
        changeFundSourceTv.setTextViewIcon(
            if (enabled) R.color.action_enabled else R.color.action_disabled,
            requireContext().dpToPx(24)
        )
        changeFundSourceTv.setTextColor(
            requireContext().getColorCompat(
                if (enabled) R.color.action_enabled else R.color.action_disabled
            )
        )

        changeFundSourceTv.onDebouncedClick {
            val trustedDevice =
                PayUtils.getLocalStorage().atomData()?.isTrustedDevice ?: true
            if (!trustedDevice) {
                PaymentDialogs.showServiceNotTrustedDialog(requireActivity() as AppCompatActivity)
                return@onDebouncedClick
            }

            // Marks the sheet as a source change, so closing it without a choice leaves the switch
            // on.
            pendingEnable = true
            showFundSourceSelector()
        }

        changeFundSourceTv.isEnabled = enabled

        // With an empty number the method returns early, so the card fields and the group keep
        // their previous state. This also means onAtomEnableResult's -1 card type, used when there
        // is no source, never reaches getString.
        if (maskedNumber.isEmpty()) return

        cardTypeTv.text = requireContext().getString(cardType)
        fundingSourceLogoIv.loadImage(logoUrl, R.drawable.ic_fund_source_placeholder)
        cardMaskedNumberTv.text = maskedNumber
        show(fundSourceActiveGroup)
    }

    private fun showDisableAtomDialog() {
        ActionDialog.Builder()
            .setTitle(getString(R.string.disable_atom_pay))
            .setDescription(getString(R.string.disable_atom_description_pay))
            .setIcon(R.drawable.ic_disable_atom)
            .setPositiveButtonText(getString(R.string.confirm_pay))
            .setNegativeButtonText(getString(R.string.cancel_pay))
            .setType(0)
            .setListener(object : ActionDialog.ActionListener {
                override fun onNegativeClick() {
                    // Disabling was cancelled, keep the switch on
                    atomEnableSwitch.isChecked = true
                }

                override fun onPositiveClick() {
                    // The disable request carries no fund source and sets isFundSourceChange to
                    // false.
                    presenter.updateAtomFundSource(false, isFundSourceChange = false)
                }
            })
            .build()
            .show(childFragmentManager, "")
    }

    private fun showFundSourceSelector() {
        // pendingEnable and fundSourceId are read when the sheet is built. The callbacks below
        // read pendingEnable again when they fire.
        val fundSourceSheet = FundSourceSheet.newInstance(
            pendingEnable,
            fundSourceId ?: "",
            object : FundSourceSheet.FundSourceSheetCallback {

                override fun onCancel() {
                    PaymentDialogs.showSomethingWentWrongDialog(
                        requireActivity() as AppCompatActivity,
                        object : PaymentDialogs.SingleClickListener {
                            override fun onClick() {
                                // Turns the switch off only during an enable. A failed source
                                // change keeps atom on.
                                if (!pendingEnable) atomEnableSwitch.isChecked = false
                            }
                        })
                }

                override fun onAddFundSource() = presenter.addFundSource()

                override fun onFundSourceSelected(fundSource: FundSource) {
                    // Sends the current switch state, the chosen source and pendingEnable to the
                    // presenter.
                    presenter.updateAtomFundSource(
                        atomEnableSwitch.isChecked,
                        fundSource, pendingEnable
                    )
                }

                override fun onClose() = uncheckAndShowDialog()
            })

        // Shown with the activity's fragment manager, not childFragmentManager.
        fundSourceSheet.show(requireActivity().supportFragmentManager, null)
    }

    // ---------------------------
    // Interface implementations (SybeNixView)
    // ---------------------------
    override fun showCardProviders(cardProviderList: ArrayList<PayServiceProvider>) {
        // The result comes back in onConnectCardResult.
        connectCardLauncher.launch(
            ConnectCardHomeActivity.createIntent(false, true, cardProviderList, requireActivity())
        )
    }

    override fun setUrls(
        tocUrl: String,
        learnMoreUrl: String
    ) {
        this.learnMoreUrl = learnMoreUrl
        this.tocUrl = tocUrl
    }

    override fun showDefaultFundSource(fundSource: FundSource) {
        // Uses the switch state as the enabled flag, so the change link's tint and enabled state
        // follow the switch.
        fundSourceId = fundSource.sourceId
        showFundSource(
            atomEnableSwitch.isChecked,
            fundSource.accountNoMasked,
            fundSource.icon,
            fundSource.sourceTypeChannelCode
        )
        PayUtils.showCustomToast(
            requireContext(),
            createMessage(R.string.default_fund_source_updated)
        )
    }

    override fun showServiceUnavailable() {
        PayUtils.showServiceUnavailableDialog(
            requireActivity(),
            requireActivity().supportFragmentManager,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    // Same rule as the sheet's cancel path: only an enable attempt turns the
                    // switch off.
                    if (!pendingEnable) atomEnableSwitch.isChecked = false
                }
            })
    }

    override fun showShimmer() {
        show(shimmerLayout)
        hide(atomInfoWidget)
        hide(scrollView)
    }

    override fun showAtomStatus(atomStatusResponse: AtomStatusResponse) {
        // The fields are set before binding so that listeners fired later see the new values.
        atomEnabled = atomStatusResponse.atomStatusData.atomEnabled
        quickAuthEnabled = atomStatusResponse.atomStatusData.quickAuthEnabled

        with(atomStatusResponse.atomStatusData) {
            bindEnableState(atomEnabled)
            updateQuickAuth(atomEnabled, quickAuthEnabled)
            bindFundSource(atomEnabled, atomDefaultFundSource)
            bindDailyLimit(atomDailyLimitData)
        }

        // The listener fires only if the switch was off. With atomEnabled false and this flag set,
        // onAtomSwitchChanged goes straight to the fund-source sheet and skips the terms screen.
        // If atom is already on, the value does not change and nothing fires.
        if (shouldInitiateEnableAtom) {
            atomEnableSwitch.isChecked = true
        }
        statusLoaded = true
    }

    override fun onAtomEnableResult(isEnabled: Boolean, fundSource: FundSource?) {
        // A null fundSource becomes an empty number, an empty icon and card type -1, which
        // showFundSource's early return skips over.
        atomEnabled = isEnabled
        with(fundSource) {
            showFundSource(
                isEnabled,
                this?.accountNoMasked ?: "",
                this?.icon ?: "",
                this?.sourceTypeChannelCode ?: -1
            )
        }
        if (isEnabled) {
            PaymentDialogs.showErrorDialog(
                activity = requireActivity() as AppCompatActivity,
                errorTitle = R.string.atom_enabled_title,
                errorMessage = R.string.atom_enabled_subtitle,
                buttonText = R.string.atom_enabled_action,
                isAnimIcon = false
            ) {
                // The quick-auth prompt opens automatically only the first time. The stored flag
                // is set right after, and later enables just refresh the row.
                if (!PayUtils.getLocalStorage().isPromptShown()) {
                    openEnableQuickAuth()
                    PayUtils.getLocalStorage().setQuickAuthPromptShown(true)
                } else {
                    updateQuickAuth(true, quickAuthEnabled)
                }
            }
        } else {
            PayUtils.showCustomToast(
                requireContext(),
                createMessage(R.string.atom_disabled)
            )
            // Passing false clears the warning icon, and the row ignores taps until atom is on
            // again.
            updateQuickAuth(false, quickAuthEnabled)
        }
    }

    override fun showServiceNotTrusted() {
        PaymentDialogs.showServiceNotTrustedDialog(requireActivity() as AppCompatActivity)
    }

    override fun toggleAtomSwitch() {
        // Changing the switch fires onAtomSwitchChanged, so this can start the enable or disable
        // flow just as a user toggle would.
        atomEnableSwitch.isChecked = !atomEnableSwitch.isChecked
    }

    override fun hideShimmer() {
        // The reverse of showShimmer: the info widget and scroll content become visible again and
        // the placeholder layout is hidden.
        show(atomInfoWidget)
        hide(shimmerLayout)
        show(scrollView)
    }
}

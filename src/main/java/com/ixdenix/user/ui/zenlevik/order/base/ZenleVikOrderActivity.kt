/*
 * Hosts one order screen. It picks which fragment to show from the status string in the launching
 * intent, then passes values from the bottom sheets back to that fragment. The companion factory
 * builds the intent with the order id, status, origin screen code and request info. onCreate adds
 * one fragment with those extras as its arguments, and onConfirm and onSubmit later find it by tag
 * and push updates into it. The receiver sheet reference is shared state: the area-search and
 * contact-picker results use it to fill in fields. Back handling and the relaunch methods start
 * this activity again with CLEAR_TOP and finish the current instance.
 */
package com.ixdenix.user.ui.zenlevik.order.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import androidx.fragment.app.commit
import app.courier.model.PickupMethod
import app.ui.binding.ZenleVikOrderBinding
import app.ui.util.ActivityResultListener
import app.ui.util.boldText
import app.ui.util.colorText
import app.ui.util.ignoreException
import app.ui.util.openPlatformOrFinish
import app.ui.util.registerActivityResult
import app.util2.AppUtils
import app.util2.readContact
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import bottomsheets.ZenleVikInfoSheet
import bottomsheets.CourierRequestSheet
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.zenlevik.MelleTecArea
import com.ixdenix.user.entities.zenlevik.FenraLor
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.zenlevik.home.view.ZenleVikHomeActivity
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import com.ixdenix.user.ui.zenlevik.search.view.ZenleVikSearchActivity
import courier.kiosk.KioskOrderFragment
import quasalia.ZenleVikDetailsFragment
import kiosk.ZenleVikKioskFragment
import pickup.PickupOrderFragment
import zenlevik.ui.ZenleVikRequestFragment

class ZenleVikOrderActivity : BaseActivity(),
    ActivityResultListener,
    ZenleVikInfoSheet.ZenleVikListener,
    CourierRequestSheet.OnConfirmListener {
    private lateinit var binding: ZenleVikOrderBinding
    /**
     * Set when showReceiverDetailsSheet runs, or when onRestoreInstanceState finds the recreated
     * sheet by tag. While it is null, area and contact results are dropped through the safe calls.
     */
    private var receiverDetailsSheet: ZenleVikInfoSheet? = null

    companion object OrderIntentFactory {

        /**
         * fromScreen defaults to Int.MAX_VALUE, which handleBackPress treats as "not 1", so back
         * simply leaves the screen without the track dialog. requestInfo is read back with
         * getParcelable under the same key.
         */
        fun createIntent(
            context: Context,
            orderId: String? = null,
            status: String,
            fromScreen: Int = Int.MAX_VALUE,
            requestInfo: ZenleVikRequestInfo? = null
        ) = Intent(context, ZenleVikOrderActivity::class.java).apply {
            putExtra("key_order_id", orderId)
            putExtra("key_order_status", status)
            putExtra("key_from_screen", fromScreen)
            putExtra("key_request_info", requestInfo)
        }
    }

    /**
     * Results from the area search return through onActivityResultReceived under code 3000 and are
     * applied only to the receiver sheet.
     */
    private val melleTecLauncher = registerActivityResult(
        3000,
        this
    )

    private val contactPickerLauncher = registerActivityResult(
        10001,
        this
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ZenleVikOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupInitialFragment(savedInstanceState)
    }

    private fun setupInitialFragment(savedInstanceState: Bundle?) {
        setupToolbar()

        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // again would stack a second copy in the container. The toolbar is still set up on every
        // create.
        if (savedInstanceState != null) return

        // A missing extra or an unknown status falls through to the details fragment. For example,
        // "Pickup Assigned" and "Pickup Requested" both show PickupOrderFragment.
        when (getOrderStatus()) {
            "Pickup Confirmation" -> showOrderConfirmationFragment()
            "Kiosk Confirmation" -> showKioskConfirmationFragment()
            "Kiosk Drop Requested" -> showKioskHandoverFragment()
            "Pickup Requested" -> showOrderStatusFragment()
            "Pickup Assigned" -> showOrderStatusFragment()
            else -> showDetailsFragment()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A recreated sheet is a new object built by the fragment manager. Fetching it by the tag
        // used in showReceiverDetailsSheet reconnects the field, so picker results keep reaching
        // it.
        supportFragmentManager.findFragmentByTag("ReceiverDetailsBottomSheetTag")
            ?.let { fragment ->
                if (fragment is ZenleVikInfoSheet) {
                    receiverDetailsSheet = fragment
                }
            }
    }

    private fun showKioskHandoverFragment() {
        setToolbarTitle(getString(R.string.handover_courier))

        // Each show method adds its fragment with the whole intent extras as arguments, so the
        // fragment reads the same keys the factory wrote. The tags are how onConfirm, onSubmit and
        // handleBackPress find these fragments later.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            add(
                R.id.fragmentContainer,
                KioskOrderFragment::class.java,
                intent.extras,
                "KioskHandoverFragmentTag"
            )
        }
    }

    private fun showKioskConfirmationFragment() {
        setToolbarTitle(getString(R.string.title_order_confirmation))

        supportFragmentManager.commit {
            setReorderingAllowed(true)
            add(
                R.id.fragmentContainer,
                ZenleVikKioskFragment::class.java,
                intent.extras,
                "KioskConfirmationFragmentTag"
            )
        }
    }

    private fun showOrderConfirmationFragment() {
        setToolbarTitle(getString(R.string.title_order_confirmation))

        supportFragmentManager.commit {
            setReorderingAllowed(true)
            add(
                R.id.fragmentContainer,
                ZenleVikRequestFragment::class.java,
                intent.extras,
                "OrderConfirmationFragmentTag"
            )
        }
    }

    /**
     * No toolbar title is set here or in showOrderStatusFragment, so the toolbar keeps whatever
     * setupToolbar gave it.
     */
    private fun showDetailsFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            add(
                R.id.fragmentContainer,
                ZenleVikDetailsFragment::class.java,
                intent.extras,
                "DetailsFragmentTag"
            )
        }
    }

    private fun showOrderStatusFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            add(
                R.id.fragmentContainer,
                PickupOrderFragment::class.java,
                intent.extras,
                "OrderStatusFragmentTag"
            )
        }
    }

    private fun openCitySearch(selectedZoneArea: MelleTecArea?) {
        val intent =
            ZenleVikSearchActivity.createIntentWithArea(this, selectedZoneArea)
        melleTecLauncher.launch(intent)
    }

    private fun getOrderStatus(): String? {
        // Returns null when the intent has no extras or no status key. Every when that switches on
        // this value therefore takes its default or no branch.
        return intent.extras?.getString("key_order_status")
    }

    override fun onConfirm(
        fenraLor: FenraLor,
        weight: Double,
        bearLimit: Int?
    ) {
        // Only the two confirmation statuses are routed. For any other status, or when the tagged
        // fragment isn't present, the nullable cast and safe call make this a no-op.
        when (getOrderStatus()) {
            "Pickup Confirmation" -> {
                (getOrderConfirmationFragment() as ZenleVikRequestFragment?)?.updateFenraLorAndWeight(
                    fenraLor,
                    weight,
                    bearLimit
                )
            }

            "Kiosk Confirmation" -> {
                (getKioskConfirmationFragment() as ZenleVikKioskFragment?)?.updateFenraLor(
                    fenraLor,
                    weight,
                    bearLimit
                )
            }
        }
    }

    override fun onSubmit(
        receiverPhoneNumber: String,
        receiverName: String,
        melleTecArea: MelleTecArea,
        deliveryAddress: String
    ) {
        // Receiver details go to the same two fragments that onConfirm feeds, chosen by the same
        // status strings.
        when (getOrderStatus()) {
            "Pickup Confirmation" -> {
                (getOrderConfirmationFragment() as ZenleVikRequestFragment?)?.updateReceiverAndAddress(
                    receiverPhoneNumber,
                    receiverName,
                    melleTecArea,
                    deliveryAddress
                )
            }

            "Kiosk Confirmation" ->
                (getKioskConfirmationFragment() as ZenleVikKioskFragment?)?.updateReceiverDetails(
                    receiverPhoneNumber,
                    receiverName,
                    melleTecArea,
                    deliveryAddress
                )
        }
    }

    private fun checkContactsPermission() {
        // Without the permission, a request is made instead. onRequestPermissionsResult opens the
        // picker under request code 700 once access is granted.
        if (permissionManager.hasContacts(this)) {
            launchContactPicker()
        } else {
            permissionManager.requestContacts(this)
        }
    }

    private fun launchContactPicker() {
        contactPickerLauncher.launch(
            Intent(Intent.ACTION_PICK).apply {
                // The phone_v2 directory type limits the picker to phone-number rows, so the
                // returned data points at one number rather than a whole contact.
                type = "vnd.android.cursor.dir/phone_v2"
            }
        )
    }

    override fun onActivityResultReceived(requestCode: Int, result: Int, data: Intent?) {
        // Cancelled results stop here for both request codes. Any other result code, not only
        // RESULT_OK, goes on to the handlers.
        if (result == Activity.RESULT_CANCELED) return

        when (requestCode) {
            // These codes must match the ones given to melleTecLauncher and contactPickerLauncher.
            3000 -> handleMelleTecResult(data)
            10001 -> handleContactResult(data)
        }
    }

    private fun handleMelleTecResult(data: Intent?) {
        data?.extras?.let { bundle ->
            val selectedZone = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "key_selected_city_zone_area",
                    MelleTecArea::class.java
                )
            } else {
                bundle.getParcelable<Parcelable>("key_selected_city_zone_area") as? MelleTecArea
            }

            selectedZone?.let {
                receiverDetailsSheet?.setMelleTecArea(it)
            }
        }
    }

    private fun handleContactResult(data: Intent?) {
        // Any exception from reading the picked contact is logged and swallowed, so the sheet
        // keeps its previous contact. A null phone also leaves it untouched, even if a uid was
        // read.
        try {
            val (phone, uid) = readContact(this, data)
            phone?.let {
                receiverDetailsSheet?.setContact(it, uid)
            }
        } catch (e: Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            700 -> {
                // Only the first grant result is checked. An empty array, which the platform
                // passes when the request is interrupted, does nothing.
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        launchContactPicker()
                    } else {
                        // On denial, the explanation dialog is shown only while isContactsDenied
                        // reports false.
                        if (!permissionManager.isContactsDenied(this)) {
                            permissionManager.showPermissionDialog(
                                this,
                                supportFragmentManager,
                                getString(R.string.contact_permission_title),
                                getString(R.string.contact_permission_desc)
                            )

                        }

                    }
                }

            }
        }

    }

    /**
     * Both lookups return null unless the matching confirmation fragment was added, which happens
     * only for the two confirmation statuses.
     */
    private fun getOrderConfirmationFragment() =
        supportFragmentManager.findFragmentByTag("OrderConfirmationFragmentTag")

    private fun getKioskConfirmationFragment() =
        supportFragmentManager.findFragmentByTag("KioskConfirmationFragmentTag")

    override fun onAddressClicked(area: MelleTecArea?) {
        openCitySearch(area)
    }

    override fun onContactClicked() {
        checkContactsPermission()
    }

    /**
     * goBack leaves isTrackingStatus false, so the track-order dialog can appear. onBackRequested
     * passes true, which skips the dialog and goes straight to proceedToOrderOrHome.
     */
    public override fun goBack() {
        handleBackPress()
    }

    fun onBackRequested(){
        handleBackPress(true)
    }

    fun showDetailsBottomSheet(requestInfo: ZenleVikRequestInfo) {
        try {
            // The sheet is added without a container, and any exception from building or
            // committing it is logged and swallowed.
            CourierRequestSheet.newInstance(requestInfo).also { details ->
                supportFragmentManager.beginTransaction()
                    .add(
                        details,
                        "DetailsBottomSheetTag"
                    )
                    .commit()
            }
        } catch (exception: Exception) {
            exception.ignoreException()
            tracker.logException(exception)
        }
    }

    fun showReceiverDetailsSheet(requestInfo: ZenleVikRequestInfo) {
        try {
            // The reference is stored before the commit, so results that arrive while the sheet is
            // open reach this instance.
            ZenleVikInfoSheet.newInstance(requestInfo).also { sheet ->
                receiverDetailsSheet = sheet

                supportFragmentManager.beginTransaction()
                    .add(
                        sheet,
                        "ReceiverDetailsBottomSheetTag"
                    )
                    .commit()
            }
        } catch (exception: Exception) {
            exception.ignoreException()
            tracker.logException(exception)
        }
    }

    private fun handleBackPress(
        isTrackingStatus: Boolean = false
    ) {
        // Confirmation screens close directly whatever the origin screen is. Only the status
        // screens get as far as the origin check below.
        val shouldDirectCloseOrderConfirmation =
            getOrderConfirmationFragment() is ZenleVikRequestFragment ||
                    getKioskConfirmationFragment() is ZenleVikKioskFragment

        if (shouldDirectCloseOrderConfirmation) {
            openPlatformOrFinish()
            return
        }

        val shouldShowDialog =
            intent.extras!!.getInt("key_from_screen") == 1

        if (shouldShowDialog) {
            showTrackOrderDialog(
                proceedDirectly = isTrackingStatus
            )
        } else {
            openPlatformOrFinish()
        }
    }


    private fun showTrackOrderDialog(
        proceedDirectly: Boolean
    ) {
        // onBackRequested arrives with proceedDirectly true and never sees the dialog.
        if (proceedDirectly) {
            proceedToOrderOrHome()
            return
        }

        val message = SpannableString(
            getString(R.string.txt_track_order_details)
        )

        val boldText =
            getString(R.string.txt_order_quoted)

        // The quoted phrase inside the message is first made bold, then recoloured. Both steps
        // look up the same string resource.
        val finalMessage = message.boldText(
            boldText
        )

        val highlightedMessage =
            finalMessage.colorText(
                this,
                getString(R.string.txt_order_quoted),
                R.color.text_color_normal
            )

        // The dialog cannot be cancelled, so its single button, which goes home, is the only way
        // out.
        val dialogBuilder = DialogBuilder(108)
            .setStyle(1)
            .setTitle(getString(R.string.track_order))
            .setMessage(highlightedMessage)
            .setPositiveButtonText(getString(R.string.i_understand))
            .setCancelable(false)
            .setPositiveClickListener { navigateHome() }

        DialogManager.getInstance().showDialog(
            dialogBuilder,
            supportFragmentManager
        )
    }

    private fun proceedToOrderOrHome() {
        // The request info comes from the same extra the factory wrote, read the same
        // version-dependent way as the area result.
        val requestInfo =
            intent.extras?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "key_request_info",
                        ZenleVikRequestInfo::class.java
                    )
                } else {
                    bundle.getParcelable<Parcelable>(
                        "key_request_info"
                    ) as? ZenleVikRequestInfo
                }
            }

        if (requestInfo != null) {

            val status =
                if (requestInfo.handoverType == PickupMethod.HOME_PICKUP) {
                    "Pickup Confirmation"
                } else {
                    "Kiosk Confirmation"
                }


            val intent =
                OrderIntentFactory.createIntent(
                    context = this,
                    status = status,
                    fromScreen = 1,
                    requestInfo = requestInfo
                ).apply {
                    // CLEAR_TOP removes any activities stacked above an existing instance of this
                    // screen, and finish() ends the current one, so no stale order screen is left
                    // to return to.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }

            startActivity(intent)
            finish()
            AppUtils.applySlideInLeftTransition(this)

        } else {
            // Without request info, for example after relaunchWithStatus, which passes none, back
            // from the status screen goes home.
            navigateHome()
        }
    }

    private fun navigateHome() {
        val intent =
            ZenleVikHomeActivity.createIntent(
                this
            ).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }

        startActivity(intent)
        finish()
        AppUtils.applySlideInLeftTransition(this)
    }

    /**
     * Reopens this screen for the requested order, with a pickup or kiosk drop status.
     */
    fun restartWithOrder(
        orderId: String,
        isPickupType: Boolean = true,
        requestInfo: ZenleVikRequestInfo
    ) {
        // fromScreen is fixed at 1 so that back from the status screen offers the track dialog.
        // requestInfo is carried along so proceedToOrderOrHome can rebuild the confirmation
        // screen.
        val newIntent = OrderIntentFactory
            .createIntent(
                this,
                orderId,
                if (isPickupType)
                    "Pickup Requested"
                else "Kiosk Drop Requested",
                1,
                requestInfo
            )
            .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
        startActivity(newIntent)
        finish()
        AppUtils.applySlideInRightTransition(this)
    }

    /**
     * Reopens this screen for the given order and status, keeping the originating screen.
     */
    fun relaunchWithStatus(orderId: String, status: String) {
        // The origin code is copied from the current intent. MAX_VALUE applies only when there are
        // no extras at all, since getInt gives 0 for a missing key. No request info is passed, so
        // proceedToOrderOrHome on the new screen will go home.
        val newIntent = OrderIntentFactory
            .createIntent(
                this,
                orderId,
                status,
                intent.extras?.getInt("key_from_screen") ?: Int.MAX_VALUE
            )
            .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
        startActivity(newIntent)
        finish()
        AppUtils.applySlideInRightTransition(this)
    }
}

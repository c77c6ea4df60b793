/*
 * Collects the receiver side of a courier order: the delivery city, zone and area come from a
 * search screen, the courier type and declared value from bottom sheets, the weight from a seek
 * bar, and the receiver name, phone and address from text fields. Type, value and weight go into
 * one ZenleVikRequestInfo as they change. The chosen area sits in selectedZoneArea and is copied
 * into the request, with the text fields, only after validateAndSubmit passes; the request is then
 * handed to ZenleVikPickupActivity. Search and contact-picker results come back through
 * onActivityResultReceived, keyed by 3000 and 10001. onSaveInstanceState and
 * onRestoreInstanceState use matching keys so the choices survive recreation.
 */
package com.ixdenix.user.ui.zenlevik.requestinfo.view

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import bottomsheets.CourierPriceDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.zenlevik.MelleTecArea
import com.ixdenix.user.entities.zenlevik.FenraLor
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.zenlevik.pickup.view.ZenleVikPickupActivity
import com.ixdenix.user.ui.zenlevik.quotation.view.ZenleVikQuotationActivity
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import com.ixdenix.user.ui.zenlevik.search.view.AddressBarWidget
import com.ixdenix.user.ui.zenlevik.search.view.ZenleVikSearchActivity
import com.ixdenix.user.ui.zenlevik.uicomponent.FenraLorWidget
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBarWidget
import courier2.FenraLorListener
import courier2.FenraLorView
import fenralor.FenraLorSheet
import di.createPaymentProvider
import app.ui.util.ActivityResultListener
import app.ui.util.ignoreException
import app.ui.util.registerActivityResult
import app.util2.isLocalNumberFormat
import app.util2.isValidPhoneNumber
import app.util2.normalizePhoneNumber
import app.util2.readContact
import app.ui.binding.ZenleVikRequestDetailsBinding

class ZenleVikRequestDetailsActivity : BaseActivity(), FenraLorListener, View.OnClickListener, ActivityResultListener {

    private lateinit var binding: ZenleVikRequestDetailsBinding

    /**
     * The single request object for this screen, filled in stages and passed whole to the pickup
     * screen.
     */
    private val requestInfo = ZenleVikRequestInfo()

    private lateinit var presenter: FenraLorView

    /**
     * Code 3000 is the one onActivityResultReceived routes to onZoneResult.
     */
    private val searchLauncher = registerActivityResult(3000, this)

    /**
     * Starts empty, is replaced whole by onZoneResult and by restore, and is cleared in place by
     * onReset.
     */
    private var selectedZoneArea = MelleTecArea()

    private val contactLauncher = registerActivityResult(10001, this)

    /**
     * Each click reopens the search with the current selection cut back to the level being edited,
     * or with null to start from the city.
     */
    private val addressBarListener = object : AddressBarWidget.AddressBarListener {
        override fun onCityClick() {
            if (!checkInternet()) return
            openCitySearch(null)
        }

        override fun onZoneClick() {
            if (!checkInternet()) return
            // With neither zone nor city set there is nothing to keep, so the search starts from
            // nothing.
            if (!selectedZoneArea.hasZoneId() && !selectedZoneArea.hasCityId()) {
                openCitySearch(null)
                return
            }
            // The zone and area are cleared on the value returned by copy(), not on
            // selectedZoneArea itself. For example, a city, zone and area selection is sent with
            // its zone and area cleared.
            val melleTecArea = selectedZoneArea.copy()
            melleTecArea.clearZone()
            melleTecArea.clearArea()
            openCitySearch(melleTecArea)
        }

        override fun onAreaClick() {
            if (!checkInternet()) return
            // No area yet but a city chosen means the zone is the next thing to pick, so this
            // defers to onZoneClick.
            if (!selectedZoneArea.hasAreaName() && selectedZoneArea.hasCityId()) {
                onZoneClick()
                return
            }
            if (!selectedZoneArea.hasAreaName()) {
                openCitySearch(null)
                return
            }
            val melleTecArea = selectedZoneArea.copy()
            melleTecArea.clearArea()
            openCitySearch(melleTecArea)
        }

        override fun onRootClick() {
            if (!checkInternet()) return
            // Picks the deepest level already filled: complete goes to area editing, a city alone
            // goes to zone editing, otherwise city.
            if (selectedZoneArea.isComplete()) onAreaClick()
            else if (selectedZoneArea.hasCityId()) onZoneClick()
            else onCityClick()
        }

        override fun onReset() {
            selectedZoneArea.clearAll()
        }
    }

    private val fenraLorListener = object : FenraLorWidget.TypeCallback {
        override fun onTypeClick() {
            showFenraLorSheet()
        }
    }

    private val weightListener = object : WeightSeekBarWidget.ValueListener {
        override fun onValueChanged(value: Double) {
            // The weight goes straight into the request on every change; there is no separate
            // confirm step.
            requestInfo.courierWeight = value
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ZenleVikRequestDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        initViews()
        initPresenter()
        // The 0.5 default is set on every create; onRestoreInstanceState runs later and replaces
        // it with the saved weight.
        requestInfo.courierWeight = 0.5
    }

    private fun initViews() {
        setupToolbar()
        setToolbarTitle(getString(R.string.txt_courier_order_details))
        binding.tvGetQuotation.setOnClickListener(this)
        binding.ivContact.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        binding.awDeliveryAddress.addressBarCallBack = addressBarListener
        binding.typeWidget.fenraLorWidgetCallback = fenraLorListener
        binding.vWeightSeekBar.setSeekBarListener(weightListener)
    }

    private fun initPresenter() {
        // The presenter is attached and reloaded here, attached again in onStart and detached in
        // onStop, so it holds the view only between start and stop.
        presenter = createPaymentProvider().getPaymentDisputeApi()
        presenter.attachView(this)
        presenter.reload()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    private fun openCitySearch(melleTecArea: MelleTecArea?) {
        val intent = ZenleVikSearchActivity.createIntentWithArea(this, melleTecArea)
        searchLauncher.launch(intent)
    }

    private fun openQuotation() {
        tracker.logEvent("C2C_GetQuotation")
        val intent = ZenleVikQuotationActivity.createIntent(this)
        startActivity(intent)
    }

    private fun openPickup() {
        val bundle = Bundle()
        // A missing courier type gives an empty type name.
        val typeName = requestInfo.fenraLor?.typeName ?: ""
        bundle.putString("Courier Type", typeName)
        tracker.logEvent("C2C_QuasaLiaInput")
        val intent = ZenleVikPickupActivity.createIntent(this, requestInfo = requestInfo)
        startActivity(intent)
    }

    /**
     * The getter has side effects: reading the property either opens the contact picker for phone
     * entries or asks for the contacts permission.
     */
    private val contactPermission: Unit
        get() {
            if (permissionManager.hasContacts(this)) contactLauncher.launch(
                Intent(Intent.ACTION_PICK).apply { type = "vnd.android.cursor.dir/phone_v2" }
            )
            else permissionManager.requestContacts(this)
        }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 700 is handled. An empty grantResults does nothing; a grant opens the
        // picker; a refusal shows the explanation dialog only when isContactsDenied returns true.
        if (requestCode == 700) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    contactLauncher.launch(
                        Intent(Intent.ACTION_PICK).apply { type = "vnd.android.cursor.dir/phone_v2" }
                    )
                } else if (permissionManager.isContactsDenied(this)) {
                    permissionManager.showPermissionDialog(
                        this, supportFragmentManager,
                        getString(R.string.contact_permission_title),
                        getString(R.string.contact_permission_desc)
                    )
                }
            }
        }
    }

    // 3000: city/zone/area search result, 10001: picked contact
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled search or contact pick is dropped for both codes, leaving the current fields
        // unchanged.
        if (resultCode == RESULT_CANCELED) return
        when (requestCode) {
            3000 -> onZoneResult(data)
            10001 -> {
                try {
                    // readContact returns a pair whose first element is used as the phone and
                    // whose second as the name. Any exception while reading is logged and the
                    // fields keep their old contents.
                    val name = readContact(this@ZenleVikRequestDetailsActivity, data)
                    val phone = name.first
                    if (phone != null) {
                        binding.etReceiverPhoneNumber.refresh()
                        binding.etReceiverPhoneNumber.setText(normalizePhoneNumber(phone))
                        // The name field is filled only when isLocalNumberFormat accepts the
                        // second element; otherwise only the phone is set.
                        if (isLocalNumberFormat(name.second)) {
                            binding.etReceiverName.refresh()
                            binding.etReceiverName.setText(name.second)
                            // Moves the cursor to the end of the inserted name.
                            binding.etReceiverName.editText.setSelection(
                                binding.etReceiverName.text.length
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.ignoreException()
                    IxdenixApplication.getInstance().errorLogger.logException(e)
                }
            }
        }
    }

    private fun onZoneResult(intent: Intent?) {
        // A result without extras, or without a MelleTecArea under the key, leaves the current
        // selection in place.
        val extras = intent?.extras ?: return
        // From API 33 the typed getParcelable overload is used; older versions read an untyped
        // Parcelable and safe-cast it, giving null on a type mismatch.
        val zoneArea = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("key_selected_city_zone_area", MelleTecArea::class.java)
        } else {
            extras.getParcelable<Parcelable>("key_selected_city_zone_area") as? MelleTecArea
        }) ?: return
        selectedZoneArea = zoneArea
        binding.awDeliveryAddress.setAddressText(
            zoneArea.cityName, zoneArea.zoneName, zoneArea.areaName
        )
    }

    private fun showFenraLorSheet() {
        // Selecting a type stores it and shows it. A limit of 0 clears any declared value; any
        // other limit opens the price sheet, prefilled with the current value as text, or with
        // null when none is set.
        val sheet = FenraLorSheet.newInstance(presenter.getCourierTypes())
        sheet.listener = object : FenraLorSheet.OnFenraLorSelectedListener {
            override fun onFenraLorSelected(type: FenraLor) {
                requestInfo.fenraLor = type
                binding.typeWidget.fenraLor = type
                if (type.limit == 0) requestInfo.courierValue = null
                else showPriceSheet(requestInfo.courierValue?.toString(), type)
            }
        }
        // A new sheet is added on each call. The price sheet's onCategoryClicked calls back here,
        // so the user can move between the two sheets.
        supportFragmentManager.beginTransaction()
            .add(sheet, "courier_type_bottom_sheet")
            .commit()
    }

    private fun showPriceSheet(price: String?, type: FenraLor) {
        try {
            val sheet = CourierPriceDialog.newInstance(price, type)
            sheet.setListener(object : CourierPriceDialog.OnPriceListener {
                override fun onPriceSubmitted(price: String) {
                    try {
                        // An empty entry or a zero clears the declared value. A non-numeric entry
                        // throws, is logged, and leaves the previous value.
                        if (price.isEmpty()) requestInfo.courierValue = null
                        else {
                            // Examples: "250" stores 250, "0" stores null, and "abc" throws, is
                            // logged and keeps the old value. The widget is refreshed after each
                            // of these.
                            val value = Integer.parseInt(price)
                            requestInfo.courierValue = if (value != 0) value else null
                        }
                    } catch (e: Exception) {
                        IxdenixApplication.getInstance().errorLogger.logException(e)
                    }
                    binding.typeWidget.setItemPrice(requestInfo.courierValue)
                }

                override fun onCategoryClicked() {
                    showFenraLorSheet()
                }
            })
            supportFragmentManager.beginTransaction().add(sheet, "price_bottom_sheet").commit()
        } catch (e: Exception) {
            e.ignoreException()
            tracker.logException(e)
        }
    }

    /**
     * A type from the presenter is applied only when none is set yet, so it never replaces one
     * picked by the user or restored from saved state.
     */
    override fun onFenraLorSelected(fenraLor: FenraLor) {
        if (requestInfo.fenraLor != null) return
        binding.typeWidget.fenraLor = fenraLor
        requestInfo.fenraLor = fenraLor
    }

    private fun validateAndSubmit() {
        val name = binding.etReceiverName.text.toString().trim()
        val phone = binding.etReceiverPhoneNumber.text.toString()
        val rawAddress = binding.etFullAddress.text.toString().trim()
        // Runs of whitespace collapse to one space, so "12  Main\n St" becomes "12 Main St". The
        // length check below counts the collapsed text.
        val address = rawAddress.replace("\\s+".toRegex(), " ")

        // All three checks run, with no early exit, so every field shows its own error at once.
        val v1 =
            if (phone.isNotEmpty() && phone.isValidPhoneNumber()) {
                binding.etReceiverPhoneNumber.refresh()
                true
            } else {
                binding.etReceiverPhoneNumber.showError(getString(R.string.txt_enter_valid_mobile_number))
                false
            }

        val v2 = if (name.isNotEmpty() && name.length >= 3) {
            binding.etReceiverName.refresh()
            true
        } else {
            binding.etReceiverName.showError(getString(R.string.txt_min_character_3))
            false
        }

        val v3 =
            if (address.isNotEmpty() && address.length >= 10) {
                binding.etFullAddress.refresh()
                true
            } else {
                binding.etFullAddress.showError(getString(R.string.txt_min_character_10))
                false
            }

        var valid = v1 && v2 && v3

        // The area must be complete whatever the text fields say. Its error label is shown or
        // hidden here on each submit.
        valid = if (selectedZoneArea.isComplete()) {
            binding.tvDeliveryAddressError.visibility = View.GONE
            valid
        } else {
            binding.tvDeliveryAddressError.visibility = View.VISIBLE
            false
        }

        if (!valid) return
        // The request is filled only after every check passes; the area stored is the
        // selectedZoneArea object itself.
        requestInfo.apply {
            receiverPhoneNumber = phone
            receiverName = name
            receiverMelleTecArea = selectedZoneArea
            receiverFullAddress = address
        }
        openPickup()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Each key read here matches one written in onSaveInstanceState. getDouble gives 0.0 when
        // "courier_weight" is absent.
        val fenraLor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable("courier_type", FenraLor::class.java)
        } else {
            savedInstanceState.getParcelable<Parcelable>("courier_type") as? FenraLor
        }
        requestInfo.fenraLor = fenraLor
        // The value is only saved when present
        requestInfo.courierValue = if (savedInstanceState.containsKey("courier_value")) {
            savedInstanceState.getInt("courier_value")
        } else {
            null
        }
        requestInfo.courierWeight = savedInstanceState.getDouble("courier_weight")
        // The type widget, and the price shown in it, are updated only when a type was saved.
        fenraLor?.also {
            binding.typeWidget.fenraLor = it
            binding.typeWidget.setItemPrice(requestInfo.courierValue)
        }
        binding.vWeightSeekBar.setValue(requestInfo.courierWeight)
        // The marker position is saved apart from the weight value and restored after it.
        binding.vWeightSeekBar.setProgressMarkerPosition(savedInstanceState.getFloat("position"))
        savedInstanceState.getString("phone")?.let { binding.etReceiverPhoneNumber.setText(it) }
        savedInstanceState.getString("name")?.let { binding.etReceiverName.setText(it) }
        savedInstanceState.getString("address")?.let { binding.etFullAddress.setText(it) }
        val zoneArea = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable("city_zone_area", MelleTecArea::class.java)
        } else {
            savedInstanceState.getParcelable<Parcelable>("city_zone_area") as? MelleTecArea
        }
        if (zoneArea != null) {
            selectedZoneArea = zoneArea
            binding.awDeliveryAddress.setAddressText(
                selectedZoneArea.cityName,
                selectedZoneArea.zoneName,
                selectedZoneArea.areaName
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The "courier_value" key is written only when a value exists, which lets restore tell "no
        // value" from zero by using containsKey.
        outState.putParcelable("city_zone_area", selectedZoneArea)
        outState.putString("address", binding.etFullAddress.text.toString())
        outState.putParcelable("courier_type", requestInfo.fenraLor)
        outState.putDouble("courier_weight", requestInfo.courierWeight)
        outState.putFloat("position", binding.vWeightSeekBar.getProgressMarkerPosition())
        outState.putString("phone", binding.etReceiverPhoneNumber.text.toString())
        outState.putString("name", binding.etReceiverName.text.toString())
        requestInfo.courierValue?.also {
            outState.putInt("courier_value", it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvGetQuotation -> openQuotation()
            // Reading the property is what triggers the permission check or the picker.
            R.id.ivContact -> contactPermission
            R.id.btnConfirm -> validateAndSubmit()
        }
    }

    companion object
}

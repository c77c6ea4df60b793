/*
 * Lets the user edit a receiver's phone, name and delivery address, plus a city/zone/area
 * selection, in an always-expanded, non-draggable bottom sheet, then hands the trimmed values to a
 * ZenleVikListener. Initial values come from the ZenleVikRequestInfo that newInstance puts into
 * the arguments. Edits survive recreation through onSaveInstanceState and onViewStateRestored, and
 * the restored values override those from the arguments. Every text or area change re-runs
 * refreshSubmitButton to enable or disable submit. Area selection is delegated to the host through
 * onAddressClicked.
 */
package bottomsheets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.MelleTecArea
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import com.ixdenix.user.ui.zenlevik.search.view.AddressBarWidget
import app.ui.binding.ReceiverDetailsBinding
import app.ui.util.ignoreException
import app.util2.isLocalNumberFormat
import app.util2.normalizePhoneNumber
import app.util2.AndroidUtils
import app.util2.AppUtils

class ZenleVikInfoSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var binding: ReceiverDetailsBinding? = null
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * Set only in onAttach, when the host context implements ZenleVikListener. Otherwise every
     * callback is silently skipped.
     */
    private var listener: ZenleVikListener? = null
    /**
     * Current area selection. It starts empty, so submit stays disabled until an area passing
     * isComplete is set.
     */
    private var melleTecArea = MelleTecArea()

    companion object {
        // This is the required way to create the sheet: onViewCreated reads this argument with !!,
        // so a missing argument throws a null-pointer exception.
        fun newInstance(zenleVikRequestInfo: ZenleVikRequestInfo) =
            ZenleVikInfoSheet().apply {
                val bundle = Bundle().apply {
                    putParcelable("key_courier_request_info", zenleVikRequestInfo)
                }
                arguments = bundle
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetInputDialogStyle2)
        dialog.setOnShowListener { setupBottomSheet(it) }
        return dialog
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            behavior = BottomSheetBehavior.from(it)
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            behavior?.isHideable = false
            behavior?.isDraggable = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReceiverDetailsBinding.inflate(inflater, container, false)
        // Returns rlContent rather than the binding root, so only that subtree becomes the sheet
        // content.
        return binding?.rlContent
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("number", binding?.etReceiverPhoneNumber?.text.toString())
        outState.putString("name", binding?.etReceiverName?.text.toString())
        // The area object is saved next to the typed text so the city, zone and area survive
        // recreation.
        outState.putParcelable("city_zone_area", melleTecArea)
        outState.putString("address", binding?.etDeliveryAddress?.text.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        // getParcelable with a class argument exists only from API 33. Older versions fall back to
        // the untyped call and a safe cast.
        val requestInfo = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("key_courier_request_info", ZenleVikRequestInfo::class.java)
            } else {
                args.getParcelable<Parcelable>("key_courier_request_info") as? ZenleVikRequestInfo
            }
        }
        // setupListeners runs first, so the watchers it registers re-evaluate the button as these
        // fields are filled.
        populateFields(requestInfo!!)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated, so saved values replace the ones filled from the arguments. A
        // null bundle, as on first creation, leaves those values untouched.
        savedInstanceState?.let { bundle ->
            binding?.let { binder ->
                bundle.getString("number")?.let { binder.etReceiverPhoneNumber.setText(it) }
                bundle.getString("name")?.let { binder.etReceiverName.setText(it) }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("city_zone_area", MelleTecArea::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("city_zone_area") as? MelleTecArea
                }?.let {
                    setMelleTecArea(it)
                }
                bundle.getString("address")?.let { binder.etDeliveryAddress.setText(it) }
            }
        }
    }

    private fun setupListeners() {
        applyTextColor()
        // The !! assumes the binding was just inflated in onCreateView. Each watcher calls
        // refreshSubmitButton on every text change.
        binding!!.etReceiverPhoneNumber.editText.addTextWatcher()
        binding!!.etReceiverName.editText.addTextWatcher()
        binding!!.etDeliveryAddress.editText.addTextWatcher()
        binding?.ivClose?.setOnClickListener(this)
        binding?.btnUpdate?.setOnClickListener(this)
        binding?.ivContact?.setOnClickListener(this)
        binding?.addressBarWidget?.addressBarCallBack = addressBarCallback
    }

    private fun populateFields(item: ZenleVikRequestInfo) {
        binding?.let { binder ->
            binder.etReceiverPhoneNumber.setText(item.receiverPhoneNumber)
            binder.etReceiverName.setText(item.receiverName)
            binder.etDeliveryAddress.setText(item.receiverFullAddress)
        }
        // A copy is stored so later clear calls on this sheet's area never alter the object inside
        // the request info. receiverMelleTecArea must not be null.
        setMelleTecArea(item.receiverMelleTecArea!!.copy())
    }

    private fun applyTextColor() {
        val context = requireContext()
        val color = ContextCompat.getColor(context, R.color.text_color_normal)
        binding?.let { binder ->
            binder.etReceiverPhoneNumber.editText.setTextColor(color)
            binder.etReceiverName.editText.setTextColor(color)
            binder.etDeliveryAddress.editText.setTextColor(color)
        }

    }

    /**
     * Only onTextChanged does work. The other two callbacks are required by TextWatcher and are
     * left empty.
     */
    private fun EditText.addTextWatcher() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                refreshSubmitButton()

            override fun afterTextChanged(s: android.text.Editable?) {}
        })
    }

    private fun submitForm() {
        // Values are trimmed, so surrounding spaces never reach the listener. The area is passed
        // as the stored object, not as a copy.
        listener?.onSubmit(
            phone = binding?.etReceiverPhoneNumber?.text.toString().trim(),
            name = binding?.etReceiverName?.text.toString().trim(),
            melleTecArea = melleTecArea,
            address = binding?.etDeliveryAddress?.text.toString().trim(),
        )
    }

    private fun refreshSubmitButton() {
        val name = binding?.etReceiverName?.text.toString().trim()
        val address = binding?.etDeliveryAddress?.text.toString().trim()
        val phone = binding?.etReceiverPhoneNumber?.text.toString().trim()

        // Every rule must hold. For example, the name "Al" (2 chars) keeps the button disabled,
        // while the address "12 Main St" (exactly 10 chars after trimming) passes the length rule.
        // The isNotEmpty checks are already implied by the minimum lengths.
        binding?.btnUpdate?.isEnabled = address.isNotEmpty()
                && name.isNotEmpty()
                && name.length >= 3
                && address.length >= 10
                && AppUtils.isValidPhoneNumber(phone)
                && melleTecArea.isComplete()
    }

    /**
     * Public so the host can push a new area. It replaces the field, shows the area's three names
     * in the address bar and re-checks the button.
     */
    fun setMelleTecArea(melleTecArea: MelleTecArea) {
        this.melleTecArea = melleTecArea
        binding?.addressBarWidget?.setAddressText(
            melleTecArea.cityName,
            melleTecArea.zoneName,
            melleTecArea.areaName
        )
        refreshSubmitButton()
    }

    fun setContact(number: String, name: String?) {
        try {
            binding?.run {
                etReceiverPhoneNumber.setText(normalizePhoneNumber(number))
                // The name is filled only when isLocalNumberFormat accepts it, otherwise the
                // current name is kept. A filled name gets its cursor moved to the end.
                if (isLocalNumberFormat(name)) {
                    etReceiverName.setText(name)
                    etReceiverName.editText.setSelection(etReceiverName.text.length)
                }
            }
            refreshSubmitButton()
        } catch (ex: Exception) {
            ex.ignoreException()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ZenleVikListener) {
            listener = context
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivContact -> listener?.onContactClicked()

            // Closing only dismisses the sheet, and nothing is sent to the listener.
            R.id.ivClose -> dismissAllowingStateLoss()

            R.id.btnUpdate -> {
                // Dismissal is requested first, then submitForm reads the fields through null-safe
                // binding calls.
                dismissAllowingStateLoss()
                submitForm()
            }
        }
    }

    fun checkInternet(): Boolean {
        // When there is no connection, a snackbar appears on the dialog window with
        // Toast.LENGTH_SHORT as its duration value. Callers return early on false.
        return if (AndroidUtils.isConnected(activity)) {
            true
        } else {
            AppUtils.showSnackbar(
                dialog?.window?.decorView,
                getString(R.string.no_internet_connection),
                android.widget.Toast.LENGTH_SHORT
            )
            false
        }
    }

    interface ZenleVikListener {
        /**
         * Called with no argument to start selection from the city, or with a partly cleared copy
         * of the area.
         */
        fun onAddressClicked(melleTecArea: MelleTecArea? = null)
        fun onSubmit(phone: String, name: String, melleTecArea: MelleTecArea, address: String)
        fun onContactClicked()
    }

    private val addressBarCallback = object : AddressBarWidget.AddressBarListener {
        override fun onRootClick() {
            // Each handler checks connectivity itself, so a root click that forwards to another
            // handler checks twice.
            if (!checkInternet()) return

            // Routes by how much is set: a complete area goes to area choice, a city alone goes to
            // zone choice, and nothing set goes to city choice.
            if (melleTecArea.isComplete())
                onAreaClick()
            else if (melleTecArea.hasCityId())
                onZoneClick()
            else
                onCityClick()
        }

        override fun onCityClick() {
            if (!checkInternet()) return

            listener?.onAddressClicked()
        }

        override fun onZoneClick() {
            if (!checkInternet()) return

            // Sends a copy with zone and area cleared, so the stored selection stays unchanged
            // until setMelleTecArea replaces it.
            if (melleTecArea.hasZoneId() || melleTecArea.hasCityId()) {
                listener?.onAddressClicked(melleTecArea.copy().apply {
                    clearZone()
                    clearArea()
                })
            } else
                listener?.onAddressClicked()
        }

        override fun onAreaClick() {
            if (!checkInternet()) return
            when {
                // Without an area name, a known city restarts from zone selection and an unknown
                // one restarts from the city. With an area name, only the area is cleared in the
                // copy.
                !melleTecArea.hasAreaName() && melleTecArea.hasCityId() -> onZoneClick()

                !melleTecArea.hasAreaName() -> listener?.onAddressClicked()

                else -> listener?.onAddressClicked(melleTecArea.copy().apply {
                    clearArea()
                })
            }
        }

        override fun onReset() {
            // Unlike the click handlers, reset changes the stored area in place and does not
            // update the address bar text here.
            melleTecArea.clearAll()
            refreshSubmitButton()
        }
    }
}

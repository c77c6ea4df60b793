/*
 * Edits a courier request, made of a FenraLor type, an optional value and a weight, in a bottom
 * sheet, and hands the result to a host that implements OnConfirmListener. newInstance puts the
 * starting ZenleVikRequestInfo into the arguments, and onViewCreated binds it into the fields. The
 * fields fenraLor, bearLimit and weight are shared: the seek bar, the FenraLorSheet picker and the
 * arguments all write them. onSaveInstanceState stores them and onViewStateRestored reapplies
 * them; that callback runs after onViewCreated, so restored values override the ones from the
 * arguments. A text watcher compares the typed value with bearLimit and shows a warning when it is
 * higher.
 */
package bottomsheets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.util.formatIntPrice
import app.ui.binding.ZenleVikDetailsBinding
import app.util2.postDelayedAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.FenraLor
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBarWidget
import fenralor.FenraLorSheet

class CourierRequestSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var binding: ZenleVikDetailsBinding? = null
    private var fenraLor: FenraLor? = null
    /**
     * 0 means no limit is known, and the amount watcher then skips its check.
     */
    private var bearLimit: Int = 0
    /**
     * The starting weight is 0.5. It is replaced by courierWeight from the arguments and by every
     * seek bar change.
     */
    private var weight = 0.5

    private var listener: OnConfirmListener? = null
    private var behavior: BottomSheetBehavior<*>? = null

    /**
     * Uses the value field's window token. It is called before dismissing and before opening the
     * type picker.
     */
    private fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding?.etCourierValue?.editText?.windowToken, 0)
    }

    interface OnConfirmListener {
        /**
         * At the call site the third argument receives the typed value parsed to Int, or null when
         * the field is empty, not bearLimit.
         */
        fun onConfirm(fenraLor: FenraLor, weight: Double, bearLimit: Int?)
    }

    /**
     * The request info travels in the arguments Bundle, which the framework restores when the
     * fragment is recreated.
     */
    companion object Factory {
        fun newInstance(zenleVikRequestInfo: ZenleVikRequestInfo): CourierRequestSheet =
            CourierRequestSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("key_courier_request_info", zenleVikRequestInfo)
                }
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnConfirmListener)
            listener = context
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetInputDialogStyle).apply {
            setOnShowListener { configureBottomSheet(it) }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ZenleVikDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        // On API 33 and later the typed getParcelable is used; older versions use the untyped call
        // with a safe cast. A missing or wrong value yields null, and bindRequestInfo then does
        // nothing.
        val args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("key_courier_request_info", ZenleVikRequestInfo::class.java)
        } else {
            arguments?.getParcelable<Parcelable>("key_courier_request_info") as? ZenleVikRequestInfo
        }
        bindRequestInfo(args)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // If the key is missing, the current bearLimit is kept.
            bearLimit = it.getInt("courier_bear_limit", bearLimit)
            fenraLor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){

                it.getParcelable("courier_type", FenraLor::class.java)
            } else {
                it.getParcelable<Parcelable>("courier_type") as? FenraLor
            }
            // This reapplies the saved type's name and value-field visibility, as the picker
            // callback does.
            fenraLor?.let { type ->
                binding?.etFenraLor?.setText(type.typeName)
                binding?.etCourierValue?.visibility =
                    if (type.isValueRequired) View.VISIBLE else View.GONE
                watchAmountInput(binding?.etCourierValue?.editText!!)
            }

            val valueExist = it.getString("courier_value")
            // An empty saved value is skipped, so the text bound from the arguments stays.
            if (!valueExist.isNullOrEmpty())
                binding?.etCourierValue?.setText(valueExist)

            // getDouble returns 0.0 when the key is missing.
            weight = it.getDouble("courier_weight")
            binding?.vWeightSeekBar?.setValue(weight)
            // The marker position is stored separately, because setValue alone does not restore
            // it.
            binding?.vWeightSeekBar?.setProgressMarkerPosition(
                it.getFloat("progress_marker_position"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("courier_type", fenraLor)
        outState.putString("courier_value", binding?.etCourierValue?.text.toString())
        outState.putDouble("courier_weight", weight)
        outState.putInt("courier_bear_limit", bearLimit)
        outState.putFloat("progress_marker_position", binding!!.vWeightSeekBar.getProgressMarkerPosition())
        super.onSaveInstanceState(outState)
    }

    /**
     * Only ivCross, vFenraLor and btnUpdate are routed here, by setupListeners.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ivCross -> {
                hideKeyboard()
                // dismissAllowingStateLoss does not throw when the state has already been saved.
                dismissAllowingStateLoss()
            }
            R.id.vFenraLor -> {
                hideKeyboard()
                showFenraLorPicker()
            }
            R.id.btnUpdate -> {
                // The sheet closes before the host is told. fenraLor must already be set, and
                // the field must hold an Int, or this click throws.
                dismissAllowingStateLoss()
                // Fragment removal is committed asynchronously, so the binding is still set when
                // the text is read after dismissing.
                val courierValue = binding?.etCourierValue?.text.toString()
                listener?.onConfirm(
                    fenraLor!!,
                    weight,
                    if (courierValue.isNotEmpty()) courierValue.toInt() else null
                )
            }
        }
    }

    private fun setupListeners() {
        binding?.ivCross?.setOnClickListener(this)
        binding?.vFenraLor?.setOnClickListener(this)
        binding?.btnUpdate?.setOnClickListener(this)
        // weight follows the seek bar live and is what onConfirm and onSaveInstanceState receive.
        binding?.vWeightSeekBar?.setSeekBarListener(object : WeightSeekBarWidget.ValueListener {
            override fun onValueChanged(value: Double) {
                weight = value
            }

        })
        applyTextColors()
        watchAmountInput(binding?.etCourierValue?.editText!!)
    }

    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
            behavior = BottomSheetBehavior.from(sheet)
            // Not hideable, so swiping down cannot hide the sheet; ivCross closes it.
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior?.setHideable(false)
        }

    }

    private fun showFenraLorPicker() {
        // The picker reports back through its listener property, which is set before the add
        // transaction is committed.
        val fenraLorSheet = FenraLorSheet.newInstance()
        fenraLorSheet.listener = object : FenraLorSheet.OnFenraLorSelectedListener{
            override fun onFenraLorSelected(fenraLor: FenraLor) {
                // bearLimit takes the new type's limit, so the next text change is checked against
                // it.
                bearLimit = fenraLor.limit!!
                binding?.let {
                    it.etCourierValue.visibility = if (fenraLor.isValueRequired) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // Clearing the hidden field means a later confirm sends null: for example, a
                    // typed 300 followed by a type without a value becomes an empty string, and
                    // then null.
                    if (!fenraLor.isValueRequired) {
                        it.etCourierValue.text?.clear()
                    }
                    this@CourierRequestSheet.fenraLor = fenraLor
                    it.etFenraLor.setText(fenraLor.typeName)
                }
            }

        }
        requireActivity().supportFragmentManager.beginTransaction()
            .add(fenraLorSheet, "courier_type_bottom_sheet")
            .commit()
    }

    private fun applyTextColors() {
        binding?.let {
            it.etFenraLor.editText?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_color_normal)
            )
            it.etCourierValue.editText?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_color_normal)
            )
        }
    }

    private fun bindRequestInfo(data: ZenleVikRequestInfo?) {
        data?.let {
            fenraLor = it.fenraLor!!
            val type = it.fenraLor
            // If the type has no limit, the current bearLimit is kept.
            bearLimit = type?.limit ?: bearLimit
            binding?.run {
                etFenraLor.setText(type?.typeName)
                etCourierValue.visibility =
                    if (type?.isValueRequired == true) View.VISIBLE else View.GONE
                // A null courierValue gives setText(null), which leaves the field empty.
                etCourierValue.setText(it.courierValue?.toString())
            }
            weight = data.courierWeight
            // The seek bar is set after a short delay so the widget has been laid out
            postDelayedAction({
                binding?.vWeightSeekBar?.setValue(weight)
            }, 100L)
        }
    }

    private fun watchAmountInput(editText: EditText){
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(editable: Editable?) {
                // Warn when the entered value exceeds the liability limit of the courier type
                if (bearLimit != 0) {
                    if (editable?.isNotEmpty() == true) {
                        if (editable.toString().toInt() > bearLimit) {
                            binding?.etCourierValue?.let {
                                it.setAssistiveText(String.format(
                                    getString(R.string.txt_bear_liabilities),
                                    formatIntPrice(bearLimit, context)
                                ))
                            }
                        } else {
                            binding?.etCourierValue?.setAssistiveText(null)
                        }
                    }
                }
            }
        })
    }
}

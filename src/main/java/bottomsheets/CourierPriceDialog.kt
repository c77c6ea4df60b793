/*
 * Bottom sheet dialog that shows a FenraLor's type name and takes a price for it, then reports the
 * result through OnPriceListener. newInstance packs the optional price and the FenraLor into
 * arguments. onCreateView inflates the binding, and onViewCreated reads the arguments back in
 * setupViews. When the dialog is shown, its sheet is forced fully open. Each of the three
 * clickable views closes the dialog with the keyboard hidden, and two of them then notify the
 * listener.
 */
package bottomsheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding.CourierItemPriceBinding
import app.ui.util.formatIntPrice
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.FenraLor

class CourierPriceDialog :
        com.google.android.material.bottomsheet.BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Exists only between onCreateView and onDestroyView; every access goes through ?. so calls
     * made after the view is gone do nothing.
     */
    private var binding: CourierItemPriceBinding? = null
    /**
     * Set by the host through setListener; while it is null, submit and category clicks only close
     * the dialog.
     */
    private var listener: OnPriceListener? = null
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * Assigned in setupViews before the price watcher is attached, and the watcher reads its limit
     * on every edit.
     */
    private lateinit var fenraLor: FenraLor

    interface OnPriceListener {
        fun onPriceSubmitted(price: String)

        fun onCategoryClicked()
    }

    fun setListener(callback: OnPriceListener) {
        this.listener = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), R.style.BottomSheetInputDialogStyle)

        // The sheet container can only be found once the dialog is shown, so the expand-and-lock
        // step waits for the show event.
        dialog.setOnShowListener {
            configureBottomSheet(it)
        }
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = CourierItemPriceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun closeWithKeyboardHidden() {
        AppUtils.hideKeyboardFromBinder(
                activity,
                binding?.etPrice?.editText?.windowToken
        )
        // Allowing state loss lets the dismiss go through even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    private fun setupViews() {
        val bundle = arguments

        // newInstance stores an empty string for a null price, and this default also covers
        // missing arguments.
        val price = bundle?.getString(ARG_ITEM_PRICE) ?: ""
        // The typed getParcelable overload exists from API 33, and older versions use the
        // deprecated form with a safe cast. The !! makes a FenraLor argument mandatory, and
        // newInstance always supplies one.
        fenraLor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getParcelable(ARG_ITEM_TYPE, FenraLor::class.java)
        } else {
                @Suppress("DEPRECATION")
                bundle?.getParcelable(ARG_ITEM_TYPE) as? FenraLor
        }!!

        binding?.etCategory?.setText(fenraLor.typeName)
        // An empty price leaves the field as the layout defines it.
        if (price.isNotEmpty()) {
            binding?.etPrice?.setText(price)
        }

        // The fragment handles all three clicks itself, and onClick tells them apart by view id.
        binding?.vCategory?.setOnClickListener(this)
        binding?.btnSubmit?.setOnClickListener(this)
        binding?.ivCross?.setOnClickListener(this)

        binding?.etPrice?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows a liability hint while the entered price is above the type's limit
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val value = s.toString()
                    // The text is read as an integer and compared strictly. With a limit of 500,
                    // typing 600 shows the hint with 500 formatted as a price, while 500 or an
                    // emptied field clears it.
                    if (value.isNotEmpty() && value.toInt() > fenraLor.limit) {
                        val field = binding?.etPrice ?: return
                        val txt = getString(R.string.txt_bear_liabilities)
                                .format(formatIntPrice(fenraLor.limit, context))
                        field.setAssistiveText(txt)
                    } else binding?.etPrice?.setAssistiveText(null)
                }
            }
        })

        // Text colors are applied only while a context is attached.
        context?.let {
            binding?.etPrice?.editText?.setTextColor(ContextCompat.getColor(it, R.color.colorBlack))
            binding?.etCategory?.editText?.setTextColor(ContextCompat.getColor(it, R.color.colorBlack))
        }
    }

    private fun configureBottomSheet(dialog: DialogInterface?) {
        // The cast holds because onCreateDialog always builds a BottomSheetDialog.
        val bottomSheetDialog = dialog as com.google.android.material.bottomsheet.BottomSheetDialog
        val bottomSheet = bottomSheetDialog
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)

        bottomSheet?.let {
            behavior = BottomSheetBehavior.from(it)
            // Opening the sheet fully and turning off hiding means dragging it down cannot hide
            // it.
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior?.setHideable(false)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSubmit -> {
                // The dismiss is requested first, and the price field is read right after it.
                closeWithKeyboardHidden()
                submitPrice()
            }

            R.id.ivCross -> {
                closeWithKeyboardHidden()
            }

            R.id.vCategory -> {
                closeWithKeyboardHidden()
                listener?.onCategoryClicked()
            }
        }
    }

    private fun submitPrice() {
        // Passes the field text as it stands; the limit check only changes the hint and never
        // blocks the submission.
        listener?.onPriceSubmitted(binding?.etPrice?.text.toString())
    }

    companion object Factory {
        private const val ARG_ITEM_PRICE = "key_item_price"
        private const val ARG_ITEM_TYPE = "key_item_type"

        /**
         * The only place that sets the arguments setupViews reads; a null price is stored as an
         * empty string.
         */
        fun newInstance(price: String?, fenraLor: FenraLor) =
                CourierPriceDialog().apply {
                    arguments = Bundle().apply {
                        putString(ARG_ITEM_PRICE, price ?: "")
                        putParcelable(ARG_ITEM_TYPE, fenraLor)
                    }
                }
    }
}

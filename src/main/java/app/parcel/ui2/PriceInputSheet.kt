/*
 * Bottom sheet that shows a fixed category and an editable price, both taken from arguments
 * written by newInstance. setupViews runs in onViewCreated; it reads those arguments, locks the
 * category field and validates the price against category.limit on each edit. Results leave
 * through the Callback set by setCallback: submit passes the price text, and taps on the category
 * field or its icon cancel. The binding exists only between onCreateView and onDestroyView, which
 * is why every access is null-safe.
 */
package app.parcel.ui2

import app.ui.util.formatIntPrice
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
import app.ui.binding.ParcelItemPriceBinding
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.parcels.home.model.Category
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.content.ContextCompat

class PriceInputSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var binding: ParcelItemPriceBinding? = null
    /**
     * Assigned in setupViews; the !! there throws if the arguments or the category entry are
     * missing.
     */
    private lateinit var category: Category
    private var callback: Callback? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    companion object Factory {
        /**
         * A null price is stored as an empty string, so setupViews never sees null for it.
         */
        fun newInstance(price: String?, category: Category): PriceInputSheet {
            val args = Bundle().apply {
                putString("key_item_price", price ?: "")
                putParcelable("key_item_category", category)
            }
            val sheet = PriceInputSheet()
            sheet.arguments = args
            return sheet
        }
    }

    private fun hideKeyboard() {
        try {
            // Any exception while hiding the keyboard is logged and swallowed, so dismissal still
            // continues.
            val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun setupViews() {
        val bundle = arguments
        val itemPrice: String = if (bundle == null) "" else (bundle.getString("key_item_price") ?: "")
        // API 33 and later use the typed getParcelable; older versions use the untyped call with a
        // safe cast, so a wrong type also becomes null and fails at !!.
        category = (if (arguments == null) {
            null
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("key_item_category", Category::class.java)
            } else arguments?.getParcelable<Parcelable>("key_item_category") as? Category
        })!!

        // Focus and cursor are disabled so the category cannot be typed into; taps on it report
        // cancel instead.
        binding?.categoryField?.editText?.isFocusableInTouchMode = false
        binding?.categoryField?.editText?.isCursorVisible = false
        binding?.categoryField?.setText(category.name)
        binding?.categoryField?.editText?.setOnClickListener { onFieldClick(it) }
        binding?.categoryField?.drawableRight?.setOnClickListener { onIconClick(it) }
        // The price field is prefilled only for a non-empty argument, so an empty price leaves the
        // field as the layout defines it.
        if (itemPrice.isNotEmpty()) {
            binding?.priceField?.setText(itemPrice)
        }
        binding?.submitButton?.setOnClickListener(this)
        binding?.crossIcon?.setOnClickListener(this)
        binding?.priceField?.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s == null) {
                        return
                    }
                    // Text that is not a whole number is treated as within the max price.
                    val priceString = binding?.priceField?.text.toString()
                    // The comparison is strict. Example: with limit 5000, "5000" passes and
                    // refreshes the field, while "5001" shows the formatted limit error.
                    if (priceString.isNotEmpty() &&
                        (priceString.toBigIntegerOrNull()?.let { it > category.limit.toBigInteger() } == true)
                    ) {
                        binding?.priceField?.showError(
                                String.format(
                                        getString(R.string.txt_bear_liabilities),
                                        formatIntPrice(category.limit, context)
                                    )
                            )
                    } else {
                      binding?.priceField?.refresh()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )
        // set color black
        context?.let {
            binding?.priceField?.editText?.setTextColor(ContextCompat.getColor(it, R.color.colorBlack))
            binding?.categoryField?.editText?.setTextColor(ContextCompat.getColor(it, R.color.colorBlack))
        }

    }

    private fun onFieldClick(view: View) {
        callback?.onCancel()
    }

    private fun onIconClick(view: View) {
        callback?.onCancel()
    }

    override fun onClick(view: View?) {
        // Only the submit and cross ids are handled; clicks from any other view are ignored.
        when (view?.id) {
            R.id.btnSubmit -> submitPrice()
            R.id.ivCross -> dismissAllowingStateLoss()
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetInputDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ParcelItemPriceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no view references after its view is destroyed.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The keyboard is hidden first, while the view and its window token may still be
        // reachable.
        hideKeyboard()
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
        // Cleared after the call so the listener fires at most once.
        dismissListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun submitPrice() {
        // Sends the field's current text as typed; the sheet stays open after submitting.
        callback?.onSubmit(binding?.priceField?.text.toString())
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Implemented by the host to receive cancel requests and the submitted price string.
     */
    interface Callback {
        fun onCancel()
        fun onSubmit(price: String)
    }
}

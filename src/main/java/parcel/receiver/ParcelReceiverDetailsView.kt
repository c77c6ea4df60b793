/*
 * Builds the receiver-details form from a data-bound layout around a ParcelDeliveryDetailsInfo
 * that it edits in place. The constructor validates the details before binding them, then wires
 * the click and editor listeners. The confirm button's state is driven from outside through
 * disableNextButton and updateNextButton. Contact picks arrive through updateContact, which writes
 * the cleaned number and, when suitable, the name into the same details object. Submitting hides
 * the keyboard and hands that object to the ReceiverDetailsListener, which also receives
 * contact-button taps.
 */
package parcel.receiver

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.ui.binding.PrireToBinding2
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo

class ParcelReceiverDetailsView(private val context: Context, private val details: ParcelDeliveryDetailsInfo) : View.OnClickListener {

    private val binding: PrireToBinding2
    private var listener: ReceiverDetailsListener? = null

    /**
     * Tags stored on the editors so the IME-next handler knows which field to move to.
     */
    private val nameTag = "name"
    private val numberTag = "number"
    private val textColor = "#000000"

    val root: View
        get() = binding.root

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_parcel_receiver_details, null, false)
        // Runs before setDetails, so the object is already validated when the layout first reads
        // it.
        details.validateDeliveryInfo()
        binding.setDetails(details)
        initViews()
    }

    fun setListener(listener: ReceiverDetailsListener) {
        this.listener = listener
    }

    fun disableNextButton() {
        binding.confirmButton.isEnabled=false
    }

    /**
     * Only ever enables the button; turning it off again is left to disableNextButton.
     */
    fun updateNextButton() {
        if (details.isValidDeliveryInfo) {
            binding.confirmButton.isEnabled=true
        }
    }

    fun updateContact(number: String, name: String?) {
        // Strip separators and the leading country code
        details.receiverPhoneNumber = number.replace("-", "").replace("+", "").replace(" ", "").removePrefix("88")
        // Only take the contact name when it does not look like a phone number
        if (!name.isNullOrEmpty() && name[0] != '+' && name[0] !in '0'..'9') {
            // A null, empty or number-like name leaves the previous receiverName untouched.
            details.receiverName = name
        }
    }

    private fun submit() {
        hideKeyboard()
        // Without a listener, submitting only hides the keyboard.
        if (listener != null) {
            listener!!.onDetailsSubmit(details)
        }
    }

    private fun setupEditor(text: EditText, tag: String) {
        text.tag = tag
        text.imeOptions = EditorInfo.IME_ACTION_NEXT
        // Returning false lets the default editor action still run after the focus move.
        text.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                val tag1 = v.tag.toString()
                focusField(tag1)
            }
            false
        }
    }

    /**
     * numberTag moves focus to dropField and nameTag moves it to pickupField, with the cursor
     * placed at the end of that field's text.
     */
    private fun focusField(tag: String) {
        if (tag == numberTag) {
            binding.dropField.setText(binding.dropField.text.toString())
            binding.dropField.editText.requestFocus()
            binding.dropField.editText.setSelection(binding.dropField.text.length)
        } else if (tag == nameTag) {

            binding.pickupField.setText(binding.pickupField.text.toString())
            binding.pickupField.editText.requestFocus()
            binding.pickupField.editText.setSelection(binding.pickupField.text.length)
        }
    }

    private fun hideKeyboard() {
        try {
            // Uses the first field that is still attached to a window; if none is attached,
            // nothing is hidden.
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (binding.pickupField.windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(binding.pickupField.windowToken, 0)
            } else if (binding.dropField.windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(binding.dropField.windowToken, 0)
            } else if (binding.noteField.windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(binding.noteField.windowToken, 0)
            }
        } catch (ex: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(ex)
        }

    }

    private fun initViews() {
        binding.confirmButton.setOnClickListener (this)
        binding.iconImage.setOnClickListener(this)
        binding.pickupField.editText.setTextColor(Color.parseColor(textColor))
        binding.dropField.editText.setTextColor(Color.parseColor(textColor))
        binding.noteField.editText.setTextColor(Color.parseColor(textColor))

        // The note editor carries numberTag and the drop editor carries nameTag, so IME-next moves
        // from note to drop to pickup through focusField.
        setupEditor(binding.noteField.editText, numberTag)
        setupEditor(binding.dropField.editText, nameTag)

    }

    override fun onClick(v: View?) {
        // Dispatches on the clicked view's id; any other id is ignored.
        when (v?.id) {
            R.id.btnNext -> {
                submit()
            }
            R.id.ivContact -> {
                if (listener != null) {
                    listener!!.onContactClick()
                }
            }
        }
    }

    interface ReceiverDetailsListener {
        fun onDetailsSubmit(details: ParcelDeliveryDetailsInfo)
        fun onContactClick()
    }
}

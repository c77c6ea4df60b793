/*
 * Collects a name for a funding source in a bottom sheet and hands the trimmed text to Callback.
 * newInstance serializes the FundingSourceEntity into the arguments and sets the callback field.
 * onViewCreated reads the entity back, binds the views, fills in the beneficiary name, account
 * number and logo, then asks for the keyboard on the name field. While the user types, a watcher
 * enables submit only when there are at least 3 characters after trimming. Submit and close both
 * hide the keyboard and dismiss the sheet, but only submit calls back.
 */
package app.payment.beneficiary

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.R
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.extensions.getSerializableCompat
import app.extensions.loadImage
import app.mvp.base.BaseBottomSheet
import app.pay.status.FundingSourceEntity
import ixdenix.connect.hideKeyboard
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

class BeneficiaryNameSheet : BaseBottomSheet() {

    private var callback: Callback? = null

    private lateinit var nameInput: EditText

    private lateinit var submitButton: LoadingButtonPay

    private lateinit var nameText: TextView

    private lateinit var sourceLogo: ImageView

    private lateinit var accountNumberText: TextView

    private lateinit var closeIcon: View

    companion object Factory {
        fun newInstance(mfsSourceEntity: FundingSourceEntity, bottomSheetCallBack: Callback): BeneficiaryNameSheet {
            val instance = BeneficiaryNameSheet()
            instance.callback = bottomSheetCallBack

            val bundle = Bundle()
            bundle.putSerializable("mfs_source_entity", mfsSourceEntity)
            instance.arguments = bundle

            return instance
        }
    }

    private fun bindViews(view: View) {
        nameText = view.findViewById(R.id.tvBeneficiaryName)
        nameInput = view.findViewById(R.id.etBeneficiaryName)
        submitButton = view.findViewById(R.id.btnSubmit)
        sourceLogo = view.findViewById(R.id.ivSourceLogo)
        accountNumberText = view.findViewById(R.id.tvAccountNumber)
        closeIcon = view.findViewById(R.id.closeIv)

        // The 20-character cap applies to the raw input, so leading and trailing spaces count
        // toward it even though they are trimmed on submit.
        nameInput.filters = arrayOf(InputFilter.LengthFilter(20))

        // Submit is only enabled once the name has at least 3 characters.
        nameInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Length is counted after trimming, matching the name that is submitted.
                submitButton.setButtonEnable(s.trim().length >= 3)
            }
        })

        submitButton.setOnClickListener(::onSubmitClicked)

        closeIcon.setOnClickListener(::onCloseClicked)
    }

    /**
     * Hides the keyboard while the field is still attached, then dismisses and reports the text;
     * for example, "  abc " is passed as "abc".
     */
    private fun onSubmitClicked(view: View) {
        nameInput.hideKeyboard()
        dismiss()
        callback?.onNameSubmitted(nameInput.text.toString().trim())
    }

    private fun onCloseClicked(view: View) {
        nameInput.hideKeyboard()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Not cancelable, so the sheet closes only through the close icon or submit.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogInputStyle)
        setCancelable(false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val inflaterContext = LayoutInflater.from(context)
        return inflaterContext.inflate(R.layout.beneficiary_name_bottom_sheet_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the entity, the method returns before bindViews, so no fields are filled and no
        // listeners are attached.
        val fundingSource = arguments?.getSerializableCompat("mfs_source_entity", FundingSourceEntity::class.java) ?: return
        bindViews(view)
        nameText.text = fundingSource.beneficiaryName
        accountNumberText.text = fundingSource.mfsAccountNumber
        sourceLogo.loadImage(fundingSource.icon, R.drawable.ic_source_placeholder)

        PayUtils.showKeyboardDelayed(requireContext(), nameInput, 300)
    }

    /**
     * onNameSubmitted receives the trimmed input after the sheet has been dismissed.
     */
    interface Callback {
        fun onNameSubmitted(name: String)
    }
}

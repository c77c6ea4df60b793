/*
 * Shows a bottom sheet with a title and two options, edit and remove, and reports the chosen
 * option through Callback. newInstance puts the title in the fragment arguments and sets the
 * callback field directly. onViewCreated then binds the views, fills in the title and wires the
 * clicks, and every option dismisses the sheet before calling back. Touch listeners swap in
 * pressed colors and icons without consuming events, so the debounced click handlers still run.
 * After the first layout pass the title gets a right margin if its measured width reaches past the
 * close icon.
 */
package app.payment.beneficiary

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.R
import app.ui.util.dpToPx
import app.ui.util.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.onDebouncedClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BeneficiaryEditSheet : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance and not saved in the arguments; when it is null, tapping an option
     * still dismisses the sheet but reports nothing.
     */
    private var callback: Callback? = null

    private lateinit var removeBeneficiaryLayout: RelativeLayout

    private lateinit var editBeneficiaryLayout: RelativeLayout

    private lateinit var closeIcon: View

    private lateinit var editDetailsIcon: View

    private lateinit var removeBeneficiaryIcon: View

    private lateinit var beneficiaryNameText: TextView

    interface Callback {
        fun onRemoveClicked()
        fun onEditClicked()
    }

    companion object Factory {
        /**
         * The title is stored under "sheet_title", the same key that bindViews reads back.
         */
        fun newInstance(title: String, bottomSheetCallBack: Callback): BeneficiaryEditSheet {
            val instance = BeneficiaryEditSheet()
            instance.callback = bottomSheetCallBack

            val bundle = Bundle()
            bundle.putString("sheet_title", title)
            instance.arguments = bundle

            return instance
        }
    }

    private fun bindViews(view: View) {
        closeIcon = view.findViewById(R.id.closeIv)
        editBeneficiaryLayout = view.findViewById(R.id.rlEditBeneficiary)
        removeBeneficiaryLayout = view.findViewById(R.id.rlRemoveBeneficiary)
        editDetailsIcon = view.findViewById(R.id.ivEditDetails)
        removeBeneficiaryIcon = view.findViewById(R.id.ivRemoveBeneficiary)
        beneficiaryNameText = view.findViewById(R.id.tvBeneficiaryName)

        // If the arguments are missing, the safe call yields null and the title is left blank.
        beneficiaryNameText.text = arguments?.getString("sheet_title")

        closeIcon.onDebouncedClick { dismiss() }

        // Dismisses before calling back, so the sheet is already closing when the host reacts.
        editBeneficiaryLayout.onDebouncedClick {
            dismiss()
            callback?.onEditClicked()
        }

        removeBeneficiaryLayout.onDebouncedClick {
            dismiss()
            callback?.onRemoveClicked()
        }

        // Posting delays the check until the view has been laid out; run directly, width and x
        // would not yet be measured.
        beneficiaryNameText.post {
            adjustNameMargin()
        }
    }

    // Keeps the title clear of the close icon when it would run underneath it.
    private fun adjustNameMargin() {
        // Example: a close icon at x = 300 px gives 280, so a 290 px wide title gets the 76 dp
        // right margin and a 250 px title is left as is; the margin is only ever added, never
        // removed.
        val deletePosX = closeIcon.x - 20
        val nameWidth = beneficiaryNameText.width
        if (deletePosX < nameWidth) {
            val params = beneficiaryNameText.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, requireContext().dpToPx(76), 0)
            beneficiaryNameText.layoutParams = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate builds the dialog. Because the sheet is not
        // cancelable, back and outside taps do not close it; only the close icon and the two
        // options do.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle)
        setCancelable(false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val inflaterContext = LayoutInflater.from(context)
        return inflaterContext.inflate(R.layout.beneficiary_options_bottom_sheet_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before the touch listeners are set, because those listeners read the
        // lateinit fields.
        bindViews(view)

        setEditTouchListener()
        setRemoveTouchListener()
    }

    // Shows the pressed look while touched; returns false so the click still fires.
    @SuppressLint("ClickableViewAccessibility")
    private fun setRemoveTouchListener() {
        removeBeneficiaryLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    removeBeneficiaryLayout.setBackgroundColor(requireContext().getColorCompat(R.color.pressed_background))
                    removeBeneficiaryIcon.background = requireContext().getDrawableCompat(R.drawable.ic_remove_beneficiary_pressed)
                }

                // CANCEL also restores the default look, so a gesture taken over by a parent does
                // not leave the row shown as pressed; MOVE is ignored.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    removeBeneficiaryLayout.setBackgroundColor(requireContext().getColorCompat(R.color.default_background))
                    removeBeneficiaryIcon.background = requireContext().getDrawableCompat(R.drawable.ic_remove_beneficiary)
                }
            }

            return@setOnTouchListener false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setEditTouchListener() {
        // Handles press and release the same way as the remove row, using the edit icon drawables.
        editBeneficiaryLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    editBeneficiaryLayout.setBackgroundColor(requireContext().getColorCompat(R.color.pressed_background))

                    editDetailsIcon.background = requireContext().getDrawableCompat(R.drawable.ic_edit_details_pressed)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    editBeneficiaryLayout.setBackgroundColor(requireContext().getColorCompat(R.color.default_background))

                    editDetailsIcon.background = requireContext().getDrawableCompat(R.drawable.ic_edit_details)
                }
            }

            return@setOnTouchListener false
        }
    }
}

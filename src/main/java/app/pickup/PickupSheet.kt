/*
 * Drives a bottom sheet that shows a chosen pickup address, an optional directions field and a
 * confirm button, forwarding clicks and sheet state changes to a PickupListener. Construction
 * replaces the container's children with the inflated layout and starts the sheet hidden. Heights
 * for the expand animation are measured only when the sheet first reaches the collapsed state.
 * Until then expand() and collapse() do nothing. Callers push address data through setState, which
 * either fills the sheet via showAddress or clears it and expands.
 */
package app.pickup

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.ui.binding.BottomSheetCourierPickupConfirmBinding
import app.ui.util.getDimensionCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.R
import com.ixdenix.user.ui.base.LocationData

internal class PickupSheet(
    view: ViewGroup,
    private val setLocationMode: Boolean,
    private val onPickupConfirmListener: PickupListener
) : View.OnClickListener {
    /**
     * The container that receives the layout, whose height is animated, and whose
     * BottomSheetBehavior is controlled.
     */
    private val rootView = view
    private val context: Context = view.context
    private val binding = BottomSheetCourierPickupConfirmBinding.inflate(LayoutInflater.from(context))
    /**
     * Both heights stay 0 until the collapsed-state callback measures them, and expand/collapse
     * check expandedHeight for that reason.
     */
    private var expandedHeight = 0
    private var collapsedHeight = 0
    private var expanded = false
    private var bottomSheetBehavior: BottomSheetBehavior<*>

    init {
        // Any existing children are removed so repeated construction on the same container does
        // not stack layouts.
        rootView.removeAllViews()
        view.addView(binding.getRoot())
        binding.title.setText(context.getString(if (setLocationMode) R.string.set_location else R.string.txt_add_pickup_location))
        binding.additionalDirectionField.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.additionalDirectionField.editText.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        binding.additionalDirectionField.visibility = if (setLocationMode) View.GONE else View.VISIBLE
        binding.titleDirection.visibility = if (setLocationMode) View.GONE else View.VISIBLE
        bottomSheetBehavior = BottomSheetBehavior.from(rootView)
        // 5 is BottomSheetBehavior.STATE_HIDDEN. setBottomSheetState also makes the sheet hideable
        // so this state is accepted.
        setBottomSheetState(5)
        rootView.visibility = View.VISIBLE
        bindClickListeners()
        setupBottomSheetCallback(binding.getRoot())
        setupAddressWatcher()
    }

    /**
     * Only acts from the collapsed flag state, so repeated calls do not restart the animation.
     */
    private fun expand() {
        if (expandedHeight <= 0 || expanded) return
        expanded = true
        animateHeight(rootView, collapsedHeight, expandedHeight)
    }

    private fun bindClickListeners() {
        binding.pickupAddressLayout.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.bookmarkAddressIcon.setOnClickListener(this)
    }

    private fun collapse() {
        if (expandedHeight <= 0 || !expanded) return
        expanded = false
        animateHeight(rootView, expandedHeight, collapsedHeight)
    }

    /**
     * Animates over 300 ms. Each frame writes the value into the view's layout height and requests
     * a layout.
     */
    private fun animateHeight(view: View, from: Int, to: Int) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener { applyAnimatedHeight(view, it) }
        animator.duration = 300
        animator.start()
    }

    /**
     * Fills the sheet with an address and collapses it. The confirm rule runs after setText, so it
     * overrides whatever the text watcher set during setText. For example, "Gate" (4 characters)
     * leaves confirm disabled and "Gate 3" enables it. In set-location mode confirm is always
     * enabled.
     */
    fun showAddress(title: String?, address: String?) {
        binding.addressHint.visibility = View.VISIBLE
        binding.pickupAddressText.text = title
        if (address == null || address.isEmpty()) {
            binding.additionalDirectionField.setText("")
            binding.confirmButton.isEnabled = setLocationMode
        } else {
            binding.additionalDirectionField.setText(address)
            binding.confirmButton.isEnabled = (setLocationMode || address.length > 4)
        }
        binding.additionalDirectionField.editText.clearFocus()
        // Moving focus to the hidden dummy field takes focus away from the directions field. After
        // 1000 ms resetAfterDelay clears that focus and re-enables the address row.
        binding.dummyEditText.requestFocus()
        collapse()
        Handler(Looper.getMainLooper()).postDelayed({ resetAfterDelay(this) }, 1000)
    }

    /**
     * Both confirm and save pass the directions text as it is, untrimmed.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnConfirm -> onPickupConfirmListener.onConfirmClicked(binding.additionalDirectionField.editText.text.toString())
            R.id.ivBookmarkAddress -> onPickupConfirmListener.onSaveAddress(binding.additionalDirectionField.editText.text.toString())
            R.id.pickupAddress -> onPickupConfirmListener.onPickupAddressClicked()
        }
    }

    /**
     * State 1 shows the address only when data is non-null and complete, otherwise nothing
     * changes. State 2 expands and blanks the sheet with the address row and confirm disabled. Any
     * other value is ignored.
     */
    fun setState(state: Int, data: LocationData?) {
        when (state) {
            1 -> if (data != null && data.isComplete()) {
                showAddress(data.addressName, data.additionalInfo)
            }

            2 -> {
                expand()
                binding.addressHint.visibility = View.GONE
                binding.pickupAddressText.text = ""
                binding.pickupAddressLayout.isEnabled = false
                binding.confirmButton.isEnabled = false
            }
        }
    }

    /**
     * Hiding is allowed only while state 5 is requested, so the user cannot swipe the sheet away
     * from any other state.
     */
    fun setBottomSheetState(state: Int) {
        bottomSheetBehavior.isHideable = state == 5
        bottomSheetBehavior.state = state
    }

    private fun setupBottomSheetCallback(view: View) {
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                onPickupConfirmListener.onSheetStateChanged(newState)
                // expandedHeight is the directions field height plus the confirm button height
                // plus the dimension resource, measured while the sheet is collapsed.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    collapsedHeight = view.height
                    expandedHeight =
                        binding.additionalDirectionField.height + binding.confirmButton.height + context.getDimensionCompat(
                            R.dimen.default_16dp
                        ).toInt()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun setupAddressWatcher() {
        binding.additionalDirectionField.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Outside set-location mode, confirm is enabled when the trimmed text is longer than 4
            // characters. For example, "  abc  " trims to 3 and disables it.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (setLocationMode) return
                binding.confirmButton.isEnabled =
                    (sequence?.trim() ?: "").length > 4
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }

    /**
     * The container's current laid-out height, which the expand and collapse animation changes.
     */
    val containerHeight: Int
        get() = rootView.height

    val sheetState: Int
        get() = bottomSheetBehavior.state

    /**
     * Callbacks for the sheet. onSheetStateChanged receives every BottomSheetBehavior state change
     * before the height measurement runs.
     */
    interface PickupListener {
        fun onSaveAddress(address: String)
        fun onSheetStateChanged(state: Int)
        fun onPickupAddressClicked()
        fun onConfirmClicked(address: String)
    }

    companion object {
        private fun resetAfterDelay(sheet: PickupSheet) {
            sheet.binding.pickupAddressLayout.isEnabled = true
            sheet.binding.dummyEditText.clearFocus()
        }

        /**
         * The animator is created with ofInt, so animatedValue is an Int and the cast holds.
         */
        private fun applyAnimatedHeight(view: View, animation: ValueAnimator) {
            val layoutParams = view.layoutParams
            layoutParams.height = animation.animatedValue as Int
            view.requestLayout()
        }
    }
}

/*
 * Shows a safety checklist in a bottom sheet, built by buildCovidChecklist from the ride type set
 * through setParams. From the ride flow, the button keeps the checklist's action title, and a tap
 * dismisses the sheet and posts an UnderstoodEvent on the default EventBus. Otherwise the button
 * reads txt_understood and only dismisses. The dialog's show listener expands the sheet and blocks
 * swipe-to-dismiss, and the view binding lives only between onCreateView and onDestroyView.
 */
package app.brabevik

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import app.holder.UnderstoodEvent
import app.ui.binding.DialogSafetyChecklistBinding
import app.util2.buildCovidChecklist
import org.greenrobot.eventbus.EventBus

class SafetyInfoDialog : BottomSheetDialogFragment() {
    private var _binding: DialogSafetyChecklistBinding? = null
    private val binding get() = _binding!!

    /**
     * If setParams is not called before the view is created, the checklist is built for ride type
     * 0 outside the ride flow.
     */
    private var rideType = 0
    private var fromRideFlow = false

    // Opens the sheet fully and keeps it from being swiped away
    private fun expandSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet: FrameLayout? =
            bottomSheetDialog.findViewById(R.id.design_bottom_sheet)

        if (bottomSheet != null) {
            val behavior: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from(bottomSheet)
            // Peek height in pixels, larger than the sheet so the collapsed state shows all of it.
            behavior.setPeekHeight(6000)
            behavior.setHideable(false)
        }
    }

    /**
     * Must run before onViewCreated, which reads both values once through populate.
     */
    fun setParams(rideType: Int, isRideFlow: Boolean) {
        this.rideType = rideType
        this.fromRideFlow = isRideFlow
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.setOnShowListener { di -> expandSheet(di) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSafetyChecklistBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populate(view)
    }

    private fun populate(view: View) {
        // The third argument is the inverse of fromRideFlow and is passed on unchanged.
        val safetyCheckListEntity = buildCovidChecklist(view.context, rideType, !fromRideFlow)

        binding.apply {
            tvTitle.text = safetyCheckListEntity.title
            tvSubtitle.text = safetyCheckListEntity.subTitle
            btnSendRequest.text = safetyCheckListEntity.actionTitle

            val safetyItemAdapter = SafetyItemAdapter(safetyCheckListEntity.safetyItems)

            rvSafetyList.layoutManager = LinearLayoutManager(this@SafetyInfoDialog.activity)
            rvSafetyList.adapter = safetyItemAdapter
            rvSafetyList.setHasFixedSize(true)

            // Overwrites the actionTitle set above, so outside the ride flow the label is
            // txt_understood.
            if (!fromRideFlow) btnSendRequest.text = getString(R.string.txt_understood)

            btnSendRequest.setOnClickListener {
                onUnderstoodClicked(it)
            }
        }
    }

    private fun onUnderstoodClicked(view: View) {
        dismiss()

        // Posted after dismiss is requested; outside the ride flow nothing is posted.
        if (fromRideFlow) EventBus.getDefault().post(UnderstoodEvent())
    }
}

/*
 * Shows one ride's fare breakdown in a bottom sheet, with a close icon and a done button that both
 * dismiss it. The caller hands over the receipt groups through setFareReceipt before the view is
 * created. onViewCreated then renders only the first group, and an empty list leaves the list
 * without an adapter. Receipts are kept in a plain field rather than in arguments, so an instance
 * recreated by the system starts with no receipts. When the dialog is shown, expandBottomSheet
 * sets a peek height and disables hiding.
 */
package app.brabevik

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ride.receipt.ReceiptAdapter
import app.ui.binding.DialogRideFareDetailsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity

class FareReceiptSheet : AppCompatDialogFragment() {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Each inner list is one receipt group; only the group at index 0 is ever displayed.
     */
    private val fareReceipts = ArrayList<ArrayList<RideReceiptEntity>>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialog).apply {
            setOnShowListener { expandBottomSheet(it) }
        }
    }

    private fun expandBottomSheet(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior: BottomSheetBehavior<FrameLayout?> = BottomSheetBehavior.from(bottomSheet)
        // A fixed peek height in pixels. Unlike the state forcing in the bidding sheet, nothing
        // here sets the state or reacts to drags; hiding is the only thing prevented.
        behavior.peekHeight = 6000
        behavior.isHideable = false
    }

    private var _binding: DialogRideFareDetailsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogRideFareDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setFareReceipt(fareReceipt: ArrayList<ArrayList<RideReceiptEntity>>) {
        // Replaces any earlier receipts. The inner lists are held by reference, so later changes
        // the caller makes to them show up here.
        fareReceipts.clear()
        fareReceipts.addAll(fareReceipt)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // If the commit throws IllegalStateException, it is logged and the sheet does not appear.
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun setupViews() {
        // With no receipt groups, the list is left without a layout manager or adapter.
        if (fareReceipts.size > 0) {
            binding.rvFareReceipt.layoutManager = LinearLayoutManager(context)
            binding.rvFareReceipt.isNestedScrollingEnabled = false
            binding.rvFareReceipt.adapter = ReceiptAdapter(fareReceipts[0], false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        binding.ivClose.setOnClickListener { onCloseClicked(it) }
        binding.btnClose.setOnClickListener { onDoneClicked(it) }
    }

    private fun onCloseClicked(v: View?) {
        // Close and done behave the same; when no dialog exists, nothing happens.
        dialog?.dismiss()
    }

    private fun onDoneClicked(v: View?) {
        dialog?.dismiss()
    }
}

/*
 * Shows cancellation reasons as a single-choice list in a bottom sheet and reports the chosen
 * index when the user submits. The caller shows the dialog, then calls setReasons, which swaps the
 * loading shimmer for the list and a disabled submit button. Row taps arrive through
 * onReasonSelected, which moves the selection flag and enables submit. The button then hands
 * selectedPosition to the ConfirmListener.
 */
package ui.cancelreason

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.CancellationReasonBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import app.ui.util.ignoreException

class ReasonDialog : AppCompatDialogFragment(), ReasonListAdapter.ReasonSelectListener {

   /**
    * Set in onCreateView and cleared in onDestroyView. Every view access uses ?., so calls made
    * while no view exists are skipped.
    */
   private var binding: CancellationReasonBinding? = null
   private var adapter: ReasonListAdapter? = null
   private val reasons = ArrayList<CancellationReasonModel>()
   /**
    * Index of the flagged row. It starts at 0, so the first selection clears row 0's flag, which
    * has no effect if that flag was never set.
    */
   private var selectedPosition = 0
   private var confirmListener: ConfirmListener? = null

   interface ConfirmListener {
      fun onConfirm(pos: Int)
   }

   private fun expandBottomSheet(dialogInterface: DialogInterface): Unit {
      val bottomSheetDialog = dialogInterface as BottomSheetDialog
      val bottomSheet: FrameLayout? =
         bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
      bottomSheet?.let { layout ->
         val behavior = BottomSheetBehavior.from(layout)
         behavior.let {
            // A peek height of 6000 px, with hiding turned off, stops the sheet from being swiped
            // closed.
            it.setPeekHeight(6000)
            it.setHideable(false)
         }
      }
   }

   fun setReasons(reasons: ArrayList<CancellationReasonModel>, listener: ConfirmListener?) {
      this.reasons.clear()
      this.reasons.addAll(reasons)
      this.confirmListener = listener
      binding?.shimmerLayout?.visibility = View.GONE
      binding?.reasonsList?.visibility = View.VISIBLE
      binding?.submitButton?.visibility = View.VISIBLE
      binding?.submitButton?.isEnabled = false
      // The adapter gets the caller's list, but this.reasons holds the same model objects, so
      // flags changed in onReasonSelected show when a row is rebound.
      adapter = ReasonListAdapter(reasons, this)
      binding?.reasonsList?.adapter = adapter
   }

   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      return BottomSheetDialog(requireContext(),R.style.BottomSheetDialog).apply {
         setOnShowListener { dialogInterface -> expandBottomSheet(dialogInterface) }
      }
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      binding = CancellationReasonBinding.inflate(inflater, container, false)
      return binding?.rootView
   }

   override fun onDestroyView() {
      super.onDestroyView()
      binding = null
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      binding?.reasonsList?.layoutManager = layoutManager
      binding?.reasonsList?.itemAnimator = DefaultItemAnimator()
      binding?.submitButton?.setOnClickListener {
         onConfirmClick()
      }
   }

   override fun show(manager: FragmentManager, tag: String?) {
      // Committing after the host's state is saved throws IllegalStateException. The exception is
      // logged, and the dialog is simply not shown instead of crashing.
      try {
         val transaction = manager.beginTransaction()
         transaction.add(this, tag)
         transaction.commit()
      } catch (ex: IllegalStateException) {
         ex.ignoreException()
         IxdenixApplication.getInstance().errorLogger.logException(ex)
      }
   }

   override fun onReasonSelected(position: Int) {
      binding?.submitButton?.isEnabled = true
      // For example, with row 0 flagged, tapping row 2 clears row 0, redraws it, then flags row 2
      // and redraws it.
      reasons[selectedPosition].isSelected = false
      adapter?.notifyItemChanged(selectedPosition)
      selectedPosition = position
      reasons[selectedPosition].isSelected = true
      adapter?.notifyItemChanged(selectedPosition)
   }

   private fun onConfirmClick() {
      confirmListener?.onConfirm(selectedPosition)
   }
}

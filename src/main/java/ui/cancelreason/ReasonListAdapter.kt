/*
 * Binds each CancellationReasonModel to a ReasonViewHolder row and passes taps to a
 * ReasonSelectListener such as ReasonDialog.
 */
package ui.cancelreason

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CancellationReasonItemBinding

/**
 * Holds the caller's list itself rather than a copy, so flag changes made elsewhere appear once
 * notifyItemChanged rebinds that row.
 */
class ReasonListAdapter(
   private val reasons: ArrayList<CancellationReasonModel>,
   private val listener: ReasonSelectListener
) : RecyclerView.Adapter<ReasonViewHolder>() {

   interface ReasonSelectListener {
      fun onReasonSelected(position: Int)
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
      val binding = CancellationReasonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return ReasonViewHolder(binding)
   }

   override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
      holder.bind(reasons[position], listener)
   }

   override fun getItemCount(): Int {
      return reasons.size
   }

}

/*
 * Draws one reason as a radio button and reports user checks back by adapter position.
 */
package ui.cancelreason

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CancellationReasonItemBinding

class ReasonViewHolder(private val binding: CancellationReasonItemBinding) :
   RecyclerView.ViewHolder(binding.root) {

   fun bind(reasonModel: CancellationReasonModel, listener: ReasonListAdapter.ReasonSelectListener) {
      binding.radioButton.text = reasonModel.title
      binding.radioButton.isChecked = reasonModel.isSelected
      binding.radioButton.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
         if (!compoundButton.isPressed) return@setOnCheckedChangeListener
         when (isChecked) {
            true -> listener.onReasonSelected(this@ReasonViewHolder.bindingAdapterPosition)
            false -> Unit
         }
      }
   }
}

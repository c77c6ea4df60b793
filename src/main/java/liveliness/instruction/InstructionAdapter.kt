/*
 * Feeds a list of instruction strings into a RecyclerView, inflating one row per entry and giving
 * each row its text, its number and the total count.
 */
package liveliness.instruction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.LayoutRes

class InstructionAdapter constructor(
   private val list: ArrayList<String>
) : RecyclerView.Adapter<InstructionViewHolder>() {

   override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
   ): InstructionViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(
         LayoutRes.instructionItem, parent, false
      )
      return InstructionViewHolder(view)
   }

   override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
      // Rows are numbered from 1, so the last row is the one whose number equals itemCount.
      holder.bind(list[position], position + 1, itemCount)
   }

   override fun getItemCount(): Int = list.size
}

/*
 * Holds a branch row's name text and selection icon, looked up once per holder, and bind fills the
 * name and shows the icon only for the selected row.
 */
package app.bank.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import bankinfo.BankBranch

class BankBranchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val nameText: TextView = itemView.findViewById(R.id.tvName)
    private val selectedIcon: ImageView = itemView.findViewById(R.id.selectedIv)

    fun bind(bankBranchEntity: BankBranch, selected: Boolean) {
        nameText.text = bankBranchEntity.name

        // GONE also frees the icon's space, unlike INVISIBLE.
        selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
    }
}

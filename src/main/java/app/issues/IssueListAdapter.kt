/*
 * RecyclerView adapter that shows Issue titles in card rows and reports a tap with the row
 * position and its Issue. setIssues replaces the whole list and then redraws every row. The click
 * handler is attached once, when a holder is created. It reads the holder's position at tap time,
 * so a recycled holder reports the item it shows now. setItemClickListener can swap the listener
 * or set it to null at any time; with null, taps do nothing.
 */
package app.issues

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.hint.Issue

class IssueListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataSet = arrayListOf<Issue>()
    private var clickListener: ((Int, Issue) -> Unit)? = null
    fun setIssues(issues: List<Issue>) {
        dataSet.clear()
        dataSet.addAll(issues)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = IssueViewHolder.create(parent)
        viewHolder.itemLayout.setOnClickListener { view ->
            val position = viewHolder.adapterPosition
            // A holder being removed, or not yet laid out, reports NO_POSITION. Returning early
            // here means dataSet is never indexed with -1.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            clickListener?.invoke(position, dataSet[position])
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    fun setItemClickListener(listener: ((Int, Issue) -> Unit)?) {
        this.clickListener=listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only IssueViewHolder rows are bound, and onCreateViewHolder only ever creates that type.
        if (holder is IssueViewHolder) {
            holder.bind(dataSet[position])
        }
    }

    class IssueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout: CardView = itemView.findViewById(R.id.item_layout)
        private val titleView: TextView = itemView.findViewById(R.id.title_view)

        fun bind(issue: Issue) {
            titleView.setText(issue.title)
        }

        companion object {
            fun create(parent: ViewGroup): IssueViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.issue_item, parent, false)
                return IssueViewHolder(itemView)
            }
        }
    }
}

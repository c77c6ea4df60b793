/*
 * Shows mobile operators as checkable buttons in a RecyclerView and reports taps to one optional
 * listener as a position and operator pair. While the load state is LOADING, it shows exactly
 * three placeholder rows and ignores the operator list. The load state, the operator list and the
 * selected index are shared by every row, and each setter calls notifyDataSetChanged so all rows
 * are rebound. The selected index is never cleared by setOperators, so callers reset it when the
 * list changes.
 */
package app.topup3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.topup.util.operatorImageUrl
import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.Operator
import com.ixdenix.sdk.topup.widget.OperatorButton
import res.LayoutRes
import res.ResIds

class OperatorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var loadState: LoadingState? = null
    private var listener: ((position: Int, item: Operator) -> Unit)? = null
    private val operators = ArrayList<Operator>()
    /**
     * A value of -1 matches no row, so no button is checked until a position is set.
     */
    private var selectedPosition = -1

    private val isLoading: Boolean
        get() = loadState == LoadingState.LOADING

    override fun getItemViewType(position: Int): Int {
        // The type depends on the adapter's state and not on the position, so at any moment every
        // row has the same type.
        return if (isLoading) LayoutRes.item_operator_placeholder else LayoutRes.item_operator
    }

    fun setSelectedPosition(position: Int) {
        if (position != selectedPosition) {
            selectedPosition = position
            // A full refresh is needed so that both the previously checked button and the newly
            // checked one are redrawn.
            notifyDataSetChanged()
        }
    }

    fun setLoadState(newState: LoadingState) {
        this.loadState = newState
        notifyDataSetChanged()
    }

    fun setOperators(operators: List<Operator>?) {
        // The adapter copies into its own list, and a null argument leaves it empty.
        this.operators.clear()
        operators?.let { this.operators.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // placeholder rows while operators are loading
        return if (isLoading) 3 else operators.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == LayoutRes.item_operator_placeholder) {
            LoadingViewHolder.create(parent)
        } else {
            val viewHolder = OperatorViewHolder.create(parent)
            // The listener is attached once, when the holder is created, so the position is read
            // at click time rather than captured here.
            viewHolder.itemView.setOnClickListener { onItemClicked(this, viewHolder, it) }
            viewHolder
        }
    }

    private fun onItemClicked(adapter: OperatorAdapter, holder: OperatorViewHolder, view: View) {
        // NO_POSITION is -1, used while a row is being removed or laid out, and passing it on
        // would index operators with -1.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        adapter.listener?.invoke(holder.adapterPosition, adapter.operators[holder.adapterPosition])
    }

    fun setOnItemClickListener(listener: ((position: Int, item: Operator) -> Unit)?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OperatorViewHolder) {
            // Placeholder holders carry no data, so only operator rows are bound, and the position
            // indexes the operator list directly.
            val operator = operators[position]
            holder.bind(operator, position == selectedPosition)
        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): LoadingViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_operator_placeholder, parent, false)
                return LoadingViewHolder(view)
            }
        }
    }

    class OperatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): OperatorViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_operator, parent, false)
                return OperatorViewHolder(view)
            }
        }

        private val operatorButton: OperatorButton = itemView.findViewById(ResIds.operatorButton)

        fun bind(operator: Operator, isSelected: Boolean) {
            // The image URL is built from the operator id, not taken from the operator model.
            operatorButton.setOperator(operatorImageUrl(operator.id), operator.name)
            operatorButton.isChecked = isSelected
        }
    }
}

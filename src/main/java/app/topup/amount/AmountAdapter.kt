/*
 * Shows a horizontal row of preset amount chips and tracks which one is highlighted. setAmounts
 * replaces the list. Each card created in onCreateViewHolder gets a click handler that first marks
 * its row as selected and then passes the row index and amount to the listener set with
 * setOnAmountSelectedListener. selectedPosition is the only selection state: selectPosition and
 * clearSelection change it and ask for the affected rows to be rebound, and onBindViewHolder reads
 * it to choose each chip's colours.
 */
package app.topup.amount

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import res.AppStrings
import res.ColorRes
import res.LayoutRes
import res.ResIds

class AmountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val amounts = mutableListOf<Int>()
    private var amountSelectedListener: ((Int, Int) -> Unit)? = null
    /**
     * Index of the highlighted chip, or NO_POSITION (-1) when none is highlighted; it is compared
     * against the position on every bind.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.AMOUNT_ITEM, parent, false)
        val viewHolder = AmountViewHolder(view)
        viewHolder.getCardView().setOnClickListener {
            // The position is read when the click happens, not when the holder is created, because
            // a holder is reused for different rows. It is NO_POSITION while the row is being
            // removed or before layout, and indexing amounts with it would fail.
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The selected state is set before the listener runs, so the presenter reacts to a
            // chip that is already marked.
            selectPosition(viewHolder.adapterPosition)
            amountSelectedListener?.invoke(
                viewHolder.adapterPosition,
                amounts[viewHolder.adapterPosition]
            )
        }
        return viewHolder
    }

    override fun getItemCount(): Int = amounts.size

    fun setOnAmountSelectedListener(listener: (Int, Int) -> Unit) {
        this.amountSelectedListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? AmountViewHolder)?.let { viewHolder ->
            val amount = amounts[position]
            viewHolder.bind(amount, position == selectedPosition)
        }
    }

    fun clearSelection() {
        val oldPosition = selectedPosition
        // Notifies only when a row was selected; with nothing selected (-1) there is no row to
        // redraw.
        if (oldPosition > RecyclerView.NO_POSITION) {
            selectedPosition = RecyclerView.NO_POSITION
            notifyItemChanged(oldPosition)
        }
    }

    fun selectPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        // Both the old and the new row are rebound, so moving from row 2 to row 4 redraws rows 2
        // and 4. Tapping the already selected row notifies that same row twice.
        if (oldPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(oldPosition)
        }
        notifyItemChanged(selectedPosition)
    }

    fun setAmounts(amounts: List<Int>) {
        this.amounts.clear()
        this.amounts.addAll(amounts)
        // The whole list is redrawn because any number of items may have changed.
        notifyDataSetChanged()
    }


    class AmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Convert 1dp to pixels
        private val strokeWidthPx =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                itemView.context.resources.displayMetrics
            ).toInt()

        private val chipCard = itemView.findViewById<MaterialCardView>(ResIds.chipLayout)
        private val amountText = itemView.findViewById<AppCompatTextView>(ResIds.amountView)

        fun bind(amount: Int, isSelected: Boolean) {
            amountText.text = itemView.context.getString(AppStrings.AMOUNT_TEXT, amount)

            val background = if (isSelected) ColorRes.SELECTED_BACKGROUND else ColorRes.UNSELECTED_BACKGROUND
            val text = if (isSelected) ColorRes.SELECTED_TEXT else ColorRes.UNSELECTED_TEXT
            // Only unselected chips get the 1dp outline; a selected chip is drawn with its filled
            // colour and no stroke.
            val strokeWidth = if (isSelected) 0 else strokeWidthPx

            // Colours are resolved against the current theme, so theme-dependent colour resources
            // take effect.
            val backgroundColor = ResourcesCompat.getColor(
                itemView.resources,
                background,
                itemView.context.theme
            )
            val textColor = ResourcesCompat.getColor(
                itemView.resources,
                text,
                itemView.context.theme
            )

            chipCard.setCardBackgroundColor(backgroundColor)
            chipCard.strokeWidth = strokeWidth
            amountText.setTextColor(textColor)
        }

        fun getCardView(): MaterialCardView = chipCard
    }

}

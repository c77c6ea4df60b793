/*
 * Holds an inflated bottom-space row and binds no data or clicks.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemHistoryBottomSpaceBinding

class EmptyViewHolder(binding: ItemHistoryBottomSpaceBinding) : RecyclerView.ViewHolder(binding.root)

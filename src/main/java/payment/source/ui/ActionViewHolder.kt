/*
 * Row holder for the add-source action; SourceAdapter attaches its click handler.
 */
package payment.source.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

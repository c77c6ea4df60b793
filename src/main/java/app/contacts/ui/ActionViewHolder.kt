/*
 * Wraps one inflated action row and exposes its button so the adapter can set its text and click
 * handling. create inflates against the parent without attaching, because RecyclerView attaches
 * holders itself.
 */
package app.contacts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import res.LayoutRes
import res.ResIds

class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    val button = itemView.findViewById<MaterialButton>(ResIds.actionButton)

    companion object {

        fun create(parent: ViewGroup): ActionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_action, parent, false)
            return ActionViewHolder(view)
        }
    }
}

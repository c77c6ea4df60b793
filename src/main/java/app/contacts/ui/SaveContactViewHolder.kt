/*
 * Shows a save-contact prompt row whose search text and button appear only when the search query
 * consists of digits. The button is public so the adapter can attach its click handler.
 */
package app.contacts.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import res.LayoutRes
import res.ResIds

class SaveContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val searchTextView = itemView.findViewById<AppCompatTextView>(ResIds.searchText)
    val saveContactButton: MaterialButton = itemView.findViewById(ResIds.saveContactBtn)
    fun setSearchTextView(searchText: String) {
        // Both views follow the same test: "0123" shows them, while "+0123" or "Ann" hides them
        // with GONE, which collapses their space.
        searchTextView.visibility =
            if (TextUtils.isDigitsOnly(searchText)) View.VISIBLE else View.GONE
        saveContactButton.visibility =
            if (TextUtils.isDigitsOnly(searchText)) View.VISIBLE else View.GONE
    }

    companion object {

        fun create(parent: ViewGroup): SaveContactViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_save_contact, parent, false)
            return SaveContactViewHolder(view)
        }
    }

}

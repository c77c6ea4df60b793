/*
 * Shows recent contacts followed by phone contacts in one RecyclerView. A single trailing slot
 * becomes a permission prompt, an invite row or an empty row when phone contacts are hidden or
 * absent. getItemCount, getItemViewType and getContact all map positions over the same two lists,
 * so they must change together. The first row of each non-empty section is a labelled action row.
 * Callers set showPhoneContacts before updateContacts, because phone contacts are dropped
 * otherwise, and clicks go out through Listener.
 */
package app.topup.contacts

import androidx.recyclerview.widget.RecyclerView
import app.contacts.ui.ActionViewHolder
import app.contacts.ui.ContactActionViewHolder
import app.contacts.ui.ContactViewHolder
import app.contacts.ui.EmptyViewHolder
import app.contacts.ui.SaveContactViewHolder
import android.view.ViewGroup
import res.AppStrings
import com.ixdenix.sdk.topup.data.model.Contact

class ContactAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids returned by getItemViewType; any id not matched here builds a plain contact
     * row in onCreateViewHolder.
     */
    companion object {
        const val VIEW_TYPE_ACTION = 0
        const val VIEW_TYPE_ENABLE_PERMISSION = 1
        const val VIEW_TYPE_INVITE = 2
        const val VIEW_TYPE_EMPTY = 3
        const val VIEW_TYPE_ITEM = 5
    }

    /**
     * Decides whether the trailing slot is the permission prompt; setting it triggers no redraw,
     * so a later update or notify is needed.
     */
    var showPhoneContacts = false
    var listener: Listener? = null

    private val recentContacts = ArrayList<Contact>()
    private val phoneContacts = ArrayList<Contact>()
    private var loading = false
    private var filterText = ""

    /**
     * Positions below recentContacts.size come from recents and the rest are shifted into
     * phoneContacts; with 2 recents, position 3 reads phoneContacts[1].
     */
    private fun getContact(adapterPosition: Int): Contact =
        if (recentContacts.size > 0 && adapterPosition < recentContacts.size)
            recentContacts[adapterPosition]
        else
            phoneContacts[adapterPosition - recentContacts.size]

    /**
     * With 2 recents and 3 phone contacts shown, positions give ACTION, ITEM, ACTION, ITEM, ITEM;
     * with 2 recents and phone contacts hidden, they give ACTION, ITEM, ENABLE_PERMISSION.
     */
    override fun getItemViewType(position: Int): Int {
        return if (recentContacts.size > 0 && position == 0 || (phoneContacts.size > 0 && position == recentContacts.size)) VIEW_TYPE_ACTION
        else if (!showPhoneContacts && position == itemCount - 1) VIEW_TYPE_ENABLE_PERMISSION
        else if (showPhoneContacts && position == itemCount - 1 && phoneContacts.size == 0) if (hasFilter()) VIEW_TYPE_INVITE else VIEW_TYPE_EMPTY
        else VIEW_TYPE_ITEM
    }

    fun addPhoneContacts(phoneContacts: List<Contact>) {
        val startPosition = itemCount
        this.phoneContacts.addAll(phoneContacts)
        // When phone contacts replace the trailing placeholder, the count grows by one less than
        // the list size (recents+1 to recents+3 for 3 contacts), so a full refresh is used;
        // appending to a non-empty list inserts the exact range.
        if (itemCount == startPosition + phoneContacts.size) {
            notifyItemRangeInserted(startPosition, phoneContacts.size)
        } else {
            notifyDataSetChanged()
        }
    }

    fun stopLoading() {
        loading = false
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // True for the last recent row or the last row overall; its negation is what goes to the
        // holders' bind calls.
        val isLastInSection =
            position == recentContacts.size - 1 || position == itemCount - 1
        if (holder is ContactActionViewHolder) {
            // The label is compared with the recent title below, so only the recent header shows
            // the loading state.
            val label =
                if (recentContacts.size > 0 && position == 0) AppStrings.recentContactsTitle else AppStrings.phoneContactsTitle
            holder.bindWithLabel(
                label,
                getContact(position),
                !isLastInSection,
                loading && label == AppStrings.recentContactsTitle
            )

        } else if (holder is ContactViewHolder) {
            holder.bind(getContact(position), !isLastInSection)
        } else if (holder is SaveContactViewHolder) {
            holder.setSearchTextView(filterText)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_ACTION -> {
            val actionViewHolder = ContactActionViewHolder.create(parent)
            actionViewHolder.clickableView.setOnClickListener {
                // The position is read at click time, and clicks on a holder that currently has no
                // position are ignored.
                if (actionViewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onContactSelected(
                    getContact(actionViewHolder.adapterPosition),
                    actionViewHolder.adapterPosition < recentContacts.size//from recent
                )
            }
            actionViewHolder
        }
        VIEW_TYPE_ENABLE_PERMISSION -> {
            val actionViewHolder = ActionViewHolder.create(parent)
            actionViewHolder.button.setOnClickListener {
                listener?.onRequestPermission()
            }
            actionViewHolder
        }
        VIEW_TYPE_INVITE -> {
            val actionViewHolder = SaveContactViewHolder.create(parent)
            actionViewHolder.saveContactButton.setOnClickListener {
                // Passes the filter text as it is when the button is clicked.
                listener?.onInvite(filterText)
            }
            actionViewHolder
        }
        VIEW_TYPE_EMPTY -> {
            EmptyViewHolder.create(parent)
        }
        else -> {
            val contactViewHolder = ContactViewHolder.create(parent)
            contactViewHolder.clickableView.setOnClickListener {
                if (contactViewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onContactSelected(
                    getContact(contactViewHolder.adapterPosition),
                    contactViewHolder.adapterPosition < recentContacts.size//from recent
                )
            }
            contactViewHolder
        }
    }


    /**
     * Recents plus either all phone contacts or one placeholder slot.
     */
    override fun getItemCount(): Int =
        recentContacts.size + (if (showPhoneContacts && phoneContacts.size > 0) phoneContacts.size else 1)

    fun updateContacts(
        recentContacts: List<Contact>,
        phoneContacts: List<Contact>,
        filterText: String
    ) {
        // Replaces the lists wholesale and redraws everything; filterText also decides between the
        // invite and empty rows.
        this.recentContacts.clear()
        this.phoneContacts.clear()
        this.filterText = filterText
        this.recentContacts.addAll(recentContacts)
        if (showPhoneContacts)
            this.phoneContacts.addAll(phoneContacts)

        notifyDataSetChanged()
    }

    fun startLoading() {
        loading = true
        notifyDataSetChanged()
    }

    private fun hasFilter(): Boolean {
        return filterText.length > 0
    }

    interface Listener {
        fun onRequestPermission()
        fun onContactSelected(contact: Contact, fromRecent: Boolean)
        fun onInvite(phoneNumber: String)
    }
}

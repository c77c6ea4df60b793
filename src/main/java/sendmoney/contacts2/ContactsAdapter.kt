/*
 * Lists recent contacts followed by phone contacts in one RecyclerView, with a single trailing
 * slot when there are no phone contacts to show: an invite button, an add-contact placeholder, a
 * number row or a search-text row. The position rules in getItemViewType, getItemCount and
 * getContact all assume that order. Callers set the phone-contacts flag and listener, then replace
 * data through updateContacts or append through addPhoneContacts. Click handlers report back
 * through the listener.
 */
package sendmoney.contacts2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact
import res.R
import contacts.ButtonViewHolder
import contacts.ContactViewHolder
import contacts.ExtendedContactViewHolder
import contacts.NumberViewHolder
import contacts.PlaceholderViewHolder
import contacts.SearchViewHolder

class ContactsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: Listener? = null
    private var phoneContactsEnabled: Boolean = false
    private var inviteEnabled = false

    private val recentContacts = arrayListOf<Contact>()
    private val phoneContacts = arrayListOf<Contact>()
    private var filterText = ""

    interface Listener {
        fun onContactSelected(contact: Contact, isRecent: Boolean)
        fun onAddContact()
        fun onInvite()
    }

    /**
     * Positions below the recent count index into recentContacts, and later ones subtract that
     * count, so with 2 recents position 3 reads phoneContacts[1].
     */
    private fun getContact(position: Int): Contact {
        return if (recentContacts.size > 0 && position < recentContacts.size)
            recentContacts[position]
        else phoneContacts[position - recentContacts.size]
    }


    /**
     * With 2 recents and phone contacts off, the 3 positions map to titled contact, contact and
     * button. With phone contacts on but empty, the last slot becomes the placeholder, number or
     * search row depending on filterText.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            (recentContacts.size > 0 && position == 0) || (phoneContacts.size > 0 && position == recentContacts.size) -> TYPE_TITLED_CONTACT
            phoneContactsEnabled && position == itemCount - 1 && phoneContacts.size == 0 ->  if (hasFilter()) {
                if (PayUtils.isValidBdMobile(filterText)) PAY_TYPE_ADD_CONTACT_NUMBER else PAY_TYPE_SEARCH_TEXT
            } else PAY_TYPE_ADD_CONTACT
            position != itemCount - 1 || phoneContactsEnabled -> TYPE_CONTACT
            else -> TYPE_BUTTON
        }
    }

    /**
     * Appending right after an empty list replaces the single trailing slot, so the count grows by
     * one less than the added size and the whole list is refreshed. Later batches match exactly
     * and are announced as a range insert.
     */
    fun addPhoneContacts(phoneContacts: List<Contact>) {
        val lastItemCount = itemCount
        this.phoneContacts.addAll(phoneContacts)
        if (itemCount == lastItemCount + phoneContacts.size) {
            notifyItemRangeInserted(lastItemCount, phoneContacts.size)
        } else {
            notifyDataSetChanged()
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // isLast is true for the last recent row and for the very last row, and each contact
        // holder receives its negation.
        val isLast = position == recentContacts.size - 1 || position == itemCount - 1
        when (holder) {
            is ExtendedContactViewHolder -> {
                val title = if (recentContacts.size > 0 && position == 0) PAY_CONTACT_RECENT_TITLE else PAY_CONTACT_TITLE
                holder.bindWithTitle(title, getContact(position), !isLast, inviteEnabled && title == PAY_CONTACT_RECENT_TITLE)
            }

            is ContactViewHolder -> holder.bind(getContact(position), !isLast)
            is NumberViewHolder -> holder.bind(filterText)
            is SearchViewHolder -> holder.bind(filterText)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_TITLED_CONTACT -> {
            ExtendedContactViewHolder.create(parent).apply {
                getClickableView().setOnClickListener {
                    // adapterPosition is read at click time because these listeners are attached
                    // once per holder and stay in place across rebinding. NO_POSITION means the
                    // row is no longer bound to data.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    listener?.onContactSelected(getContact(adapterPosition), adapterPosition < recentContacts.size)
                }
            }
        }

        PAY_TYPE_SEARCH_TEXT -> SearchViewHolder.create(parent)

        PAY_TYPE_ADD_CONTACT -> PlaceholderViewHolder.create(parent)

        PAY_TYPE_ADD_CONTACT_NUMBER -> {
            NumberViewHolder.create(parent).apply {
                getItemLayout().setOnClickListener { listener?.onAddContact() }
            }
        }

        TYPE_BUTTON -> {
            ButtonViewHolder.create(parent).apply {
                getButton().setOnClickListener { listener?.onInvite() }
            }
        }

        else -> {
            ContactViewHolder.create(parent).apply {
                getClickableView().setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    listener?.onContactSelected(getContact(adapterPosition), adapterPosition < recentContacts.size)
                }
            }
        }
    }

    /**
     * Both lists are emptied and phone contacts are kept only while the flag is on, then the whole
     * list is redrawn.
     */
    fun updateContacts(phoneContacts: List<Contact>, filterText: String) {

        recentContacts.clear()
        this.phoneContacts.clear()

        this.filterText = filterText

        recentContacts.addAll(recentContacts)

        if (phoneContactsEnabled) {
            this.phoneContacts.addAll(phoneContacts)
        }

        notifyDataSetChanged()
    }

    private fun hasFilter() = filterText.isNotEmpty()

    override fun getItemCount(): Int {
        return recentContacts.size + if (phoneContactsEnabled && phoneContacts.size > 0)
            phoneContacts.size else 1
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Changing the flag notifies nothing, so rows reflect it only after the next refresh such as
     * updateContacts.
     */
    fun setShowPhoneContacts(showPhoneContacts: Boolean) {
        this.phoneContactsEnabled = showPhoneContacts
    }

    companion object {
        private const val PAY_TYPE_SEARCH_TEXT = 2
        private const val PAY_TYPE_ADD_CONTACT = 3
        private const val PAY_TYPE_ADD_CONTACT_NUMBER = 6
        private val PAY_CONTACT_RECENT_TITLE = R.string.pay_contact_recent_title
        private val PAY_CONTACT_TITLE = R.string.pay_contact_title
        private const val TYPE_TITLED_CONTACT = 0
        private const val TYPE_CONTACT = 5
        private const val TYPE_BUTTON = 1
    }
}

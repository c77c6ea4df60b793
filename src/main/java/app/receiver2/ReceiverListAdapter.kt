/*
 * Shows receivers in a RecyclerView whose row types are chosen from searchMode, the list size and
 * the filter text. Outside search mode there is always one row. It is a contact row when the first
 * receiver has a name, otherwise the permission button. In search mode with no receivers there is
 * also one row: a search, invite or header row. addContacts appends and updateContacts replaces.
 * Both mark receivers as selected and copy their image when they match a phone book entry by
 * number and name. selectContact, markSelected and deselectContact then change single rows in
 * place.
 */
package app.receiver2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.extensions.PayUtils
import app.extensions.onDebouncedClick
import app.receiver.ui.ContactViewHolder
import app.receiver.ui.EmptyStateViewHolder
import app.receiver.ui.LoadingButtonViewHolder
import app.receiver.ui.ReceiverActionViewHolder
import app.receiver.ui.ReceiverViewHolder
import app.receiver.ui.SearchResultViewHolder
import app.receiver.ui.SectionHeaderViewHolder
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo

class ReceiverListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changing this alone triggers no notify, so the rows follow the new value only after the next
     * refresh.
     */
    var searchMode = false
    private var permissionGranted = false
    private var inviteEnabled = false

    /**
     * Rows map to this list by position only in search mode. Outside it, only index 0 is ever
     * bound.
     */
    private val receivers = ArrayList<ReceiverInfo>()
    private var filterText = ""
    private var listener: Listener? = null
    /**
     * Holds normalised numbers already matched to a phone book entry. A later receiver with the
     * same number skips matching and keeps its existing flags. Only updateContacts clears it.
     */
    private val matchedNumbers = ArrayList<String>()

    companion object {
        const val TYPE_CONTACT = 0
        const val TYPE_BUTTON = 1
        const val TYPE_SEARCH = 2
        const val TYPE_CONTACT_INVITE = 3
        // No branch in onCreateViewHolder handles this value, so these rows use the
        // ReceiverViewHolder branch.
        const val TYPE_CONTACT_IMAGE = 5
        private const val TYPE_NO_CONTACT = 6
        private const val TYPE_HEADER = 7
    }

    interface Listener {
        fun onPermissionClick()
        fun onContactClick(index: Int, receiverInfo: ReceiverInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BUTTON -> {
                LoadingButtonViewHolder.create(parent).apply {
                    loadingButton.onDebouncedClick {
                        listener?.onPermissionClick()
                    }
                }
            }
            TYPE_CONTACT -> {
                ReceiverActionViewHolder.create(parent).apply {
                    clickableView.onDebouncedClick {
                        // A row that is being removed or not yet laid out reports NO_POSITION, and
                        // the click is then ignored instead of indexing receivers.
                        val pos = bindingAdapterPosition
                        if (pos != RecyclerView.NO_POSITION) listener?.onContactClick(
                            pos,
                            getItem(pos)
                        )
                    }
                }
            }
            TYPE_SEARCH -> {
                SearchResultViewHolder.create(parent)
            }
            TYPE_CONTACT_INVITE -> {
                EmptyStateViewHolder.create(parent)
            }
            TYPE_NO_CONTACT -> {
                ContactViewHolder.create(parent).apply {
                    itemLayout.onDebouncedClick {
                        val pos = bindingAdapterPosition
                        if (pos != RecyclerView.NO_POSITION) listener?.onContactClick(
                            pos,
                            getItem(pos)
                        )
                    }
                }
            }
            TYPE_HEADER -> {
                SectionHeaderViewHolder.create(parent)
            }
            else -> {
                ReceiverViewHolder.create(parent).apply {
                    clickableView.onDebouncedClick {
                        val pos = bindingAdapterPosition
                        if (pos != RecyclerView.NO_POSITION) listener?.onContactClick(
                            pos,
                            getItem(pos)
                        )
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the last row gets false for the flag passed to bindWithTitle and bind below.
        val lastItem = position == itemCount - 1
        when (holder) {
            is ReceiverActionViewHolder -> {
                val titleRes = R.string.import_contacts
                holder.bindWithTitle(
                    titleRes, getItem(position), !lastItem,
                    permissionGranted && titleRes == R.string.phone_contacts
                )
            }
            is ReceiverViewHolder -> holder.bind(getItem(position), !lastItem)
            is ContactViewHolder -> holder.bind(getItem(position))
            is SearchResultViewHolder -> holder.bindSearchText(filterText)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A named first entry is shown as a regular contact row
        if (receivers.size > 0 && position == 0) {
            val name = receivers[0].name
            if (name != null && name.isNotEmpty())
                return TYPE_CONTACT
        }
        // Traced: in search mode with three unnamed receivers, rows 0 to 2 are CONTACT_IMAGE. With
        // one unnamed receiver the single row is NO_CONTACT. With no receivers and filter text
        // "01" the single row is SEARCH.
        return when {
            !searchMode && position == itemCount - 1 -> TYPE_BUTTON
            receivers.size == 1 && receivers[0].name.isNullOrEmpty() -> TYPE_NO_CONTACT
            // Here receivers is empty and itemCount is 1, so this covers the lone placeholder row
            // in search mode.
            searchMode && position == itemCount - 1 && receivers.size == 0 -> if (hasFilterText()) TYPE_SEARCH else if (inviteEnabled) TYPE_CONTACT_INVITE else TYPE_HEADER
            else -> TYPE_CONTACT_IMAGE
        }
    }

    private fun hasFilterText() = filterText.isNotEmpty()

    fun addContacts(
        phoneContacts: List<ReceiverInfo>,
        phoneBookContacts: List<ReceiverInfo>?
    ) {
        // itemCount is read before the append, so it reflects the rows on screen.
        val prevCnt = itemCount
        receivers.addAll(phoneContacts)

        phoneContacts.forEach {
            // The new contacts are already in receivers, so these assignments change the rows
            // being shown.
            if (!matchedNumbers.contains(it.normalizeNumber())) {
                if (!phoneBookContacts.isNullOrEmpty()) {
                    val info =
                        phoneBookContacts.find { ph -> it.number == ph.number && it.name == ph.name }
                    it.isSelected = info != null
                    it.imageUrl = info?.imageUrl

                    if (info != null) {
                        val number = it.normalizeNumber()
                        matchedNumbers.add(number)
                    }
                } else {
                    it.isSelected = false
                    it.imageUrl = null
                }
            }
        }
        // The range insert is used only when the rows were exactly the old receivers. With 3 rows
        // plus 2 added, 3 == 5 - 2 and rows 3 to 4 are inserted. From an empty search, prevCnt is
        // 1 for the placeholder and 2 - 2 is 0, so a full refresh replaces that row.
        if (searchMode && prevCnt == receivers.size - phoneContacts.size) notifyItemRangeInserted(prevCnt, phoneContacts.size) else notifyDataSetChanged()
    }

    fun updateContacts(phoneContacts: ArrayList<ReceiverInfo>, phoneBookContacts: List<ReceiverInfo>?, filterText: String) {
        receivers.clear()
        matchedNumbers.clear()
        this.filterText = filterText
        // The caller's list is changed here. An empty result for a number that isValidBdMobile
        // accepts becomes a single receiver made from that number.
        if (phoneContacts.isEmpty() && PayUtils.isValidBdMobile(filterText)) {
            phoneContacts.add(ReceiverInfo(filterText))
        }

        phoneContacts.forEach {
            if (!matchedNumbers.contains(it.normalizeNumber())) {
                if (!phoneBookContacts.isNullOrEmpty()) {
                    val contact = phoneBookContacts.find { ph -> it.number == ph.number && it.name == ph.name }
                    it.isSelected = contact != null
                    it.imageUrl = contact?.imageUrl

                    if(contact!=null){
                        val number = it.normalizeNumber()
                        matchedNumbers.add(number)
                    }
                } else {
                    it.isSelected = false
                    it.imageUrl = null
                }
            }
        }
        // Outside search mode receivers stays empty, so the single row becomes the permission
        // button.
        if (searchMode) {
            receivers.addAll(phoneContacts)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Search mode with no receivers still reports one row, for the placeholder types in
        // getItemViewType.
        return if (searchMode && receivers.size > 0) {
            receivers.size
        } else 1
    }

    private fun getItem(position: Int): ReceiverInfo {
        return receivers[position]
    }

    /**
     * Matching uses normalised numbers and stops at the first match. null means no row changed.
     */
    fun selectContact(contact: ReceiverInfo): ReceiverInfo? {
        receivers.forEachIndexed { index, receiverInfo ->
            if (receiverInfo.normalizeNumber() == contact.normalizeNumber()) {
                receiverInfo.isSelected = true
                receiverInfo.imageUrl = contact.imageUrl
                receiverInfo.shouldShowProfilePic = true
                notifyItemChanged(index)
                return receiverInfo
            }
        }
        return null
    }

    /**
     * Throws if index is outside receivers, since there is no bounds check.
     */
    fun markSelected(index: Int) {
        receivers[index].isSelected = true
        notifyItemChanged(index)
    }

    /**
     * Matches the raw number, not the normalised one, and only rows already selected. With
     * selected matches at 1 and 4, only row 4 is cleared, because the loop keeps the last index.
     */
    fun deselectContact(contact: ReceiverInfo) {
        var selectedIndex = -1
        receivers.forEachIndexed { index, receiverInfo ->
            if (receiverInfo.number == contact.number && receiverInfo.isSelected)
                selectedIndex = index
        }
        if (selectedIndex >= 0) {
            receivers[selectedIndex].isSelected = false
            receivers[selectedIndex].imageUrl = null
            notifyItemChanged(selectedIndex)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Sets no notify; the flag counts only when getItemViewType next runs for the empty search
     * row.
     */
    fun enableInvite() {
        inviteEnabled = true
    }
}

/*
 * Lists the contacts the user has picked. selectedContacts and selectedNumbers are parallel lists,
 * with each contact's raw number at the same index, and every add or removal changes both at that
 * index. containsNumber and removeContactByNumber compare normalised numbers. removeContactInfo
 * compares raw numbers and reports the removal to the listener with fromImport false.
 */
package app.receiver2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.extensions.PayUtils
import app.receiver.ui.SelectedReceiverViewHolder
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo

class SelectedContactsAdapter(private val selectedContactRemoveCallback: OnContactRemovedListener) :RecyclerView.Adapter<SelectedReceiverViewHolder>(){
    val selectedContacts = ArrayList<ReceiverInfo>()
    /**
     * Must stay index-aligned with selectedContacts, since removals use one index for both lists.
     */
    private val selectedNumbers = ArrayList<String>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedReceiverViewHolder {
        return SelectedReceiverViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_selected_contact_pay, parent, false))
    }

    override fun getItemCount(): Int {
        return selectedContacts.size
    }

    override fun onBindViewHolder(holder: SelectedReceiverViewHolder, position: Int) {
        holder.bind(selectedContacts[position], selectedContactRemoveCallback)
    }

    fun addContact(contact: ReceiverInfo) {
        selectedContacts.add(contact)
        selectedNumbers.add(contact.number)
        // The first item gets a full refresh; later ones are inserted at the end.
        if(selectedContacts.size == 1)
            notifyDataSetChanged()
        else
            notifyItemInserted(selectedContacts.size - 1)
    }

    // Numbers are compared after stripping formatting and normalising the prefix
    fun containsNumber(contactNumber: String): Boolean {
        val number = selectedNumbers.firstOrNull {
            PayUtils.normalizePhoneNumber(PayUtils.keepAlphanumeric(it)) == PayUtils.normalizePhoneNumber(PayUtils.keepAlphanumeric(contactNumber))
        }
        // No match gives null, and a matched stored number that is empty also counts as not
        // contained.
        return !(number.isNullOrEmpty())
    }

    fun removeContactByNumber(contactNumber: String) {
        var count = 0
        val iterator = selectedContacts.iterator()
        // contactNumber is normalised like the stored numbers, as containsNumber does. For contacts
        // A, B, C with B matching, count is 1. With no match, count equals the size and nothing is
        // removed.
        val number = PayUtils.normalizePhoneNumber(PayUtils.keepAlphanumeric(contactNumber))
        // The loop stops on the match without counting it, so count ends as that contact's index.
        while (iterator.hasNext() && iterator.next().normalizeNumber() != number){
            count++
        }
        if (count >= selectedContacts.size) return
        selectedContacts.removeAt(count)
        notifyItemRemoved(count)
        // Removed at the same index so the parallel lists stay aligned.
        selectedNumbers.removeAt(count)
    }

    fun removeContactInfo(recipientInfo: ReceiverInfo) {
        // The loop walks a copy, so removing from selectedContacts does not disturb it, and it
        // returns after the first match.
        val iterator = ArrayList<ReceiverInfo>()
        iterator.addAll(selectedContacts)
        iterator.forEachIndexed { index, receiverInfo ->
            if (receiverInfo.number == recipientInfo.number) {
                selectedContacts.removeAt(index)
                selectedNumbers.removeAt(index)
                notifyItemRemoved(index)
                // The listener runs after both lists and the view have been updated.
                selectedContactRemoveCallback.onContactRemoved(receiverInfo, false)
                return
            }
        }
    }

    interface OnContactRemovedListener {
        fun onContactRemoved(contact: ReceiverInfo,fromImport: Boolean)
    }
}

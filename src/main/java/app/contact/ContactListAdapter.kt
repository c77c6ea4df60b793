/*
 * Lays out add-on contacts, phone contacts and one or two trailing rows in one list. Which
 * trailing rows appear depends on contact permission, the filter text and whether the permission
 * prompt was shown. getItemCount and getItemViewType derive the rows from that state, contactAt
 * maps a position back to a contact, and clicks go to ContactActionListener. Only updateContacts
 * and addPhoneContacts notify; the permission setters take effect on the next refresh.
 */
package app.contact

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.extensions.onDebouncedClick
import app.receiver.ui.EmptyStateViewHolder
import app.receiver.ui.LoadingButtonViewHolder
import app.receiver.ui.SearchResultViewHolder
import app.receiver.ui.SectionHeaderViewHolder
import app.res.StringRes
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact

class ContactListAdapter(private val addOnContactListHeader: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val addOnContacts = mutableListOf<Contact>()

  private val phoneContacts = mutableListOf<Contact>()

  private var hasContactPermission = false
  private var permissionPromptShown: Boolean = false
  private var seeMoreVisible = false
  private var callback: ContactActionListener? = null
  private var filterText = ""

  private val addOnHeaderType = 0

  private val contactHeaderType = 1

  private val permissionCtaType = 2

  private val searchResultType = 3

  private val searchEmptyType = 4

  private val contactManualType = 6

  private val sendToAnyNumberType = 7

  private val normalContactType = 5

  /**
   * With a add-ons and m phone contacts, e.g. a=2, m=3 gives 6 rows: 0 add-on header, 1-2 add-ons,
   * 3 first phone contact with the contacts header, 4-5 plain contacts. Branch order matters: the
   * permission button is checked before the manual-number row.
   */
  override fun getItemViewType(position: Int): Int = when {
    addOnContacts.size > 0 && position == 0 -> addOnHeaderType
    phoneContacts.size > 0 && position == 0 ||
      phoneContacts.size > 0 && addOnContacts.size > 0 && addOnContacts.size + 1 == position -> contactHeaderType
    hasContactPermission.not() && position == itemCount - 1 -> permissionCtaType
    filterText.isNotEmpty() && PayUtils.isValidBdMobile(filterText) && phoneContacts.isEmpty() && addOnContacts.isEmpty() -> contactManualType
    // Reached only with permission and no contacts. The single row is a search-result row for a
    // filter that fails isValidBdMobile, otherwise empty state after the prompt, or
    // send-to-any-number before it.
    hasContactPermission && position == itemCount - 1 && phoneContacts.isEmpty() && addOnContacts.isEmpty() -> {
      if (filterText.isNotEmpty()) {
        if (PayUtils.isValidBdMobile(filterText).not()) searchResultType else contactManualType
      } else {
        if (permissionPromptShown) searchEmptyType
        else sendToAnyNumberType
      }
    }
    else -> normalContactType
  }

  /**
   * Phone contacts count only with permission. Trailing rows: 2 (manual-number row plus permission
   * button) without permission or contacts and with a filter passing isValidBdMobile; none with
   * permission and any contact; else 1. E.g. no permission, a=2: 3 rows plus 1 button = 4.
   */
  override fun getItemCount(): Int {
    var count = 0

    count += if (hasContactPermission && phoneContacts.size > 0) {
      addOnContacts.size + /* add on header */ (if (addOnContacts.size > 0) 1 else 0) + phoneContacts.size
    } else {
      addOnContacts.size + /* add on header */ (if (addOnContacts.size > 0) 1 else 0)
    }

    count += when {
      PayUtils.isValidBdMobile(filterText) && phoneContacts.size == 0 && addOnContacts.isEmpty() && !hasContactPermission -> 2
      hasContactPermission && (phoneContacts.isNotEmpty() || addOnContacts.isNotEmpty()) -> 0
      else -> 1
    }

    return count
  }

  /**
   * The add-on header shifts add-on indexes by one and phone indexes by a+1; without add-ons phone
   * contacts start at 0. E.g. a=2, position 3 gives phoneContacts[0].
   */
  private fun contactAt(position: Int): Contact {
    return when {
      addOnContacts.size > 0 && position <= addOnContacts.size -> addOnContacts[position - 1]
      addOnContacts.size > 0 -> phoneContacts[position - addOnContacts.size - 1]
      else -> phoneContacts[position]
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
    addOnHeaderType -> {
      val viewHolder = AddOnHeaderViewHolder.create(parent).apply {
        seeMoreView.onDebouncedClick {
          callback?.onSeeMoreClicked()
        }
      }
      viewHolder
    }

    contactHeaderType -> {
      val viewHolder = ContactHeaderViewHolder.create(parent).apply {
        // bindingAdapterPosition is read at click time, so the contact matches the row's current
        // position.
        clickableView.onDebouncedClick {
          callback?.onContactClicked(contactAt(bindingAdapterPosition), false)
        }
      }
      viewHolder
    }

    permissionCtaType -> {
      val viewHolder = LoadingButtonViewHolder.create(parent).apply {
        loadingButton.onDebouncedClick {
          callback?.onPermissionClicked()
        }
      }
      viewHolder
    }

    searchResultType -> SearchResultViewHolder.create(parent)
    searchEmptyType -> EmptyStateViewHolder.create(parent)
    contactManualType -> {
      val viewHolder = ContactViewHolder2.create(parent).apply {
        itemLayout.onDebouncedClick {
          // filterText is read at click time, so the current filter text becomes the contact.
          val contact = Contact(filterText)
          var isAddOn = false

          if (bindingAdapterPosition in 1..addOnContacts.size) {
            // add on contact
            isAddOn = true
          }

          callback?.onContactClicked(contact, isAddOn)
        }
      }
      viewHolder
    }

    sendToAnyNumberType -> SectionHeaderViewHolder.create(parent)
    else -> {
      ContactViewHolder.create(parent).apply {
        clickableView.onDebouncedClick {
          // A row counts as add-on when its position is at most a; with a=2, position 2 is an
          // add-on and 4 is not.
          callback?.onContactClicked(contactAt(bindingAdapterPosition), bindingAdapterPosition <= addOnContacts.size)
        }
      }
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    val isLastItem = position == itemCount - 1

    // ContactHeaderViewHolder is matched before ContactViewHolder because it is a subclass; in the
    // other order the heading would never be set.
    when (holder) {
      is AddOnHeaderViewHolder -> {
        holder.bindHeader(addOnContactListHeader, seeMoreVisible)
      }
      is ContactHeaderViewHolder -> {
        holder.bindHeader(StringRes.contactsHeader, contactAt(position), !isLastItem)
      }
      is ContactViewHolder -> {
        holder.bind(contactAt(position), !isLastItem)
      }

      is ContactViewHolder2 -> {
        holder.setNumber(filterText)
      }

      is LoadingButtonViewHolder -> {
        holder.setCentered(addOnContacts.isNotEmpty())
      }

      is SearchResultViewHolder -> {
        holder.bindSearchText(filterText)
      }
    }
  }

  fun setCallback(callback: ContactActionListener) {
    this.callback = callback
  }

  fun addPhoneContacts(phoneContacts: List<Contact>) {
    // If the count grew by exactly the added size, the contacts were appended after the old last
    // row and a range insert suffices; otherwise, as when trailing rows change, the whole list
    // redraws.
    val position = itemCount
    this.phoneContacts.addAll(phoneContacts)

    if (itemCount == position + phoneContacts.size) {
      notifyItemRangeInserted(position, phoneContacts.size)
    } else {
      notifyDataSetChanged()
    }
  }

  fun updateContacts(
    addOnContacts: List<Contact>,
    phoneContacts: List<Contact>,
    filterText: String,
    seeMoreVisible: Boolean
  ) {
    this.addOnContacts.clear()
    this.phoneContacts.clear()

    this.filterText = filterText

    this.addOnContacts.addAll(addOnContacts)

    // Without permission phone contacts are dropped, so setContactPermissionGranted must come
    // before this call for them to show.
    if (hasContactPermission) {
      this.phoneContacts.addAll(phoneContacts)
    }

    this.seeMoreVisible = seeMoreVisible

    notifyDataSetChanged()
  }

  fun markPermissionPromptShown() {
    permissionPromptShown = true
  }

  fun setContactPermissionGranted(granted: Boolean) {
    hasContactPermission = granted
  }

  interface ContactActionListener {

    fun onContactClicked(
      contact: Contact,
      isAddOn: Boolean
    )

    fun onPermissionClicked()

    fun onSeeMoreClicked()
  }
}

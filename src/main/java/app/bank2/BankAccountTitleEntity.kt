/*
 * Section header row in the bank list, with a recommended flag.
 */
package app.bank2

data class BankAccountTitleEntity(val title: String, val isRecommended: Boolean) : BankListItem() {
    override val itemType: Int
        get() = BankListItem.TItLE
}

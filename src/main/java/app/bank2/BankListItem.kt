/*
 * Base type for bank list rows; itemType separates headers from banks.
 */
package app.bank2

abstract class BankListItem {
    abstract val itemType: Int

    companion object {
        const val TItLE = 1
        const val BANK = 2
    }
}

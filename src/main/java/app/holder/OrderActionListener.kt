/*
 * Callback reporting whether an action on an address name succeeded.
 */
package app.holder

import app.address6.AddressName

interface OrderActionListener {
    fun onOrderActionResult(addressName: AddressName, isSuccess: Boolean)
}

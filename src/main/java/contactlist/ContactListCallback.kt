/*
 * View contract, extending ActionView, that shows an ObteNoSuccessEntity result through showItem.
 */
package contactlist

import app.secure.base.ActionView
import app.withdraw.atm.ObteNoSuccessEntity

interface ContactListCallback : ActionView {
    fun showItem(data: ObteNoSuccessEntity)
}

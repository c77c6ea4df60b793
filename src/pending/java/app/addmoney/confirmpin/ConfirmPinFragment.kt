package app.addmoney.confirmpin

import androidx.fragment.app.Fragment
import payment2.FundSource
import payment2.InvoiceData

/**
 * Placeholder of the add-money PIN step, which is not built yet: it only lets the add-money screen
 * name it. Opening it fails.
 */
class ConfirmPinFragment : Fragment() {

    interface FragmentCallback {
        fun onSuccess()
        fun onAddMoneyError(message: String? = null, showRetry: Boolean = true)
    }

    companion object Factory {
        fun newInstance(fundSource: FundSource, invoiceHolder: InvoiceData?, fragmentCallBack: FragmentCallback): ConfirmPinFragment =
            throw UnsupportedOperationException("not built yet")

        fun getTag(): String = "tag_add_money_confirm_pin_fragment"
    }
}

package app.addmoney.confirmcvv

import androidx.fragment.app.Fragment
import payment2.FundSource
import payment2.InvoiceData

/**
 * Placeholder of the add-money CVV step, which is not built yet: it only lets the add-money screen
 * name it. Opening it fails.
 */
class ConfirmCvvFragment : Fragment() {

    interface FragmentCallBack {
        fun onSuccess()
        fun onAddMoneyError(message: String? = null)
    }

    companion object {
        fun newInstance(fundSource: FundSource, invoiceData: InvoiceData?, fragmentCallBack: FragmentCallBack): ConfirmCvvFragment =
            throw UnsupportedOperationException("not built yet")

        fun getTag(): String = "tag_add_money_confirm_cvv_fragment"
    }
}

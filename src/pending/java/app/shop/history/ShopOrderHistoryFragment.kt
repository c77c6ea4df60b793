package app.shop.history

import androidx.fragment.app.Fragment

/** Placeholder until the shop history page joins the build. */
class ShopOrderHistoryFragment : Fragment() {
    companion object {
        fun newInstance(shouldShowCancelSwitch: Boolean): ShopOrderHistoryFragment {
            throw UnsupportedOperationException("ShopOrderHistoryFragment is not in the build yet")
        }
    }
}

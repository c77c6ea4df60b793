package app.topup2

import androidx.fragment.app.Fragment

/** Placeholder until the top-up history screen joins the build. */
class TopUpHistoryFragment : Fragment() {
    companion object {
        fun newInstance(userType: Boolean, top: Boolean, hasBackButton: Boolean): TopUpHistoryFragment {
            throw UnsupportedOperationException("TopUpHistoryFragment is not in the build yet")
        }
    }
}

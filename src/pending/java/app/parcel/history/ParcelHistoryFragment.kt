package app.parcel.history

import androidx.fragment.app.Fragment

/** Placeholder until the parcel history page joins the build. */
class ParcelHistoryFragment : Fragment() {
    companion object {
        fun newInstance(shouldShowCancelSwitch: Boolean): ParcelHistoryFragment {
            throw UnsupportedOperationException("ParcelHistoryFragment is not in the build yet")
        }
    }
}

package rides.history

import androidx.fragment.app.Fragment

/** Placeholder until the ride history page joins the build. */
class RideHistoryFragment : Fragment() {
    companion object {
        fun newInstance(serviceType: Int, showCancelSwitch: Boolean): RideHistoryFragment {
            throw UnsupportedOperationException("RideHistoryFragment is not in the build yet")
        }
    }
}

package app.service.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.common.callback.BaseFragment
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.platform.view.PlatformActivity

/**
 * The history page of the other services (history tab id 8). No API in the app lists their
 * orders, so the page shows the empty history and sends the user to the home tab to order.
 */
class ServiceHistoryFragment : BaseFragment() {

    companion object {
        private const val KEY_SHOULD_SHOW_CANCEL_SWITCH = "key_should_show_cancel_switch"

        fun newInstance(shouldShowCancelSwitch: Boolean): ServiceHistoryFragment {
            return ServiceHistoryFragment().apply {
                // Kept like the other history pages; this page has no cancelled-orders list to
                // switch to.
                arguments = Bundle().apply { putBoolean(KEY_SHOULD_SHOW_CANCEL_SWITCH, shouldShowCancelSwitch) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_service_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnServiceHistoryOrderNow).setOnClickListener(::onOrderNowClicked)
    }

    private fun onOrderNowClicked(view: View) {
        (activity as? PlatformActivity)?.selectHomeTab()
    }
}

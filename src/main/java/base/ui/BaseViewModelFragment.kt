/*
 * Fragment base that connects a BaseViewModel's unauthorized and offline events to the app-wide
 * reactions.
 */
package base.ui

import androidx.fragment.app.Fragment
import app.topup.TopUpManager
import app.topup.util.reportUnauthorized
import app.topup.util.showOfflineError

abstract class BaseViewModelFragment : Fragment() {

    protected val viewState = TopUpManager.getInstance()

    /**
     * Call this once the view exists, because viewLifecycleOwner throws before onCreateView has
     * returned a view.
     */
    fun observeViewModel(viewModel: BaseViewModel) {
        // Tied to the fragment's lifecycle, so it keeps observing after the view is destroyed.
        viewModel.unauthorizedEvent.observe(this) {
            reportUnauthorized()
        }

        viewModel.unknownHostEvent.observe(viewLifecycleOwner) {
            // The offline message needs a view to attach to, so it is skipped when none exists.
            view?.let { showOfflineError(it) }
        }
    }
}

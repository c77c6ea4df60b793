package app.topup3

import androidx.fragment.app.Fragment
import com.ixdenix.sdk.topup.data.model.Contact
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity

/** Placeholder until the top-up form (part p14, job 3) joins the build. */
class TopUpFragment : Fragment() {
    companion object TopUpFragmentFactory {
        fun createFromHistory(historyEntity: TopUpHistoryEntity, flowStartTime: Long): TopUpFragment =
            throw UnsupportedOperationException("TopUpFragment is not in the build yet")

        fun createFromContact(contact: Contact, flowStartTime: Long): TopUpFragment =
            throw UnsupportedOperationException("TopUpFragment is not in the build yet")
    }

    fun returnToCaller() {
        throw UnsupportedOperationException("TopUpFragment is not in the build yet")
    }

    interface TopUpListener {
        fun onContactChanged(contact: Contact?, isEdit: Boolean)
    }
}

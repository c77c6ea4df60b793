package app.chat2

import androidx.fragment.app.Fragment
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig

/** Placeholder until the chat screen joins the build. */
class ChatFragment : Fragment() {
    // Typed Any so the placeholder also compiles while ChatSdk (its listener's home) is out.
    fun setNavigationListener(listener: Any) {
        throw UnsupportedOperationException("ChatFragment is not in the build yet")
    }

    companion object {
        fun createInstance(chatConfig: ChatConfig): ChatFragment {
            throw UnsupportedOperationException("ChatFragment is not in the build yet")
        }
    }
}

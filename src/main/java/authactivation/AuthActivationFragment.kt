package authactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.extensions.PayUtils
import res.R

/**
 * Quick auth while it is on: turning it off forgets the key kept behind the biometric, tells the
 * atom screen ("QuickAuthKey", isAuthDisabled) and hands back through the callback.
 */
class AuthActivationFragment : Fragment() {

    interface FragmentCallback {
        fun onCallback()
    }

    private var callback: FragmentCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_auth_activation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.disableQuickAuthButton).setOnClickListener {
            PayUtils.getLocalStorage().setEncryptedKey("")
            PayUtils.getLocalStorage().setEncryptionIv("")
            setFragmentResult("QuickAuthKey", bundleOf("isAuthDisabled" to true))
            callback?.onCallback()
        }
    }

    companion object {
        fun newInstance(callback: FragmentCallback): AuthActivationFragment =
            AuthActivationFragment().apply { this.callback = callback }
    }
}

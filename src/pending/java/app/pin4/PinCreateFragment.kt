package app.pin4

import androidx.fragment.app.Fragment

/**
 * Placeholder of the wallet SDK's sign-up PIN step, which is not built yet: it only lets built
 * code name the screen. Building it fails.
 */
class PinCreateFragment : Fragment() {

    interface FragmentCallback {
        fun onCancel()
        fun onPinCreated()
    }

    companion object Factory {
        fun newInstance(token: String, fragmentCallbackListener: FragmentCallback): PinCreateFragment =
            throw UnsupportedOperationException("not built yet")

        fun getTag(): String = "create_pin_fragment"
    }
}

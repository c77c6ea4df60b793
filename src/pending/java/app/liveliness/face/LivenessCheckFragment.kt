package app.liveliness.face

import androidx.fragment.app.Fragment
import com.melralio.usersdk.ui.auth.ekycflow.nid.confirm.model.LivelinessConfigData
import model.NidInfoResponse

/**
 * Placeholder of the wallet SDK's liveness step, which is not built yet: it only lets built code
 * name the screen. Building it fails.
 */
class LivenessCheckFragment : Fragment() {

    interface FragmentCallback {
        fun onJallaZoReceived(details: NidInfoResponse)
        fun onError()
        fun onComplete()
        fun onRetryRequested()
    }

    companion object Factory {
        fun newInstance(
            signatureToken: String,
            identifierToken: String,
            livelinessConfigData: LivelinessConfigData,
            fragmentCallback: FragmentCallback
        ): LivenessCheckFragment = throw UnsupportedOperationException("not built yet")

        fun getFragmentTag() = "face_live_image_fragment"
    }
}

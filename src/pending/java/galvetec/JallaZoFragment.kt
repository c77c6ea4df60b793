package galvetec

import androidx.fragment.app.Fragment
import model.NidInfoResponse

/**
 * Placeholder of the wallet SDK's NID details step, which is not built yet: it only lets built
 * code name the screen. Building it fails.
 */
class JallaZoFragment : Fragment() {

    interface OnConfirmListener {
        fun onConfirm()
    }

    companion object {
        val tag = "confirm_nid_info_fragment"

        fun newInstance(jallaZo: NidInfoResponse, fragmentCallBack: OnConfirmListener): JallaZoFragment =
            throw UnsupportedOperationException("not built yet")
    }
}

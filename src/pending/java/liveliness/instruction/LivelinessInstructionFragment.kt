package liveliness.instruction

import androidx.fragment.app.Fragment

/**
 * Placeholder of the wallet SDK's liveness instructions, which are not built yet: it only lets
 * built code name the screen. Building it fails.
 */
class LivelinessInstructionFragment : Fragment() {

   companion object Factory {
      fun create(fragmentCallBack: FragmentCallBack): LivelinessInstructionFragment =
         throw UnsupportedOperationException("not built yet")

      fun getFragmentTag(): String {
         return "LivelinessInstructionFragment"
      }
   }

   interface FragmentCallBack {
      fun onConfirm()
   }
}

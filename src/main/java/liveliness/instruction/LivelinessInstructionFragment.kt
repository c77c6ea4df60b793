/*
 * Shows four fixed instruction steps in a RecyclerView and reports a tap on the confirm button
 * through a callback. The callback is set only by Factory.create, which stores it in the new
 * instance's field. A fragment built any other way has no callback, and its button taps are
 * ignored.
 */
package liveliness.instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

class LivelinessInstructionFragment : Fragment() {

   companion object Factory {
      fun create(fragmentCallBack: FragmentCallBack): LivelinessInstructionFragment {
         val fragment = LivelinessInstructionFragment()
         fragment.callback = fragmentCallBack
         return fragment
      }

      /**
       * Returns the same constant on every call, so it can serve as a stable tag for this
       * fragment.
       */
      fun getFragmentTag(): String {
         return "LivelinessInstructionFragment"
      }
   }

   private var callback: FragmentCallBack? = null

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      return inflater.inflate(LayoutRes.fragmentLivelinessInstruction, container, false)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      // The order of these adds is the display order, and the adapter numbers the steps 1 to 4 in
      // that order.
      val instructions = arrayListOf<String>()
      instructions.add(getString(StringRes.firstInstruction))
      instructions.add(getString(StringRes.secondInstruction))
      instructions.add(getString(StringRes.thirdInstruction))
      instructions.add(getString(StringRes.fourthInstruction))

      view.findViewById<RecyclerView>(IdRes.recyclerView)
         .run { adapter = InstructionAdapter(instructions) }

      view.findViewById<LoadingButtonPay>(IdRes.confirmButton).setOnClickListener {
         // With no callback set, the null-safe call makes a tap do nothing.
         callback?.onConfirm()
      }
   }

   interface FragmentCallBack {
      fun onConfirm()
   }
}

/*
 * Fragment with no behaviour of its own; newInstance just calls the no-argument constructor.
 */
package receiver3

import androidx.fragment.app.Fragment

class ReceiverFragment : Fragment() {

    companion object {

        fun newInstance(): ReceiverFragment {
            return ReceiverFragment()
        }
    }
}

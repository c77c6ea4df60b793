/*
 * Shows one static layout whose resource id travels in the fragment's arguments bundle:
 * newInstance stores it under the "layoutResId" key, onCreate reads it back, and onCreateView
 * inflates it.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import az.LayoutRes

class LayoutFragment : Fragment() {

    /**
     * Fallback layout, kept only when the fragment has no arguments bundle, because onCreate
     * overwrites this only when arguments exist.
     */
    private var layoutResId: Int = LayoutRes.r1

    companion object {
        fun newInstance(layoutResId: Int): LayoutFragment {
            val fragment = LayoutFragment()
            val args = Bundle()
            args.putInt("layoutResId", layoutResId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            layoutResId = requireArguments().getInt("layoutResId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the pager that hosts this fragment adds the returned view
        // itself.
        return inflater.inflate(layoutResId, container, false)
    }
}

/*
 * Fragment that inflates one layout resource given at creation. newInstance stores the id in the
 * arguments Bundle, and onCreate reads it back, so the id is restored when the fragment is
 * recreated.
 */
package app.slide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.callback.BaseFragment

class SlideFragment : BaseFragment() {

    /**
     * Stays 0 when no id was passed.
     */
    private var layoutResId: Int = 0

    companion object {
        fun newInstance(layoutResId: Int): SlideFragment {
            val fragment = SlideFragment()
            val bundle = Bundle()
            bundle.putInt("layoutResId", layoutResId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey("layoutResId"))
                // Without the key, layoutResId keeps its default of 0, and that 0 is what
                // onCreateView passes to inflate.
                layoutResId = it.getInt("layoutResId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutResId, container, false)
    }

}

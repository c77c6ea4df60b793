package app.security.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.R
import app.mvp.base.BaseFragment

/**
 * Shows two security options and forwards their clicks to a single OptionClickListener, which
 * decides what each option opens.
 */
class SecurityHomeFragment : BaseFragment() {

    /*
     ****************************************************************************************
     ******************************* Static methods *****************************************
     ****************************************************************************************
     */

    companion object {

        /**
         * Tag that identifies this fragment.
         * */
        val FRAGMENT_TAG = "security_home_fragment"

        /**
         * Creates a [SecurityHomeFragment] that notifies the given listener about option clicks.
         *
         * @param optionClickListener A [OptionClickListener] value that will be referenced.
         * @return A [SecurityHomeFragment] instance.
         * */
        fun newInstance(optionClickListener: OptionClickListener): SecurityHomeFragment {
            val fragment = SecurityHomeFragment()
            // The listener is kept only in a field, not in the arguments bundle. A fragment the
            // system recreates through its no-argument constructor has no listener until
            // setOptionClickListener is called again, and its clicks are ignored.
            fragment.setOptionClickListener(optionClickListener)
            return fragment
        }

    }

    /*
     ****************************************************************************************
     ******************************* Private attributes *************************************
     ****************************************************************************************
     */

    private var optionClickListener: OptionClickListener? = null

    /*
     ****************************************************************************************
     ***************************** LifeCycle methods ****************************************
     ****************************************************************************************
     */

    /**
     * Inflates the security home layout.
     *
     * @param inflater           [LayoutInflater] used to inflate the layout.
     * @param container          [ViewGroup] parent of the fragment's view.
     * @param savedInstanceState [Bundle] with the saved state, if any.
     * @return the inflated [View].
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot stays false because the fragment manager adds the returned view to the
        // container itself; attaching here would give the view a parent twice.
        return inflater.inflate(R.layout.fragment_security_home, container, false)
    }

    /**
     * Sets the toolbar title and the click listeners of the options.
     *
     * @param view               [View] returned by [onCreateView].
     * @param savedInstanceState [Bundle] with the saved state, if any.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitleRes(R.string.security)

        view.findViewById<RelativeLayout>(R.id.change_password).setOnClickListener(::onFirstOptionClick)
        view.findViewById<RelativeLayout>(R.id.security_options).setOnClickListener(::onSecondOptionClick)
    }

    /*
     ****************************************************************************************
     ******************************* Listener methods ***************************************
     ****************************************************************************************
     */

    /**
     * When the user click in the first option.
     *
     * @param view view that was clicked.
     * */
    private fun onFirstOptionClick(view: View) {
        // With no listener set, the click does nothing instead of throwing.
        optionClickListener?.onFirstOptionClicked()
    }

    /**
     * When the user click in the second option.
     *
     * @param view view that was clicked.
     * */
    private fun onSecondOptionClick(view: View) {
        optionClickListener?.onSecondOptionClicked()
    }

    /*
     ****************************************************************************************
     ****************************** Setters and getters *************************************
     ****************************************************************************************
     */

    /**
     * Sets the [SecurityHomeFragment.OptionClickListener] instance that this Fragment notifies.
     *
     * @param optionClickListener [SecurityHomeFragment.OptionClickListener] instance that will be referenced in this Fragment with [optionClickListener] attribute.
     */
    fun setOptionClickListener(optionClickListener: OptionClickListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.optionClickListener = optionClickListener
    }

    /*
     ****************************************************************************************
     ************************************* Interfaces  **************************************
     ****************************************************************************************
     */

    /**
     * This [OptionClickListener] is responsible to notify when some user option was clicked.
     * */
    interface OptionClickListener {

        /**
         * When the user click in the first option.
         * */
        fun onFirstOptionClicked()

        /**
         * When the user click in the second option.
         * */
        fun onSecondOptionClicked()

    }

}

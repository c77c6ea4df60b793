package app.socket

import android.app.Activity

/**
 * The activity of the screen, null while it is not attached to one.
 */
interface ActivityProvider {
    fun getActivity(): Activity?
}

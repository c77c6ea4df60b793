package app.socket

import android.app.Activity

/**
 * Internal, so it is visible only inside this module.
 */
internal interface ActivityProvider {
    fun getActivity(): Activity
}

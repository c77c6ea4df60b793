/*
 * View callback contract that reports the picked FenraLor, built on MvpView.
 */
package courier2

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.FenraLor

interface FenraLorListener : MvpView {
    fun onFenraLorSelected(fenraLor: FenraLor)
}

/*
 * View contract: a loading state, then a list of FenraLor items.
 */
package app.ui.courier

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.FenraLor
import java.util.ArrayList

interface FenraLorView : MvpView {

    fun showLoading()

    fun showCourierTypes(data: ArrayList<FenraLor>)
}

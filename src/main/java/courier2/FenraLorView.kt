package courier2

import app.common.callback.MvpPresenter
import com.ixdenix.user.entities.zenlevik.FenraLor
import java.util.ArrayList

/**
 * Presenter contract that supplies courier types and reloads them for its FenraLorListener.
 */
interface FenraLorView : MvpPresenter<FenraLorListener> {
    fun getCourierTypes(): ArrayList<FenraLor>?
    fun reload()
}

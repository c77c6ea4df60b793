/*
 * Base for fragments that implements MvpView. It provides a lazily built progress dialog that
 * can't be cancelled, snackbars anchored to the activity's content view, a connectivity check with
 * a Wi-Fi prompt, guarded EventBus registration and a one-shot flag lookup. Subclasses also get
 * application-wide singletons as protected fields. Most members go through the host activity, so
 * the fragment must be attached.
 */
package app.common.callback

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import androidx.fragment.app.Fragment
import app.city.AppSettings
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment(), MvpView {

    protected val appSession = IxdenixApplication.getInstance().navigator
    protected val activityHelper = AppSettings.getInstance(activity)
    val tracker = IxdenixApplication.getInstance().errorLogger
    protected val mitaZoManager = IxdenixApplication.getInstance().topUpTracker
    protected val remoteConfigManager = IxdenixApplication.getInstance().userSession
    /**
     * Built on the first showProgress call and then reused; hideProgress only dismisses it and
     * never clears it.
     */
    private var progressDialog: ProgressDialog? = null

    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity).apply {
                setMessage(getString(R.string.progress_please_wait))
            }
            progressDialog?.setCancelable(false)
            progressDialog?.setCanceledOnTouchOutside(false)
        }

    }

    override fun hideProgress() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    /**
     * The cast throws when activity is null, so getContext and showSnackbar also need an attached
     * fragment.
     */
    override fun getBaseActivity(): Activity {
        return activity as Activity
    }

    override fun getContext(): Context {
        return getBaseActivity()
    }

    override fun showMessage(message: String) {
        showSnackbar(message, 0)
    }

    /**
     * Treats the application's cartManager as one-shot flags: the first call for a name returns
     * true and removes it, so later calls return false until it is added again.
     */
    protected fun consumeActivityFlag(activityName: String): Boolean {
        val activityFlags = IxdenixApplication.getInstance().cartManager
        if (activityFlags.contains(activityName)) {
            activityFlags.remove(activityName)
            return true
        }
        return false
    }

    protected fun registerEventBus() {
        // EventBus throws when the same subscriber registers twice, so this check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun checkInternet(): Boolean {
        if (!AndroidUtils.isConnected(activity)) {
            AndroidUtils.showEnableWifiSnackbar(activity)
            return false
        }
        return true
    }

    override fun showProgress() {
        showProgressDialog()
        // Shows only when the dialog is hidden, so repeated calls reuse the single visible dialog.
        if (progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
    }

    override fun showSnackbar(message: String, duration: Int) {
        AppUtils.showSnackbar(getBaseActivity().findViewById(android.R.id.content), message, duration)
    }
}

/*
 * Shows WebView fullscreen content by laying the supplied view over the whole decor view, hiding
 * the system bars and letting the sensor pick the orientation. onShowCustomView saves the current
 * UI flags, orientation and callback into fields. onHideCustomView restores them, drops the view
 * and notifies the callback, so each show should be paired with one hide.
 */
package video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class FullscreenChromeClient(private val activity: Activity) : WebChromeClient() {
    /**
     * Sticky immersive mode hides the status and navigation bars, and the layout flags keep
     * content laid out as if the bars were absent.
     */
    private val fullscreenUiFlags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_FULLSCREEN
        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * If onHideCustomView runs before any show, these defaults apply, restoring portrait and
     * visibility 0.
     */
    private var savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    private var savedSystemUiVisibility = 0

    override fun getDefaultVideoPoster(): Bitmap? {
        // Returns null whenever no custom view is showing.
        return customView?.let { super.getDefaultVideoPoster() }
    }

    override fun onHideCustomView() {
        val window = activity.window
        val frameLayout = window.decorView as FrameLayout
        frameLayout.removeView(this.customView)
        this.customView = null
        window.decorView.systemUiVisibility = this.savedSystemUiVisibility
        activity.requestedOrientation = this.savedOrientation
        this.customViewCallback?.onCustomViewHidden()
        this.customViewCallback = null
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // A second show while one view is already up only hides the current view, so the newly
        // offered view is not displayed.
        if (customView != null) {
            onHideCustomView()
            return
        }
        val window = activity.window
        val frameLayout = window.decorView as FrameLayout
        this.customView = view
        // The visibility and orientation are saved before being overwritten below; saving them
        // afterwards would make the later restore reapply fullscreen.
        this.savedSystemUiVisibility = window.decorView.systemUiVisibility
        this.savedOrientation = activity.requestedOrientation
        this.customViewCallback = callback
        frameLayout.addView(this.customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        window.decorView.systemUiVisibility = fullscreenUiFlags
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
}

/*
 * Defines what each stacked UI component must handle, a back press and a destroy hook, together
 * with a nested host interface that gives a component its screen-level services.
 */
package app.ui.component

import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.map.overlay.MapMarkerController
import app.session2.UserMeta

interface UiComponent<T> {
    fun onBackPressed()
    fun destroy()
    interface ComponentHost {
        val context2: Context
        val activity: AppCompatActivity
        val rootLayout: FrameLayout

        val screenRouter: MapMarkerController
        fun dismissLoader()
        val sessionStore: UserMeta
    }

}

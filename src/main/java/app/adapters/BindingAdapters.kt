package app.adapters

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.status.OrderStatus
import app.status.ProgressStatus
import com.bumptech.glide.Glide

/**
 * The binding adapters that the data-binding classes of app.ui.binding call: each sets one view
 * property from a bound value.
 */
object BindingAdapters {

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        view.text = text
    }

    /** An icon shows its active state through its selected state. */
    @JvmStatic
    fun bindIconState(view: View, active: Boolean) {
        view.isSelected = active
    }

    @JvmStatic
    fun bindViewState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    @JvmStatic
    fun setSelected(view: View, selected: Boolean?) {
        view.isSelected = selected == true
    }

    @JvmStatic
    fun setStepActive(view: View, active: Boolean) {
        view.isSelected = active
    }

    /**
     * A timeline divider or step is active once the order's status has reached the step's status.
     */
    @JvmStatic
    fun setDividerStatus(view: View, progress: ProgressStatus?, current: OrderStatus?, step: OrderStatus?) {
        view.isSelected = current != null && step != null && current.code >= step.code
    }

    @JvmStatic
    fun setBackgroundTint(view: View, color: Int) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    }

    /** Loads the image at url into view; placeholder shows while it loads, error when it fails. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, error: Drawable?, width: Int?, height: Int?) {
        var request = Glide.with(view).load(url).placeholder(placeholder).error(error ?: placeholder)
        if (width != null && height != null) {
            request = request.override(width, height)
        }
        request.into(view)
    }
}

/*
 * Shows a plain loading layout in a rounded bottom sheet. The user can't close it with back press
 * or an outside touch, so the code that shows it must also dismiss it.
 */
package app.subscription.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R

class LoadingSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's context rather than the passed inflater, and does not
        // attach the view to the container.
        return LayoutInflater.from(context).inflate(R.layout.dialog_custom_loading, container, false)
    }

    companion object Factory {
        fun create(): LoadingSheet {
            return LoadingSheet().apply {
                isCancelable = false
            }
        }
    }
}

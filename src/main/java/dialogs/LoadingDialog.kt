package dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The bottom sheet that shows a loader while a request runs; the caller sets its content. */
open class LoadingDialog(context: Context) : BottomSheetDialog(context)

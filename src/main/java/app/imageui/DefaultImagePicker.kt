/*
 * Shows a bottom-anchored dialog that offers camera or gallery and reports the choice through an
 * OptionsListener. It launches activity-result intents only after the caller-supplied
 * PermissionCheck reports the needed grants. When a grant is missing it requests it and returns
 * without launching, so the caller must call the launch method again after the user answers.
 */
package app.imageui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import app.imageui.ImagePickerFactory.ImagePicker
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import java.lang.ref.WeakReference

/**
 * Default ImagePicker implementation: shows a camera/gallery choice dialog and launches intents after permission checks.
 */
class DefaultImagePicker(
    context: Context,
    private val permissionCheck: ImagePicker.PermissionCheck
) : ImagePicker {
    
    /**
     * Held weakly so the picker does not keep an Activity alive; showOptions and
     * launchWithPermission re-read it and return early on null.
     */
    private val contextRef = WeakReference(context)
    
    override fun showOptions(listener: ImagePicker.OptionsListener) {
        val context = contextRef.get() ?: return
        
        val bottomSheetDialog = Dialog(context, R.style.DialogSlideAnim)
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomSheetDialog.setContentView(R.layout.dialog_image_select_option)
        
        val window = bottomSheetDialog.window
        // Bottom gravity with full width makes the plain Dialog sit like a bottom sheet; the
        // window may be null, hence the safe calls.
        window?.attributes?.gravity = Gravity.BOTTOM
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        
        bottomSheetDialog.findViewById<View>(R.id.btnTakePhotoFromCamera).setOnClickListener { view ->
            onCameraOptionClicked(bottomSheetDialog, listener, view)
        }
        
        bottomSheetDialog.findViewById<View>(R.id.btnTakePhotoFromGallery).setOnClickListener { view ->
            onGalleryOptionClicked(bottomSheetDialog, listener, view)
        }
        
        bottomSheetDialog.show()
    }
    
    private fun onCameraOptionClicked(
        dialog: Dialog,
        listener: ImagePicker.OptionsListener,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // Dismisses first, then notifies; the gallery handler keeps the same order.
        dialog.dismiss()
        listener.onCameraSelected()
    }
    
    private fun onGalleryOptionClicked(
        dialog: Dialog,
        listener: ImagePicker.OptionsListener,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        dialog.dismiss()
        listener.onGallerySelected()
    }
    
    override fun launchWithPermission(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
        if (contextRef.get() == null) return
        
        if (!permissionCheck.hasCameraPermission()) {
            permissionCheck.requestCameraPermission()
            return
        }
        
        // Storage permission is checked only up to API 28; on newer releases only the camera grant
        // matters. Example: on API 29 with camera granted, the intent launches even if storage is
        // denied.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !permissionCheck.hasStoragePermission()) {
            permissionCheck.requestStoragePermission()
            return
        }
        
        launcher.launch(intent)
    }
    
    override fun pickImage(launcher: ActivityResultLauncher<Intent>) {
        // Gallery access uses its own permission pair and does not consult the weak context.
        if (!permissionCheck.hasGalleryPermission()) {
            permissionCheck.requestGalleryPermission()
            return
        }
        
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            launcher.launch(intent)
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }
    
    override fun launchIntent(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
        // Launches with no permission or context check; the caller handles any grants the intent
        // needs.
        launcher.launch(intent)
    }
}

/*
 * Declares the image picker contract and a factory that always returns a DefaultImagePicker built
 * from a context and a caller-supplied permission checker.
 */
package app.imageui

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Creates image pickers that offer a camera or gallery choice and launch the matching intents.
 */
object ImagePickerFactory {
    
    fun create(context: Context, checkPermission: ImagePicker.PermissionCheck): ImagePicker {
        return DefaultImagePicker(context, checkPermission)
    }
    
    interface ImagePicker {
        fun showOptions(listener: OptionsListener)
        fun launchWithPermission(launcher: ActivityResultLauncher<Intent>, intent: Intent)
        fun pickImage(launcher: ActivityResultLauncher<Intent>)
        fun launchIntent(launcher: ActivityResultLauncher<Intent>, intent: Intent)
        
        interface OptionsListener {
            fun onCameraSelected()
            fun onGallerySelected()
        }
        
        /**
         * Implemented by the host screen. Each has-check pairs with a request method; the picker
         * calls the request and then stops, so the host must retry the launch once the user grants
         * access.
         */
        interface PermissionCheck {
            fun hasCameraPermission(): Boolean
            fun hasStoragePermission(): Boolean
            fun hasGalleryPermission(): Boolean
            fun requestCameraPermission()
            fun requestStoragePermission()
            fun requestGalleryPermission()
        }
    }
}

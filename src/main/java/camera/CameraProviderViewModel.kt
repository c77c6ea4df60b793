package camera

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.PayUtils

/**
 * Holds the process's camera provider for the scanner screens: it is posted once CameraX is
 * ready; a device on which CameraX cannot start posts nothing.
 */
class CameraProviderViewModel(application: Application) : AndroidViewModel(application) {

    val processCameraProvider: LiveData<ProcessCameraProvider> by lazy {
        val provider = MutableLiveData<ProcessCameraProvider>()
        try {
            val future = ProcessCameraProvider.getInstance(application)
            future.addListener({
                try {
                    provider.value = future.get()
                } catch (e: Exception) {
                    PayUtils.logEvent("Camera", "CameraX did not start: $e")
                }
            }, ContextCompat.getMainExecutor(application))
        } catch (e: Exception) {
            PayUtils.logEvent("Camera", "CameraX did not start: $e")
        }
        provider
    }
}

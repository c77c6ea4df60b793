package app.workflow

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData as u_2
import com.google.mlkit.vision.barcode.common.Barcode as BarcodeResult

/**
 * setWorkflowState passes any value straight through, so callers decide which state may follow
 * which.
 */
class WorkflowViewModel(application: Application) : AndroidViewModel(application) {

    enum class WorkflowState {
        NOT_STARTED,
        DETECTING,
        DETECTED,
        CONFIRMING,
        SEARCHING,
        SEARCHED
    }

    val workflowState: u_2<WorkflowState> = u_2()
    val result: u_2<BarcodeResult> = u_2()

    fun setWorkflowState(workflowState: WorkflowState) {
        this.workflowState.setValue(workflowState)
    }
}

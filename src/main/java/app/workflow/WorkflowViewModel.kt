/*
 * Holds the state of a barcode scanning workflow and the scanned Barcode as LiveData for observers
 * to watch.
 */
package app.workflow

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.vision.barcode.common.Barcode

class WorkflowViewModel(application: Application) : AndroidViewModel(application) {

    enum class WorkflowState {
        NOT_STARTED,
        DETECTING,
        DETECTED,
        CONFIRMING,
        SEARCHING,
        SEARCHED
    }

    val workflowState: MutableLiveData<WorkflowState> = MutableLiveData()
    val result: MutableLiveData<Barcode> = MutableLiveData()

    fun setWorkflowState(workflowState: WorkflowState) {
        // setValue must be called on the main thread; observers receive the new state at once.
        this.workflowState.setValue(workflowState)
    }
}

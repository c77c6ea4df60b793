/*
 * Walks a face through an ordered list of liveness steps, fed one ML Kit Face per frame through
 * processFace. Each frame is checked only against the current step; on a pass, advanceStep marks
 * it completed, reports progress and moves to the first uncompleted step in list order, or reports
 * that all are done. A 60-second timeout on the main looper is armed only by restart and cancelled
 * by reset, cancelTimeout or finishing. An empty step list throws at construction.
 */
package liveliness

import android.os.Handler
import android.os.Looper
import com.melralio.usersdk.ui.auth.ekycflow.nid.confirm.model.LivelinessStep
import com.google.mlkit.vision.face.Face

class FaceLivelinessChecker(
    private val livelinessSteps: List<LivelinessStep>,
    private val callback: Callback
) {
    private var completedSteps = 0
    private var blinkCount = 0
    private var eyesWereClosed = false
    private val totalSteps = livelinessSteps.size
    private var currentStep: LivelinessStep = livelinessSteps[0]
    private val handler = Handler(Looper.getMainLooper())
    private var timeoutRunnable: Runnable? = null

    interface Callback {
        fun onStepCompleted()
        fun onNextStep(step: String)
        fun onProgress(progress: Float)
        fun onAllStepsComplete()
        fun onTimeout()
    }

    fun processFace(face: Face) {
        // Unknown step types match no branch and never advance; blink_once passes on any frame
        // with both eyes closed.
        when (currentStep.type) {
            "face_turn_left" -> if (isTurnedLeft(face)) advanceStep()
            "face_turn_right" -> if (isTurnedRight(face)) advanceStep()
            "smile" -> if (isSmiling(face)) advanceStep()
            "blink_once" -> if (isEyesClosed(face)) advanceStep()
            "blink_twice" -> {
                // The step completes on the second change from open to closed eyes
                if (isEyesClosed(face) && !eyesWereClosed) {
                    blinkCount++
                    if (blinkCount == 2) {
                        blinkCount = 0
                        advanceStep()
                    }
                }
            }
        }
        // Updated on every frame, so for frames open, closed, closed, open, closed the blink count
        // rises at frames 2 and 5 only.
        eyesWereClosed = isEyesClosed(face)
    }

    private fun advanceStep() {
        currentStep.completed = true
        // Progress is completedSteps over totalSteps times 100, so 1 of 3 steps reports about
        // 33.3.
        completedSteps++

        callback.onProgress((completedSteps.toFloat() / totalSteps) * 100)

        // Only steps with the selfie flag fire onStepCompleted, before the next step is announced.
        if (currentStep.selfie) callback.onStepCompleted()

        if (isComplete()) {
            cancelTimeout()
            callback.onAllStepsComplete()
        } else {
            for (step in livelinessSteps) {
                if (!step.completed) {
                    currentStep = step
                    callback.onNextStep(step.type)
                    break
                }
            }
        }
    }

    private fun isComplete(): Boolean = completedSteps == totalSteps

    private fun startTimeout() {
        cancelTimeout()
        timeoutRunnable = Runnable { callback.onTimeout() }
        handler.postDelayed(timeoutRunnable!!, 60_000)
    }

    fun cancelTimeout() {
        timeoutRunnable?.let { handler.removeCallbacks(it) }
    }

    fun reset() {
        completedSteps = 0
        blinkCount = 0
        livelinessSteps.forEach { it.completed = false }
        currentStep = livelinessSteps[0]
        cancelTimeout()
    }

    fun restart() {
        reset()
        startTimeout()
    }

    fun hasProgress(): Boolean = completedSteps > 0

    fun getCurrentStepName(): String = currentStep.type

    /**
     * Used only by isSmiling: pitch within ±20 degrees, yaw and roll within ±15.
     */
    private fun isFaceCentered(face: Face): Boolean {
        val pitch = face.headEulerAngleX
        val yaw = face.headEulerAngleY
        val roll = face.headEulerAngleZ

        return (-20f..20f).contains(pitch) &&
               (-15f..15f).contains(yaw) &&
               (-15f..15f).contains(roll)
    }

    /**
     * Needs yaw above 25 degrees (below -25 in isTurnedRight) with pitch and roll within ±15.
     */
    private fun isTurnedLeft(face: Face): Boolean {
        val yaw = face.headEulerAngleY
        return yaw > 25f &&
               (-15f..15f).contains(face.headEulerAngleX) &&
               (-15f..15f).contains(face.headEulerAngleZ)
    }

    private fun isTurnedRight(face: Face): Boolean {
        val yaw = face.headEulerAngleY
        return yaw < -25f &&
               (-15f..15f).contains(face.headEulerAngleX) &&
               (-15f..15f).contains(face.headEulerAngleZ)
    }

    /**
     * A missing probability for either eye counts as open.
     */
    private fun isEyesClosed(face: Face): Boolean {
        val left = face.leftEyeOpenProbability ?: return false
        val right = face.rightEyeOpenProbability ?: return false
        return left < 0.2 && right < 0.2
    }

    private fun isSmiling(face: Face): Boolean {
        val smile = face.smilingProbability ?: return false
        return smile > 0.75 && isFaceCentered(face)
    }
}

package reticle

import android.animation.ValueAnimator
import android.view.View

/**
 * The reticle's two animations, redrawing [view] on each frame: the ripple that runs while
 * nothing is in the frame, and the confirmation that fills once a code is held in it.
 */
class CameraReticleAnimator(private val view: View) {

    /** 0 to 1 along one ripple, repeated. */
    var rippleProgress = 0f
        private set

    /** 0 to 1 as the confirmation fills. */
    var confirmProgress = 0f
        private set

    private val ripple = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1300
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            rippleProgress = it.animatedValue as Float
            view.invalidate()
        }
    }

    private val confirm = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 500
        addUpdateListener {
            confirmProgress = it.animatedValue as Float
            view.invalidate()
        }
    }

    /** Back to the searching state: no confirmation, the ripple running. */
    fun reset() {
        confirm.cancel()
        confirmProgress = 0f
        if (!ripple.isStarted) ripple.start()
    }

    /** The ripple stops and the confirmation fills. */
    fun startConfirm() {
        ripple.cancel()
        rippleProgress = 0f
        if (!confirm.isStarted) confirm.start()
    }
}

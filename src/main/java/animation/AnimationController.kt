package animation

import android.view.View
import app.ui.binding.ActivitySplashBinding

/**
 * The splash's status texts: searching for the user's location, then the address found, then
 * the fade-out before the next screen.
 */
class AnimationController(private val binding: ActivitySplashBinding) {

    interface Callback {
        fun onComplete()
    }

    /** A signed-in user (non-empty token) also sees the greeting line. */
    fun showStatus(userToken: String) {
        binding.llInfoContent.visibility = View.VISIBLE
        binding.tvUserName.visibility = if (userToken.isEmpty()) View.GONE else View.VISIBLE
        binding.tvSearchingStatus.visibility = View.VISIBLE
    }

    /** Shows the address found (none when null) and completes after a short pause. */
    fun animateTo(address: String?, callback: Callback) {
        binding.tvSearchingStatus.visibility = View.GONE
        binding.tvAddress.text = address.orEmpty()
        binding.tvAddress.visibility = if (address.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvAddress.alpha = 0f
        binding.tvAddress.animate().alpha(1f).setDuration(DURATION_MS).withEndAction { callback.onComplete() }.start()
    }

    fun animateOut(callback: Callback) {
        binding.llInfoContent.animate().alpha(0f).setDuration(DURATION_MS).withEndAction { callback.onComplete() }.start()
    }

    private companion object {
        const val DURATION_MS = 300L
    }
}

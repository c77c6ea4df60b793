/*
 * Shows a server-configured popup as a non-cancelable dialog when the app reaches a screen state
 * that has one. trackScreenState records the current "target/state" key and, if MitaZoManager
 * holds a popup for that pair, prefetches its image with Picasso. The fetch callback shows the
 * dialog only if the state has not changed in the meantime and no other popup is up. showDialog
 * attaches the dialog to the current activity and asks the manager for a refresh, either right
 * after showing or after dismissal, depending on configLoaded.
 */
package app.mitazo

import androidx.appcompat.app.AppCompatActivity
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.mitazo.Popup
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class InAppDialogController {

    /**
     * Last key set by trackScreenState, e.g. "ride/home"; resetState empties it, so fetches
     * started before the reset no longer match.
     */
    private var currentState = ""
    private val inAppManager = MitaZoManager()
    /**
     * False while a popup is on screen; the dismiss listener sets it back to true.
     */
    private var canShow = true

    private class PopupImageCallback(
        private val popup: Popup,
        private val controller: InAppDialogController,
        private val targetScreen: String
    ) : Callback {

        /**
         * Read when the image fetch starts, so onSuccess can tell whether the user moved to
         * another screen state before the image arrived; a late image for a screen already left is
         * dropped.
         */
        private val capturedState = controller.currentState

        override fun onSuccess() {
            if (capturedState == controller.currentState && controller.canShow) {
                controller.showDialog(targetScreen, popup)
            }
        }

        override fun onError(e: Exception) {
            /* do nothing */
        }
    }

    fun showDialog(targetScreen: String, popup: Popup) {
        try {
            // The cast throws if the current activity is null or not an AppCompatActivity; the
            // catch below logs it and nothing is shown.
            val activity = IxdenixApplication.getInstance().getCurrentActivity() as AppCompatActivity

            // Showing a DialogFragment after its activity's state is saved would throw, so the
            // popup is skipped in that case.
            if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return

            if (isPlayCoreDialog(activity)) return

            // Cleared before showing, so another image callback arriving now is ignored until this
            // dialog is dismissed.
            canShow = false

            val dialog = MitaZoDialog.create(targetScreen, popup)
            dialog.isCancelable = false
            dialog.setDismissListener(object : MitaZoDialog.DismissListener {
                override fun onDismiss() {
                    canShow = true
                    // When configLoaded is true the refresh already ran right after show, so here
                    // it runs only in the other case.
                    if (!inAppManager.configLoaded) {
                        inAppManager.refreshForPopup(popup)
                    }
                }
            })

            val dialogFragmentManager = activity.supportFragmentManager
            // The tag is how dismiss finds this fragment later.
            dialog.show(dialogFragmentManager, "inappdialog")

            if (inAppManager.configLoaded) {
                inAppManager.refreshForPopup(popup)
            }
        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    /** Closes the popup that showDialog put up on the current screen, if one is showing. */
    fun dismiss() {
        val activity = IxdenixApplication.getInstance().getCurrentActivity() as? AppCompatActivity ?: return
        (activity.supportFragmentManager.findFragmentByTag("inappdialog") as? androidx.fragment.app.DialogFragment)
            ?.dismissAllowingStateLoss()
    }

    fun trackScreenState(targetScreen: String, state: String = "home") {
        currentState = "$targetScreen/$state"
        if (inAppManager.hasPopup(targetScreen, state)) {
            // hasPopup has just checked the same key, which is why the non-null assertion is used.
            val popup = inAppManager.getPopup(targetScreen, state)!!
            loadPopupImage(targetScreen, popup)
        }
    }

    // Preloads the image; the dialog is shown once it is available.
    private fun loadPopupImage(targetScreen: String, popup: Popup) {
        // fetch only downloads into Picasso's cache with no target view; the callback decides
        // whether to show.
        Picasso.get().load(popup.imageUrl).fetch(PopupImageCallback(popup, this, targetScreen))
    }

    private fun isPlayCoreDialog(activity: AppCompatActivity): Boolean {
        // Matches by runtime simple class name only; no popup is shown over that activity.
        return activity::class.simpleName.equals("PlayCoreDialogWrapperActivity")
    }

    fun resetState() {
        currentState = ""
    }

    fun refreshConfig() {
        inAppManager.refreshIfStale()
    }
}

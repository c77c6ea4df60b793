/*
 * Navigation hooks for going back, going home, and receiving a ProgressCallbacks to use.
 */
package app.ui.callback

interface NavigationCallbacks {
    fun goBack()
    fun goHome()
    fun attachProgress(progress: ProgressCallbacks)
}

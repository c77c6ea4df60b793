package app.mvp.base

/**
 * Base contract for all MVP Views.
 *
 * A View represents any UI component (Activity, Fragment, BottomSheet, etc.)
 * that renders what the Presenter requests via this interface.
 */
interface MvpView {

    // Loaders
    fun showLoader()
    fun hideLoader()


    // Error Handling
    fun showMessage(messageRes: Int)
    fun showError(message: String)
    /**
     * Both arguments are resource ids, unlike showError, which takes text.
     */
    fun showErrorRes(titleRes: Int, messageRes: Int)

    /**
     * BasePresenter.handleError chooses one of these for each error it maps.
     */
    fun showMaintenance()
    fun showSessionExpired()
    fun showBlockedError()
    fun showRateLimited()
    fun showServerError()
    fun showNetworkError()
    fun showDobMismatch()
    fun showGenericError()

    // Lifecycle
    fun isActive(): Boolean // Helper to check if UI state is valid for updates
}

/*
 * Two phases that a view model publishes through its loadingState.
 */
package base.ui

enum class LoadingState {
    LOADING, LOADED
}

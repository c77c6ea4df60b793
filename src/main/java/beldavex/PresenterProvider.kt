/*
 * Supplies the navigation-callback presenter to whoever holds an implementation.
 */
package beldavex

import app.ui.callback.NavigationCallbacks

interface PresenterProvider {
    fun getPresenter(): NavigationCallbacks
}

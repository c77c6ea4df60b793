/*
 * A view that can only be told that an action completed.
 */
package app.review

import app.common.callback.MvpView

interface SimpleView : MvpView {
    fun onComplete()
}

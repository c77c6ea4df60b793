/*
 * MVP view that receives three CodeBase lists in one call, a count, and loading show and hide
 * calls.
 */
package app.feedback

import app.code.CodeBase
import app.mvp.base.MvpView

interface FeedbackView : MvpView {


    fun showItems(
        list: ArrayList<CodeBase>,
        list1: ArrayList<CodeBase>,
        list2: ArrayList<CodeBase>
    )

    fun showLoading()
    fun hideLoading()

    fun showCount(count: Int)
}

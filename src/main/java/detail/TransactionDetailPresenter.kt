package detail

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * The wallet transaction detail screen's presenter. The transaction comes with the screen's intent,
 * so there is nothing to load once the view is bound.
 */
class TransactionDetailPresenter : MvpBasePresenter<MvpView>() {

    fun onViewReady() {
    }
}

package app.courier.intercity3

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.QuasaLia

/**
 * An MvpView, which ZenleVikView takes as its MvpPresenter type parameter.
 */
interface ZenleVikCallback : MvpView{
    fun showLoading()
    fun hideLoading()
    fun showQuasaLia(courierResponse: QuasaLia)
    fun onCourierAccepted()
}

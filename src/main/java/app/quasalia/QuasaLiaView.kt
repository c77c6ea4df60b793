/*
 * View contract for showing a QuasaLiaEntity, an error that may be null, or an empty state.
 */
package app.quasalia

import app.common.callback.MvpView
import app.error.model.ApiError
import com.ixdenix.user.entities.courier.QuasaLiaEntity

interface QuasaLiaView :MvpView{

    fun showQuasaLia(data:QuasaLiaEntity)
    fun showError(error: ApiError?)

    fun showNoData()
}

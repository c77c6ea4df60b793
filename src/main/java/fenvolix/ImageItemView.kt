package fenvolix

import app.common.callback.MvpView
import com.ixdenix.user.entities.pharma.ImageEntity

/**
 * The view side used by PharmaOrderPresenter; it renders one ImageEntity.
 */
interface ImageItemView : MvpView {
    fun showImage(image: ImageEntity)
}

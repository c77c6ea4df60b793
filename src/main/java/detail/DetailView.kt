package detail

import common.BaseView
import fenletix.ConfirmNidResponse

interface DetailView : BaseView {
    fun showTitle(title: String)

    /**
     * Results arrive as ConfirmNidResponse; text goes separately through showMessage.
     */
    fun showResult(confirmNidResponse: ConfirmNidResponse)

    fun showMessage(message: String)
}

/*
 * View contract that requests merchant info and receives loaded MerchantData.
 */
package app.merchant2

import app.merchant3.MerchantData
import app.mvp.base.MvpView

interface MerchantInfoScreen:MvpView {
    fun requestMerchantInfo()
    fun onMerchantInfoLoaded(merchantData: MerchantData)
}

/*
 * Groups three accessors returning a WebViewCallback, a ShopOrderStore and an
 * ItemSelectionListener.
 */
package app.di4

import app.location3.WebViewCallback
import app.ui.sheet.ItemSelectionListener
import shoporder.ShopOrderStore

interface InsuranceProvider {
    fun getInsuranceApi(): WebViewCallback
    fun getInsuranceClaimApi(): ShopOrderStore
    fun getInsurancePolicyApi(): ItemSelectionListener
}

/*
 * Exposes one accessor that returns an app.parcel.view.ParcelUriPresenter.
 */
package app.di4

import app.parcel.view.ParcelUriPresenter

interface ReportProvider {
    fun getReportApi(): ParcelUriPresenter
}

package util

import app.city.AppSettings
import app.util2.getIxdenixAppSettings

/** The application's settings, as the rides map reads them. */
val appSettings: AppSettings
    get() = getIxdenixAppSettings()

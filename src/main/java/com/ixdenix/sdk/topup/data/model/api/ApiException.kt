/*
 * IOException subclass that carries an optional API error Choice, null by default.
 */
package com.ixdenix.sdk.topup.data.model.api

import app.topup.model.Choice
import java.io.IOException

open class ApiException(val apiError: Choice? = null) : IOException()

/*
 * Narrows ApiException so its optional error can only be a DefaultChoice.
 */
package com.ixdenix.sdk.topup.data.model.api

import app.topup.model.DefaultChoice

class UnauthorizedException(apiError: DefaultChoice? = null) : ApiException(apiError)

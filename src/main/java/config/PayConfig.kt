package config

import okhttp3.Interceptor

/**
 * Optional settings the host app hands to PayManager.init; PayManager keeps it as config.
 * interceptor, when given, is added to the SDK's HTTP clients.
 */
class PayConfig(val interceptor: Interceptor? = null)

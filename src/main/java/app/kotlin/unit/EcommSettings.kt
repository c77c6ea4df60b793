package app.kotlin.unit

import app.limit.TransactionLimitData

/** One row of the limits screen: the service's code, its limits and whether the service is active. */
typealias EcommSettings = Triple<String, TransactionLimitData, Boolean>

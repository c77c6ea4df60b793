/*
 * Data class that holds header text and is built on CodeBase with the fixed argument 2.
 */
package app.fund.model

import app.code.CodeBase

data class FundSourceHeaderModel(val headerText: String) : CodeBase(2)

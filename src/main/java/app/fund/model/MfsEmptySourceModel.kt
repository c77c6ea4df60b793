/*
 * Data class that holds empty-state text and is built on CodeBase with the fixed argument 6.
 */
package app.fund.model

import app.code.CodeBase

data class MfsEmptySourceModel(val emptyText: String) : CodeBase(6)

package app.di4

import fenvolix.ImageUploadView

/**
 * Consumers holding this type can reach only this one dependency.
 */
interface StatementProvider {
    fun getStatementApi(): ImageUploadView
}

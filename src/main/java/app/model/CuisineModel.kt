package app.model

import java.io.Serializable

/**
 * A cuisine option of the food filters with its selection on the cuisine row.
 */
data class CuisineModel(val filterModel: FilterModel, var isSelected: Boolean) : Serializable

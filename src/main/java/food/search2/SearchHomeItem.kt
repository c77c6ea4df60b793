package food.search2

import app.model.CuisineModel
import com.ixdenix.user.entities.food.CollectionEntity

/** A row of the food search's explore page: the trending keywords, the cuisine row or a collection. */
interface SearchHomeItem

/** The explore page's row of cuisines. */
class SearchCuisineListItem(val cuisines: ArrayList<CuisineModel>) : SearchHomeItem

/** One collection of the explore page, its restaurants in a horizontal list. */
class SearchHorizontalListItem(val collectionEntity: CollectionEntity) : SearchHomeItem

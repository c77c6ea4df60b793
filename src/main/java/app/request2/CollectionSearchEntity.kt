/*
 * Plain value holder for a collection search: id, key, location, page, string filters and
 * collection id.
 */
package app.request2

import com.ixdenix.sdk.wrapper.map.model.LatLng

data class CollectionSearchEntity(val searchId: Int, val searchKey: String, val latlng: LatLng, val page: Int,
                                  val filterParams: HashMap<String, String>, val collectionId: String)

/*
 * Gson request body sending one string under the key slug.
 */
package app.promo

import com.google.gson.annotations.SerializedName

class SlugRequest{
    @SerializedName("slug")
    private var slug : String

    constructor(slug: String) {
        this.slug = slug
    }
}

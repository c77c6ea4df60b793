package app.promo

import com.google.gson.annotations.SerializedName as c_2

class SlugRequest{
    @c_2("slug")
    private var slug : String

    /**
     * No equals override, so instances compare only by identity.
     */
    constructor(slug: String) {
        this.slug = slug
    }
}

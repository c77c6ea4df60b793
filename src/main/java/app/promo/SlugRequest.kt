package app.promo

import m9.c_2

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

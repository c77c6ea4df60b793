/*
 * Holds a review author's name and photo, read from the "name" and "photo" keys; equality and
 * hashing use both fields.
 */
package restaurant.review

import com.google.gson.annotations.SerializedName

class ReviewAuthor {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("photo")
    var photo: String? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewAuthor) return false
        return (name == other.name &&
                photo == other.photo)
    }

    /**
     * A null field counts as 0, so an author whose fields are both null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (photo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReviewData(name=$name, photo=$photo)"
    }
}

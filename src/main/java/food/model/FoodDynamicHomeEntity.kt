/*
 * Describes one dynamically configured home section as Gson reads it from JSON. Most raw values
 * sit in private nullable fields behind getters that supply fallbacks. displayName and seeAllName
 * choose text by the language id read from AppSettings on every access, so they follow a language
 * change without re-parsing. viewType turns the type string into an integer code, or null for an
 * unrecognised type. equals, hashCode and toString use only the raw fields, never the derived
 * getters.
 */
package food.model

import app.city.AppSettings
import com.google.gson.annotations.SerializedName
import com.ixdenix.user.base.IxdenixApplication

class FoodDynamicHomeEntity {

    @SerializedName("api")
    var api: String? = null

    @SerializedName("type")
    private var _type: String? = null

    @SerializedName("serial_no")
    private var _serialNo: Int? = null

    @SerializedName("auto_scroll")
    private var _autoScroll: Boolean? = null

    @SerializedName("default_page_size")
    private var _defaultPageSize: Int? = null

    @SerializedName("collection_id")
    var collectionId: String? = null

    @SerializedName("banner")
    var banner: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("least_needed_count")
    private var _leastNeededCount: Int? = null


    @SerializedName("name")
    private var _name: TextConfig? = null

    // Language ids 0 and 2 use their own text when present, otherwise the default text
    val displayName: String
        get() {
            var desiredLanguageName = ""
            // If _name is null the let block is skipped and "" is returned. Otherwise the trailing
            // ?: "" covers a null pick: with id 0, bn "" and en null, the result is "".
            _name?.let {
                desiredLanguageName =
                    when (AppSettings.getInstance(IxdenixApplication.getInstance()).languageId) {
                        0 -> {
                            if (it.bn.isNullOrEmpty()) it.en else it.bn
                        }
                        2 -> {
                            if (it.ne.isNullOrEmpty()) it.en else it.ne
                        }
                        else -> {
                            it.en ?: ""
                        }
                    } ?: ""
            }
            return desiredLanguageName
        }

    @SerializedName("row_count")
    private var _rowCount: Int? = null

    @SerializedName("see_all")
    var seeAll: SeeAllTextEntity? = null

    /**
     * Matching on _type is exact and case-sensitive: "tile_type" gives 10 but "Tile_Type" gives
     * null, as does a null _type.
     */
    val viewType: Int?
        get() = when (_type) {
            "tile_type" -> 10
            "collection_name_list" -> 6
            "app_card" -> 5
            "favourite_view" -> 9
            "order_again" -> 11
            "collection_view" -> 7
            "featured_view" -> 8
            "promo_label" -> 15
            else -> null
        }

    /**
     * Uses the same language selection as displayName, applied to seeAll?.text. It returns "" when
     * seeAll or its text is null.
     */
    val seeAllName: String
        get() {
            var desiredLanguageName = ""
            seeAll?.text?.let {
                desiredLanguageName =
                    when (AppSettings.getInstance(IxdenixApplication.getInstance()).languageId) {
                        0 -> {
                            if (it.bn.isNullOrEmpty()) it.en else it.bn
                        }
                        2 -> {
                            if (it.ne.isNullOrEmpty()) it.en else it.ne
                        }
                        else -> {
                            it.en ?: ""
                        }
                    } ?: ""
            }
            return desiredLanguageName
        }


    /**
     * These fallbacks apply only when the key is absent or null: defaultPageSize 1000,
     * leastNeededCount 1, serialNo 1002, autoScroll false. A value sent explicitly, even 0, is
     * kept as sent.
     */
    val defaultPageSize: Int
        get() = _defaultPageSize ?: 1000


    val leastNeededCount: Int
        get() = _leastNeededCount ?: 1

    /**
     * Only counts of 1 or more pass through, so 3 gives 3, while null, 0 or -2 give 0. The !!
     * reads are needed because Kotlin cannot smart-cast a mutable property.
     */
    val rowCount: Int
        get() = if (_rowCount != null && _rowCount!! >= 1 && _rowCount.toString().isNotEmpty()) _rowCount!! else 0

    val serialNo: Int
        get() = _serialNo ?: 1002

    val autoScroll: Boolean
        get() = _autoScroll ?: false

    /**
     * Compares raw fields, so a section that falls back to serialNo 1002 by absence and one that
     * sent 1002 explicitly are unequal. The _name and seeAll comparisons depend on the equals of
     * their own classes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodDynamicHomeEntity) return false

        if (api != other.api) return false
        if (_type != other._type) return false
        if (_serialNo != other._serialNo) return false
        if (_autoScroll != other._autoScroll) return false
        if (_defaultPageSize != other._defaultPageSize) return false
        if (collectionId != other.collectionId) return false
        if (banner != other.banner) return false
        if (icon != other.icon) return false
        if (_leastNeededCount != other._leastNeededCount) return false
        if (_name != other._name) return false
        if (_rowCount != other._rowCount) return false
        if (seeAll != other.seeAll) return false

        return true
    }

    override fun hashCode(): Int {
        var result = api?.hashCode() ?: 0
        result = 31 * result + (_type?.hashCode() ?: 0)
        result = 31 * result + (_serialNo?.hashCode() ?: 0)
        result = 31 * result + (_autoScroll?.hashCode() ?: 0)
        result = 31 * result + (_defaultPageSize?.hashCode() ?: 0)
        result = 31 * result + (collectionId?.hashCode() ?: 0)
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (_leastNeededCount?.hashCode() ?: 0)
        result = 31 * result + (_name?.hashCode() ?: 0)
        result = 31 * result + (_rowCount?.hashCode() ?: 0)
        result = 31 * result + (seeAll?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FoodDynamicHomeEntity(api=$api, _type=$_type, _serialNo=$_serialNo, _autoScroll=$_autoScroll, _defaultPageSize=$_defaultPageSize, collectionId=$collectionId, collectionBanner=$banner, icon=$icon, _leastNeededCount=$_leastNeededCount, _name=$_name, _rowCount=$_rowCount, seeAll=$seeAll)"
    }
}

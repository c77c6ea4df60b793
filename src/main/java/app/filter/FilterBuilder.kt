/*
 * Turns cuisine and filter-option entities into sorted filter models and assembles them into
 * ordered filter sections. buildFilterSections is the main path: it always adds a cuisines
 * section, adds one section for each filter group that is present, and sorts the result by
 * sectionPriority. The item factories each sort their own output with an ascending priority
 * comparator. Option values are written as text: whole numbers drop the decimal part and
 * fractional values keep it. sectionOrder is a second, separate number stored on each section;
 * only sectionPriority decides the sort.
 */
package app.filter

import app.model.CuisineModel
import app.model.FilterAttributes
import app.model.FilterModel
import app.model.FilterSectionModel
import app.model.FlatFilterOptionModel
import com.ixdenix.user.entities.food.CuisineEntity
import food.model.FilterCuisineEntity
import food.model.FilterOptionEntity
import kotlin.math.floor

object FilterBuilder {

    // ========== Section / item factories ==========

    fun toCuisineItems(source: List<CuisineEntity>?): ArrayList<FilterModel> {
        val list = ArrayList<FilterModel>()
        if (source.isNullOrEmpty()) return list
        for (item in source) {
            val filterModel = FilterModel(
                item.id, item.name,
                item.image ?: "",
                item.image ?: "",
                item.priority ?: Int.MAX_VALUE,
                "cuisines"
            )
            list.add(filterModel)
        }
        list.sortWith { c1, c2 -> compareCuisineItems(c1, c2) }
        return list
    }

    /**
     * Builds the same models as toCuisineItems, but wraps each one as an unselected CuisineModel
     * and sorts by the wrapped priority.
     */
    fun toSelectableCuisines(cuisines: List<CuisineEntity>?): ArrayList<CuisineModel> {
        val list = ArrayList<CuisineModel>()
        if (cuisines.isNullOrEmpty()) return list
        for (item in cuisines) {
            val filterModel = FilterModel(
                item.id, item.name,
                item.image ?: "",
                item.image ?: "",
                item.priority ?: Int.MAX_VALUE,
                "cuisines"
            )
            list.add(CuisineModel(filterModel, false))
        }
        list.sortWith { a, a1 -> compareSelectableCuisines(a, a1) }
        return list
    }

    fun toOptionItems(source: List<FilterOptionEntity>?, propertyType: String): ArrayList<FilterModel> {
        val list = ArrayList<FilterModel>()
        if (source.isNullOrEmpty()) return list
        for (item in source) {
            val value = item.value ?: 0.0
            val floor = floor(value)
            // A value of 2.0 floors to 2.0, which is not less, so it becomes "2". A value of 2.5
            // floors to 2.0, so it stays "2.5". A null value becomes "0".
            val optionValue = if (floor < (item.value ?: 0.0)) {
                (item.value ?: 0.0).toString()
            } else {
                floor.toInt().toString()
            }
            val itemModel = FilterModel(
                optionValue, item.name ?: "",
                item.selectedIcon ?: "",
                item.unselectedIcon ?: "",
                item.priority,
                item.propertyType ?: propertyType
            )
            // Only items with priority 1 get a nested option list, headed by the "Recommended"
            // entry.
            if (itemModel.priority == 1) {
                itemModel.options = toOptionsWithRecommended(item.options)
            }
            list.add(itemModel)
        }
        list.sortWith { c1, c2 -> compareOptionItems(c1, c2) }
        return list
    }

    /**
     * Creates one item per step from min up to and including max, and each item's priority is its
     * index. For example, min 10, max 30 and step 10 give three items with priorities 0, 1 and 2.
     * The loop stops only once currentValue passes max, so it depends on a positive step.
     */
    fun buildRangeItems(attributes: FilterAttributes, propertyType: String): ArrayList<FilterModel> {
        val list = ArrayList<FilterModel>()
        var index = 0
        var currentValue = attributes.min
        while (currentValue <= attributes.max) {
            val model = FilterModel(
                currentValue.toString(),
                currentValue.toString(), "", "",
                index++, propertyType
            )
            list.add(model)
            currentValue += attributes.step
        }
        return list
    }

    fun buildFilterSections(filterCuisineEntity: FilterCuisineEntity): List<FilterSectionModel> {
        val sections = ArrayList<FilterSectionModel>()

        // The cuisines section is added even when its item list is empty.
        var section = FilterSectionModel(
            "Cuisines", "cuisines",
            toCuisineItems(filterCuisineEntity.cuisines), null,
            sectionPriority("cuisines"), sectionOrder("cuisines")
        )
        sections.add(section)

        // Each group adds its section only when the group exists (the delivery slider also needs
        // its filterAttributes).
        val groupFilters = filterCuisineEntity.groupFilters
        if (groupFilters != null) {
            // Sorting
            val sorting = groupFilters.sorting
            if (sorting != null) {
                section = FilterSectionModel(
                    sorting.filterName ?: "",
                    sorting.propertyType ?: "",
                    toOptionItems(sorting.options, sorting.propertyType ?: ""),
                    null,
                    sectionPriority(sorting.propertyType), sectionOrder(sorting.propertyType)
                )
                sections.add(section)
            }

            // Filter
            val filter = groupFilters.filter
            if (filter != null) {
                section = FilterSectionModel(
                    filter.filterName ?: "",
                    filter.propertyType ?: "",
                    toOptionItems(filter.options, filter.propertyType ?: ""),
                    null,
                    sectionPriority(filter.propertyType), sectionOrder(filter.propertyType)
                )
                sections.add(section)
            }

            // Rating
            val rating = groupFilters.rating
            if (rating != null) {
                section = FilterSectionModel(
                    rating.filterName ?: "",
                    rating.propertyType ?: "",
                    toOptionItems(rating.options, rating.propertyType ?: ""),
                    null,
                    sectionPriority(rating.propertyType), sectionOrder(rating.propertyType)
                )
                sections.add(section)
            }

            // Delivery Slider
            val delivery = groupFilters.deliverySlider
            if (delivery != null && delivery.filterAttributes != null) {
                section = FilterSectionModel(
                    delivery.filterName ?: "",
                    delivery.propertyType ?: "",
                    buildRangeItems(delivery.filterAttributes!!, delivery.propertyType ?: ""),
                    delivery.filterAttributes,
                    sectionPriority(delivery.propertyType), sectionOrder(delivery.propertyType)
                )
                sections.add(section)
            }
        }

        // This sorts by sectionPriority: sort 1, filter 2, rating 3, delivery 4, cuisines 10,
        // unknown types last. The sort is stable, so sections of equal priority stay in insertion
        // order.
        sections.sortWith { d1, d2 -> compareSections(d1, d2) }
        return sections
    }

    /**
     * Builds the fixed "Filters" entry.
     */
    fun createFilterItem(): FilterModel =
        FilterModel("filter", "Filters", "filter.ico", "filter.ico", 0, "filter")

    /**
     * Uses the same value-to-text rule as toOptionItems, so 3.0 becomes "3" and 3.5 stays "3.5".
     */
    fun toFilterOption(option: FilterOptionEntity): FlatFilterOptionModel {
        val value = option.value ?: 0.0
        val floor = floor(value)
        val optionValue = if (floor < (option.value ?: 0.0)) {
            (option.value ?: 0.0).toString()
        } else {
            floor.toInt().toString()
        }
        return FlatFilterOptionModel(optionValue, option.name ?: "", option.priority)
    }

    fun toOptionsWithRecommended(source: List<FilterOptionEntity>?): ArrayList<FlatFilterOptionModel>? {
        if (source.isNullOrEmpty()) return null
        val list = ArrayList<FlatFilterOptionModel>()
        for (item in source) {
            list.add(toFilterOption(item))
        }
        // The "Recommended" entry is inserted first with priority 0 before the stable sort.
        // Options with priority 0 therefore stay after it, and options with a negative priority
        // move ahead of it. Null or empty input returns null rather than an empty list.
        list.add(0, FlatFilterOptionModel("", "Recommended", 0, true))
        list.sortWith { f1, f2 -> compareFilterOptions(f1, f2) }
        return list
    }

    // ========== Comparators ==========

    private fun compareCuisineItems(c1: FilterModel, c2: FilterModel): Int =
        c1.priority - c2.priority

    private fun compareSelectableCuisines(a: CuisineModel, a1: CuisineModel): Int =
        a.filterModel.priority - a1.filterModel.priority

    private fun compareOptionItems(c1: FilterModel, c2: FilterModel): Int =
        c1.priority - c2.priority

    private fun compareSections(d1: FilterSectionModel, d2: FilterSectionModel): Int =
        d1.priority - d2.priority

    private fun compareFilterOptions(f1: FlatFilterOptionModel, f2: FlatFilterOptionModel): Int =
        f1.priority - f2.priority

    // ========== Priority / Order lookup ==========

    fun sectionPriority(type: String?): Int = when (type) {
        "cuisines" -> 10
        "sort" -> 1
        "filter" -> 2
        "rating" -> 3
        "delivery" -> 4
        else -> Int.MAX_VALUE
    }

    /**
     * Only "cuisines", "filter" and "delivery" get distinct values. "sort", "rating" and unknown
     * types all map to 1.
     */
    fun sectionOrder(type: String?): Int = when (type) {
        "cuisines" -> 3
        "filter" -> 2
        "delivery" -> 4
        else -> 1
    }
}

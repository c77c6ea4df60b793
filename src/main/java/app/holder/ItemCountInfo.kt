/*
 * Plain (non-data) class holding one read-only item count, compared by reference.
 */
package app.holder

class ItemCountInfo(
    val count: Int,
)

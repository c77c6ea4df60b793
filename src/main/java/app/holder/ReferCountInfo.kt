/*
 * Plain class holding one read-only refer count, compared by reference.
 */
package app.holder

class ReferCountInfo(
    val count: Int,
)

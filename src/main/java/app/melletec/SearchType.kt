/*
 * Names the three selection levels, searched in order city, zone, area.
 */
package app.melletec

enum class SearchType {
    CITY, ZONE, AREA
}

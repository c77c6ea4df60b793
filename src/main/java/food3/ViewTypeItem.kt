/*
 * Gives implementing items a read-only integer viewType property.
 */
package food3

interface ViewTypeItem {
    val viewType: Int
}

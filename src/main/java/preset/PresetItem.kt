/*
 * Base for preset list entries, each tagged SUGGESTION (1) or MESSAGE (2).
 */
package preset

abstract class PresetItem {

    abstract val type: Int

    companion object {
        const val MESSAGE = 2
        const val SUGGESTION = 1
    }
}

/*
 * Keeps UI components in push order with the last pushed on top, and destroys each component
 * before it leaves the list.
 */
package app.ui.component

class ComponentStack {

    private val components = mutableListOf<UiComponent<*>>()

    // Core stack operations
    fun push(component: UiComponent<*>) {
        components.add(component)
    }

    fun peek(): UiComponent<*>? = components.lastOrNull()

    fun remove(component: UiComponent<*>) {
        // Only a component still in the list is destroyed, so removing the same component twice
        // destroys it once.
        if (components.contains(component)) {
            component.destroy()
            components.remove(component)
        }
    }

    fun destroyAll() {
        components.forEach { it.destroy() }
        components.clear()
    }

    // Lookup by the component's runtime class name
    fun findByClass(targetClass: Class<*>): UiComponent<*>? {
        return components.find { component -> component::class.java.name == targetClass.name }
    }
}

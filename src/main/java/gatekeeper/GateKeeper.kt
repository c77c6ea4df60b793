/*
 * Immutable named boolean flag whose equality and hash code depend on both name and value.
 */
package gatekeeper

class GateKeeper(val name: String, val value: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GateKeeper) return false
        if (name != other.name) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // The flag is folded in as 1 or 0, so two flags with the same name but different values
        // usually hash differently.
        result = 31 * result + (if (value) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GateKeeper(name=$name, value=$value)"
    }
}

/*
 * Serializable base class that gives each subclass a fixed integer code.
 */
package app.code

import java.io.Serializable

abstract class CodeBase(val code: Int) : Serializable {
    companion object
}

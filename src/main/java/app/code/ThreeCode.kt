/*
 * Serializable CodeBase subtype that carries the fixed code 3.
 */
package app.code

class ThreeCode : CodeBase(3)

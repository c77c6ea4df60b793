/*
 * Serializable CodeBase subtype that carries the fixed code 4.
 */
package app.code

class FourCode : CodeBase(4)

/*
 * Serializable CodeBase subtype that carries the fixed code 5.
 */
package app.code

class FiveCode : CodeBase(5)

/*
 * Choice subtype whose constructor fixes value 0 and a null label.
 */
package app.topup.model

class DefaultChoice protected constructor() : Choice(0, null)

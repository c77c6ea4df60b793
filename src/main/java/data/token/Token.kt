/*
 * Holds a nullable token string privately and exposes no accessors or behavior.
 */
package data.token

class Token(private val token: String?)

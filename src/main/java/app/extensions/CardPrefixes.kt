/*
 * Holds fixed lists of two-digit card-number prefixes, one list per card network.
 */
package app.extensions

object CardPrefixes {
    val mastercardPrefixes: List<String> = listOf("51", "52", "53", "54", "55")
    val amexPrefixes: List<String> = listOf("34", "37")
}

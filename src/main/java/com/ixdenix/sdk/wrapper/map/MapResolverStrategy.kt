/*
 * Maps a provider name to a strategy; fromValue searches each entry's name list and falls back to
 * FORCE_GOOGLE, the only entry.
 */
package com.ixdenix.sdk.wrapper.map

public enum class MapResolverStrategy(public val value: List<String>) {
    FORCE_GOOGLE(listOf("google"));

    public companion object {

        public fun fromValue(value: String): MapResolverStrategy {
            return values().find { value in it.value }
                ?: FORCE_GOOGLE
        }

        public var default: MapResolverStrategy = FORCE_GOOGLE
    }
}

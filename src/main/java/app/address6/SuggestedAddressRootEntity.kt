/*
 * Root response whose "result" list of suggestions stays null when Gson finds no such key.
 */
package app.address6

import com.google.gson.annotations.SerializedName

data class SuggestedAddressRootEntity(@SerializedName("result") val address: ArrayList<SuggestedAddress>?)

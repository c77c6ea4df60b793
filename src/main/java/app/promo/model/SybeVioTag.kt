/*
 * Gson-mapped tag with id, title, icon, five integer fields rating_1 to rating_5, and a tag
 * summary id.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

/**
 * Each rating field maps by its number, so JSON rating_3 lands in rating3.
 */
data class SybeVioTag(@SerializedName("id") val id : Int,
                          @SerializedName("title") val title : String,
                          @SerializedName("icon") val icon : String,
                          @SerializedName("rating_1") val rating1 : Int,
                          @SerializedName("rating_2") val rating2 : Int,
                          @SerializedName("rating_3") val rating3 : Int,
                          @SerializedName("rating_4") val rating4 : Int,
                          @SerializedName("rating_5") val rating5 : Int,
                          @SerializedName("tag_summary_id") val tagSummaryId : Int)

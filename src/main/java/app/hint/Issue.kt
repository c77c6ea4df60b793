/*
 * Describes one node in a tree of issues decoded by Gson, where each Issue may carry hints and
 * nested Issues of the same type.
 */
package app.hint

import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * hints and issues are nullable, so a node may lack either list, and any code walking the tree
 * needs a null check at every level.
 */
data class Issue(
       @SerializedName("title")
       var title: String,

       @SerializedName("title_bn")
       var titleBn: String,

       @SerializedName("title_ne")
       var titleNe: String,

       @SerializedName("type")
       var type: String?,

       @SerializedName("tag")
       var tag: String?,

       @SerializedName("hints")
       var hints: ArrayList<Hint>?,

       @SerializedName("issues")
       var issues: ArrayList<Issue>?
): Serializable

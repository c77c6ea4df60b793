/*
 * Gson root pairing the SybeVioTag list with the SybeVioFeedback question list.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

data class SybeVioTagRoot(@SerializedName("tags") val tagEntities : ArrayList<SybeVioTag>,
                              @SerializedName("feedback_questions") val feedbackQuestions : ArrayList<SybeVioFeedback>)

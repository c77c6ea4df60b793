/*
 * Row model for one identity question in which only answer is mutable, and isNumberType matches
 * fieldType exactly against NUMBER.
 */
package talnelio

data class VerifyIdentityQuesAns(
    val viewType: Int,
    val question: String,
    var answer: String,
    val questionSlug: String,
    val hintText: String,
    val fieldType: String,
    val minLength: Int,
    val maxLength: Int
) {
    fun isNumberType(): Boolean = fieldType == "NUMBER"
}

/*
 * Result of a social login; every field except provider may be null.
 */
package social

data class SocialInfo(val provider: String,
                      val token: String?,
                      val id: String?,
                      val name: String?,
                      val email: String?,
                      val profilePicUrl: String?)

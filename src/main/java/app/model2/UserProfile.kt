package app.model2

import java.io.Serializable

/**
 * Open and Serializable; every field defaults to null until set.
 */
open class UserProfile : Serializable {
    var name: String? = null
    var phone: String? = null
    var email: String? = null
    var address: String? = null
    var status: String? = null
    /** The step token that the reply's header carries (see flatMapApiResponseWithTokens). */
    open var token: String? = null
}

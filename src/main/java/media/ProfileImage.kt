package media

/**
 * The profile picture of the registration form under [name]: a picture picked on this device
 * (localPath) wins over the one already uploaded (remotePath); both are empty until set.
 */
class ProfileImage(val name: String) {
    var localPath: String = ""
    var remotePath: String = ""

    fun hasLocalImage(): Boolean = localPath.isNotEmpty()
}

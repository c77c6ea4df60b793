/*
 * Route entry: the screen class a deeplink host opens and whether it should follow platform.
 */
package app.deeplink2

data class DeepLinkTargetModel(val targetClass: Class<*>,
	val shouldFollowPlatform: Boolean = false)

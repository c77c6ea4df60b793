/*
 * Marks one throwable as suppressed by another. It uses the platform's Throwable.addSuppressed on
 * KITKAT or newer and otherwise falls back to ThrowableHelper. The SDK level is read once, by
 * reflection, when SdkVersion is first accessed.
 */
package throwable

import android.os.Build
import java.lang.reflect.Field
import util.support.ThrowableHelper

open class SuppressedThrowable : ThrowableHelper() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    /**
     * An unknown version counts as new enough. With sdkInt 18 checked against KITKAT (19), the
     * result is false.
     */
    private fun isSdkAtLeast(level: Int): Boolean =
        SdkVersion.sdkInt?.let { sdkVersionInt -> sdkVersionInt >= level } ?: true

    private object SdkVersion {

        // android.os.Build.VERSION.SDK_INT / android.os.Build.VERSION_CODES.KITKAT
        // for reflective version.
        @JvmField
        val sdkInt: Int? = try {
            val versionClass: Class<*> = Class.forName("android.os.Build\$VERSION")
            val sdkVersionField: Field = versionClass.getField("SDK_INT")
            val sdkVersionObj: Any? = sdkVersionField.get(null)
            sdkVersionObj as? Int
        } catch (throwable: Throwable) {
            null
        }?.takeIf { currentSdkInt -> currentSdkInt > 0 }

    }
}

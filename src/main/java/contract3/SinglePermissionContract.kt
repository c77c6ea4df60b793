package contract3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Represents a [ResultContract] to request a permission to be granted by the user.
 *
 * Note that requesting a permission does not guarantee it will be granted and your app should be
 * able to run without having this permission.
 */
public class SinglePermissionContract : ResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return MultiplePermissionsContract.createIntent(arrayOf(input))
    }

    override fun getSynchronousResult(
        context: Context,
        input: String
    ): SynchronousResult<Boolean>? {
        // Only a granted permission is answered without launching. A denied one always goes
        // through the request intent.
        if (ContextCompat.checkSelfPermission(context, input) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return SynchronousResult(true)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grantResults = intent.getIntArrayExtra(ActivityResultContract.EXTRA_PERMISSION_GRANT_RESULTS)
        // With one requested permission this is that permission's result. A missing results array
        // counts as not granted.
        return grantResults?.any { it == PackageManager.PERMISSION_GRANTED } ?: false
    }
}

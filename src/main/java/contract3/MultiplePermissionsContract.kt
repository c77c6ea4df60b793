/*
 * Requests several permissions at once. getSynchronousResult answers without launching when
 * nothing is asked or every permission is already granted. Otherwise the request Intent carries
 * the names, and parseResult pairs the returned names with their grant results.
 */
package contract3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Represents a [ResultContract] to request the permissions to be granted by the user.
 *
 * Note that requesting a permission does not guarantee it will be granted and your app should be
 * able to run without having this permission.
 */
public class MultiplePermissionsContract : ResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createIntent(input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request completes at once with an empty map.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        var allGranted = true
        // Stops at the first permission not granted, since one denial is enough to need the
        // request Intent.
        for (p in input) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }
        if (allGranted) {
            return SynchronousResult(input.associate { it to true })
        }
        // Returning null tells the caller to launch the Intent from createIntent.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result or a missing intent yields an empty map, not entries marked false.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        val permissions = intent.getStringArrayExtra(ActivityResultContract.EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(ActivityResultContract.EXTRA_PERMISSION_GRANT_RESULTS)
        // zip pairs names and results by position. For example, [CAMERA, SMS] with [0, -1] gives
        // {CAMERA=true, SMS=false}. A duplicated name keeps its last result.
        return if (grantResults == null || permissions == null) emptyMap()
        else permissions.filterNotNull().zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
    }

    public companion object {
        public fun createIntent(input: Array<String>): Intent {
            return Intent(ActivityResultContract.ACTION_REQUEST_PERMISSIONS)
                .putExtra(ActivityResultContract.EXTRA_PERMISSIONS, input)
        }
    }
}

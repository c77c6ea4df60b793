/*
 * Reads the calling app's own signing certificates from PackageManager and returns their hashes as
 * one string. If the package or the SHA1 algorithm cannot be found, it returns an empty string.
 */
package app.signing

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppSignatureHelper {

    @JvmStatic
    fun getSignatureHashes(ctx: Context): String {
        val hashes = StringBuilder()

        try {
            val info = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            //one Base64 SHA-1 hash per signing certificate, joined by ':'
            val digest = MessageDigest.getInstance("SHA1")
            info.signatures.forEach {
                digest.update(it.toByteArray())
                // digest() resets the shared MessageDigest, so each certificate is hashed on its
                // own. Base64.DEFAULT ends each encoded hash with a newline, so that newline comes
                // before each ':'.
                hashes.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                hashes.append(":")
            }

            //remove trailing :
            if (hashes.isNotEmpty()) hashes.setLength(hashes.length - 1)
        } catch (ignore: PackageManager.NameNotFoundException) {
        } catch (ignore: NoSuchAlgorithmException) {
        }

        // The result is empty when there are no signatures or when one of the caught exceptions
        // was thrown.
        return hashes.toString()
    }
}

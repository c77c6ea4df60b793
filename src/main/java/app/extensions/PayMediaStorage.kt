/*
 * Manages a PayMedia folder inside the app's external Pictures directory: it creates the folder,
 * names new JPEG files by the current time, deletes the folder's contents and writes bitmaps into
 * it. Callers run ensureDirectory before writing, because createImageFile only builds a path and
 * creates nothing on disk.
 */
package app.extensions

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

object PayMediaStorage {
    private fun getPayMediaDirectory(context: Context): File {
        return File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        .toString() + "/PayMedia"
        )
    }

    fun createImageFile(context: Context): File {
        // Two calls in the same millisecond return the same path.
        val timeStamp = System.currentTimeMillis()
        return File(getPayMediaDirectory(context), "Image_$timeStamp.jpg")
    }

    fun ensureDirectory(context: Context) {
        if (!getPayMediaDirectory(context).exists()) {
            val dir = File(
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "/PayMedia"
            )
            // mkdir creates only the PayMedia level itself, not any missing parent.
            dir.mkdir()
        }
    }

    fun clearDirectory(context: Context) {
        val payMediaDirectory = getPayMediaDirectory(context)
        if (payMediaDirectory.isDirectory) {
            // Deletes direct children only; File.delete fails on a subfolder that is not empty, so
            // that subfolder stays.
            for (child in payMediaDirectory.list()) File(payMediaDirectory, child).delete()
        }
    }

    /**
     * Writes at JPEG quality 100 and returns the file Uri, or null after logging a write failure.
     */
    fun saveBitmap(context: Context, inImage: Bitmap): Uri? {
        PayMediaStorage.ensureDirectory(context)
        var imageFile: File? = PayMediaStorage.createImageFile(context)
        if (imageFile!!.exists()) {
            imageFile.delete()
        }
        try {
            FileOutputStream(imageFile).use { fos ->
                inImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            }
            return Uri.fromFile(imageFile)
        } catch (e: Exception) {
            PayUtils.logThrowable(e)
        }
        return null
    }
}

/*
 * Shrinks user-picked photos and writes bitmaps into the shared gallery. compressImage copies the
 * source into cacheDir and reads its size and orientation. It then decodes the image so the longer
 * side ends near MAX_PIXEL, rotates it upright and rewrites the same cache file as JPEG; on
 * IOException it falls back to an earlier Uri. saveBitmapToGallery inserts a JPEG into MediaStore,
 * and grantUriPermissions gives read and write access on the new Uri to the activities matching
 * the calling Activity's intent. deleteUri removes a content entry and reports failures rather
 * than throwing them.
 */
package app.util2

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.ixdenix.user.base.IxdenixApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

internal object PhotoCompressor {
    /**
     * JPEG quality used by saveBitmapToGallery.
     */
    const val COMPRESSED_MAX = 50
    /**
     * Threshold in pixels: an image with either side above it is downscaled so that its longer
     * side becomes this size.
     */
    private const val MAX_PIXEL = 1000

    /**
     * load scaled image.
     */
    fun compressImage(context: Context, uri: Uri): Uri {
        val tempFile: File
        val tempUri: Uri
        // A failed copy returns the caller's own Uri untouched. Only IOException is caught in
        // either block, so other failures reach the caller.
        try {
            tempFile = copyToTempFile(context, uri)
            tempUri = Uri.fromFile(tempFile)
        } catch (e: IOException) {
            IxdenixApplication.getInstance().reportError(e)
            return uri
        }
        // After a decode or write failure, the temp file's Uri is still returned.
        return try {
            val bitmap = decodeScaledBitmap(context, tempUri)
            // Opening the stream truncates the copy, so the scaled JPEG at quality 100 replaces
            // the original bytes in the same file.
            FileOutputStream(tempFile).use { fOut ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.flush()
            }
            Uri.fromFile(tempFile)
        } catch (e: IOException) {
            IxdenixApplication.getInstance().reportError(e)
            tempUri
        }
    }

    @Throws(IOException::class)
    private fun decodeScaledBitmap(context: Context, uri: Uri): Bitmap {
        var input: InputStream? = context.contentResolver.openInputStream(uri)
        val bitmapOptions =
            BitmapFactory.Options()
        // The first pass reads only outWidth and outHeight without allocating pixels. The stream
        // is then closed, and decodeWithSampling opens a fresh one because this one has been
        // consumed.
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeStream(input, null, bitmapOptions)
        input?.close()
        // Content Uris read the MediaStore orientation column, which is already in degrees. Other
        // Uris, including the file Uri from compressImage, read the EXIF tag and convert it to
        // degrees.
        val orientation: Int = if (uri.toString().contains("content:/")) {
            readOrientationFromResolver(context, uri)
        } else {
            exifToDegrees(readOrientationFromFile(uri))
        }
        var w = bitmapOptions.outWidth
        var h = bitmapOptions.outHeight
        // For quarter turns, width and height are swapped so they describe the upright image.
        if (orientation == 90 || orientation == 270) {
            w = bitmapOptions.outHeight
            h = bitmapOptions.outWidth
        }
        // Sampling happens before rotation, so the rotation runs on the smaller bitmap.
        var bitmap: Bitmap = decodeWithSampling(uri, context, w, h)!!
        bitmap = rotateBitmap(orientation, bitmap)
        return bitmap
    }

    @Throws(IOException::class)
    private fun copyToTempFile(context: Context, uri: Uri): File {
        // The copy gives readOrientationFromFile a filesystem path and lets compressImage
        // overwrite the result without touching the source.
        val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
        val fileInputStream =
            FileInputStream(parcelFileDescriptor?.fileDescriptor)
        val tempFile =
            File(context.cacheDir, fileNameOf(queryDisplayName(context, uri)))
        val fileOutputStream: OutputStream = FileOutputStream(tempFile)
        val buffer = ByteArray(1024)
        var length: Int
        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read.
        while (fileInputStream.read(buffer).also { length = it } > 0) {
            fileOutputStream.write(buffer, 0, length)
        }
        parcelFileDescriptor?.close()
        fileOutputStream.close()
        fileInputStream.close()
        return tempFile
    }

    private fun fileNameOf(displayName: String): String {
        // Keeping only the last path segment, and rejecting . and .., keeps the copy directly
        // inside cacheDir.
        val name = File(displayName).name
        return if (name == "." || name == "..") "" else name
    }

    private fun queryDisplayName(context: Context, fromUri: Uri): String {
        // A provider that returns no cursor yields an empty name.
        val returnCursor =
            context.contentResolver.query(fromUri, null, null, null, null) ?: return ""
        val nameIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        val name = returnCursor.getString(nameIndex)
        returnCursor.close()
        return name
    }

    private fun readOrientationFromResolver(context: Context, uri: Uri): Int {
        val cursor = context.contentResolver.query(
            uri,
            arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null
        )
        // Only a single-row result is used. No cursor, or any other row count, gives -1, which
        // rotateBitmap treats as no rotation.
        return if (cursor != null && cursor.count == 1) {
            cursor.moveToFirst()
            val id = cursor.getInt(0)
            cursor.close()
            id
        } else {
            -1
        }
    }

    private fun readOrientationFromFile(uri: Uri): Int {
        val path = uri.path
        val file = if (path == null) null else File(path)
        return try {
            // A missing tag defaults to ORIENTATION_NORMAL, and an unreadable file gives -1.
            val exif = ExifInterface(file?.absolutePath!!)
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            e.printStackTrace()
            -1
        }
    }

    private fun decodeSampled(input: InputStream?, inSampleSize: Float): Bitmap? {
        val options =
            BitmapFactory.Options()
        // The float scale is truncated, so 2.5 becomes 2; BitmapFactory further rounds
        // inSampleSize down to a power of two.
        options.inSampleSize = inSampleSize.toInt()
        return BitmapFactory.decodeStream(input, null, options)
    }

    @Throws(IOException::class)
    private fun decodeWithSampling(uri: Uri, context: Context, w: Int, h: Int): Bitmap? {
        val input = context.contentResolver.openInputStream(uri)
        var bitmap: Bitmap?
        if (w > MAX_PIXEL || h > MAX_PIXEL) {
            bitmap = decodeSampled(input, calculateScale(w, h))!!
            bitmap = scaleBitmap(bitmap, calculateScale(bitmap.width, bitmap.height))
        } else {
            bitmap = BitmapFactory.decodeStream(input)
        }
        input?.close()
        return bitmap
    }

    private fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix()
        // The scale is a divisor, so 1.5 shrinks each side to two thirds; filtering smooths the
        // result.
        matrix.postScale(1 / scale, 1 / scale)
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
    }

    private fun rotateBitmap(orientation: Int, bitmap: Bitmap): Bitmap {
        var m: Matrix? = null
        // Only positive degrees rotate, clockwise; 0 and the -1 failure value return the same
        // bitmap.
        if (orientation > 0) {
            m = Matrix()
            m.postRotate(orientation.toFloat())
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        }
        return bitmap
    }

    private fun calculateScale(w: Int, h: Int): Float {
        // The larger side ratio wins, so the longer side maps to MAX_PIXEL; for example, 2500x1500
        // gives 2.5.
        return (w / MAX_PIXEL.toFloat()).coerceAtLeast(h / MAX_PIXEL.toFloat())
    }

    private fun exifToDegrees(exifOrientation: Int): Int {
        if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) {
            return 0
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270
        }
        // Other codes pass through unchanged, so the -1 failure value stays -1.
        return exifOrientation
    }

    fun deleteUri(context: Context, uri: Uri?) {
        // Failures are reported and swallowed, so callers get no signal that the entry remains.
        if (uri == null) return
        try {
            context.contentResolver.delete(uri, null, null)
        } catch (e: Exception) {
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    @Suppress("DEPRECATION")
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Uri {
        // The name carries the current time in milliseconds, so repeated saves get distinct
        // display names.
        val name = "IMG_" + System.currentTimeMillis() + ".jpg"

        // Up to Android 9, the legacy insertImage call stores the bitmap itself and returns its
        // Uri as a string.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSED_MAX, bytes)
            val bitmapPath = MediaStore.Images.Media.insertImage(
                context.contentResolver,
                bitmap,
                name,
                null
            )
            val savedFilePath = Uri.parse(bitmapPath)
            // The context must be an Activity; the intent that started it decides which packages
            // get access.
            val intent = (context as Activity).intent
            grantUriPermissions(context, intent, savedFilePath)
            return savedFilePath
        } else {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES
                )
                // IS_PENDING 1 keeps the new entry hidden from other apps until it is cleared
                // after writing.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
            }

            val uri =
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
            val fileOutputStream: OutputStream? =
                uri?.let { context.contentResolver.openOutputStream(it) }
            val intent = (context as Activity).intent
            // Permissions are granted before the bytes are written; the Uri already exists from
            // the insert onward.
            grantUriPermissions(context, intent, uri!!)

            fileOutputStream?.use {
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    COMPRESSED_MAX,
                    it
                )
            }

            // Clearing the values first means the update touches only IS_PENDING, which publishes
            // the finished image.
            contentValues.apply {
                clear()
                put(MediaStore.Images.Media.IS_PENDING, 0)
            }
            context.contentResolver.update(uri, contentValues, null, null)
            return uri
        }
    }

    fun grantUriPermissions(context: Context, intent: Intent, fileUri: Uri) {
        // Android 13 and later take the flags as ResolveInfoFlags; earlier versions use the int
        // overload.
        val resolvedIntentActivities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.queryIntentActivities(
                intent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            context.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        }

        // Every package with a matching activity gets both read and write access to fileUri.
        resolvedIntentActivities.forEach { resolvedInfo ->
            val resolveInfo: ResolveInfo = resolvedInfo
            val packageName = resolveInfo.activityInfo.packageName
            context.grantUriPermission(
                packageName,
                fileUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }
}

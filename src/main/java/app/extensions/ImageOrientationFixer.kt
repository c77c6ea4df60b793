/*
 * Saves a bitmap as a JPEG in the PayMedia folder after undoing the rotation or mirroring recorded
 * in the EXIF orientation tag of a source file. correctOrientation reads the tag through
 * readExifOrientation, builds a Matrix for that case, draws a transformed copy and hands it to
 * saveJpeg. saveJpeg writes into a fresh file from PayMediaStorage and returns its file Uri. Every
 * return goes through saveJpeg, so an unreadable tag or a failed copy still yields a saved,
 * untransformed image.
 */
package app.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.ExifInterface.ORIENTATION_FLIP_HORIZONTAL
import android.media.ExifInterface.ORIENTATION_FLIP_VERTICAL
import android.media.ExifInterface.ORIENTATION_NORMAL
import android.media.ExifInterface.ORIENTATION_ROTATE_180
import android.media.ExifInterface.ORIENTATION_ROTATE_270
import android.media.ExifInterface.ORIENTATION_ROTATE_90
import android.media.ExifInterface.ORIENTATION_TRANSPOSE
import android.media.ExifInterface.ORIENTATION_TRANSVERSE
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException

object ImageOrientationFixer {

    /**
     * Reaches ExifInterface, its constructor, getAttributeInt and TAG_ORIENTATION by reflection.
     * Any caught reflection failure yields ORIENTATION_NORMAL, and so does a file without the tag,
     * because NORMAL is also the default passed to getAttributeInt. Errors thrown inside the
     * constructor or getter arrive wrapped in InvocationTargetException.
     */
    private fun readExifOrientation(path: String): Int {
        var result = ExifInterface.ORIENTATION_NORMAL
        try {
            val exifInterfaceClass = Class.forName("android.media.ExifInterface")
            var intValue = 1

            val exif = exifInterfaceClass.getConstructor(String::class.java).newInstance(path)
            val getAttributeIntMethod = exifInterfaceClass.getMethod(
                "getAttributeInt",
                String::class.java, Int::class.javaPrimitiveType
            )
            // TAG_ORIENTATION is a static field, so the receiver passed to get is null.
            val tagOrientation = exifInterfaceClass.getField("TAG_ORIENTATION")[null]  as String
            intValue = getAttributeIntMethod.invoke(exif, tagOrientation, ExifInterface.ORIENTATION_NORMAL) as Int
            return intValue
        } catch (e: ClassNotFoundException) {
            logError(e)
        } catch (e: SecurityException) {
            logError(e)
        } catch (e: NoSuchMethodException) {
            logError(e)
        } catch (e: IllegalArgumentException) {
            logError(e)
        } catch (e: InstantiationException) {
            logError(e)
        } catch (e: IllegalAccessException) {
            logError(e)
        } catch (e: InvocationTargetException) {
            logError(e)
        } catch (e: NoSuchFieldException) {
            logError(e)
        }
        return result
    }

    /**
     * Writes at JPEG quality 70 and returns the file Uri, or null when opening or writing the
     * stream throws.
     */
    private fun saveJpeg(bitmap: Bitmap, context: Context): Uri? {
        PayMediaStorage.ensureDirectory(context)
        var jpegFile: File? = PayMediaStorage.createImageFile(context)
        // File names come from the clock, so a name made twice in the same millisecond may already
        // exist; that file is removed first.
        if (jpegFile!!.exists()) {
            jpegFile.delete()
        }
        try {
            // use closes the stream even when compress throws.
            FileOutputStream(jpegFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                fos.flush()
            }
            return Uri.fromFile(jpegFile)
        } catch (e: Exception) {
            logError(e)
        }
        return null
    }

    /**
     * Returns the saved file's Uri, or null only if saveJpeg fails. The src path is read only for
     * its EXIF tag, and the pixels come from bitmap. When a transformed copy is made, bitmap is
     * recycled, so the caller must not draw it afterwards.
     */
    fun correctOrientation(context: Context, src: String, bitmap: Bitmap): Uri? {
        try {
            val orientation = readExifOrientation(src)

            // Skipping the Matrix here avoids allocating a second bitmap when nothing needs to
            // change.
            if (orientation == ORIENTATION_NORMAL) {
                return saveJpeg(bitmap, context)
            }
            val matrix = Matrix()

            // Orientation values not listed, such as an undefined tag, fall to else and are saved
            // unchanged.
            when (orientation) {
                ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                // A -90 degree turn is the same as 270 degrees clockwise.
                ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                // Mirrored cases apply the rotation first and then a left-right flip via
                // postScale. For example, FLIP_VERTICAL is a 180 degree turn followed by a
                // left-right flip, which together mirror top to bottom.
                ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                ORIENTATION_FLIP_VERTICAL -> {
                    matrix.setRotate(180f)
                    matrix.postScale(-1f, 1f)
                }
                ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }
                else -> return saveJpeg(bitmap, context)
            }

            return try {
                // Filtering is on. A 90 or 270 degree turn swaps the sides, so a 4000x3000 bitmap
                // comes out 3000x4000.
                val oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                // The source is recycled only after the copy exists. If createBitmap throws
                // OutOfMemoryError, the original is still valid and is saved untransformed in the
                // catch.
                bitmap.recycle()
                saveJpeg(oriented, context)
            } catch (e: OutOfMemoryError) {
                logError(e)
                saveJpeg(bitmap, context)
            }
        } catch (e: IOException) {
            logError(e)
        }
        return saveJpeg(bitmap, context)
    }

    private fun logError(e: Throwable) {
    }
}

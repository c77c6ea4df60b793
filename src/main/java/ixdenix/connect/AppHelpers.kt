/*
 * Gathers chat helpers for formatting timestamps, reading audio length, logging, and turning
 * failures or bad responses into RequestFailure values. The audio and throwable helpers catch
 * their own exceptions and return a fallback instead of throwing.
 */
package ixdenix.connect

import android.media.MediaMetadataRetriever
import android.text.format.DateFormat
import android.util.Log
import app.chat.model.HistoryEntity
import retrofit2.HttpException
import java.io.File
import retrofit2.Response

object AppHelpers {
fun formatTimestamp(timestamp: Long, dateFormat: String): String {
    // toMillis scales second-based values first, so 1600000000 becomes 1600000000000 before
    // formatting.
    return DateFormat.format(dateFormat, toMillis(timestamp)).toString()
}

fun getAudioDurationSeconds(file: File): Long {
    return try {
        val metadataRetriever = MediaMetadataRetriever()
        try {
            metadataRetriever.setDataSource(file.absolutePath)
            val durationMillis =
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The result is in whole seconds, truncated, so a 2500 ms track gives 2. Missing
            // metadata gives 0.
            durationMillis?.toLong()?.div(1000) ?: 0
        } finally {
            // Release failures are swallowed, so they cannot turn a computed duration into the
            // outer fallback of 0.
            runCatching { metadataRetriever.release() }
        }
    } catch (e: Exception) {
        0
    }
}

fun logInfo(
    tag: String = "CHATKIT_LOG",
    message: String
) {
    if("live" != "live") {
        Log.i(tag,message)
    }
}

fun logError(
    tag: String = "CHATKIT_LOG",
    message: String?
) {
    if("live" != "live") {
        Log.e(tag, message.toString())
    }
}

fun toErrorModel(t: Throwable): app.apierror.RequestFailure {
    // The code stays 503 unless the throwable is an HttpException.
    var errorCode = 503
    return try {
        if (t is HttpException) {
            // A null response makes this throw, and the catch then returns the generic message
            // with the code still at 503.
            errorCode = t.response()!!.code()
        }
        app.apierror.RequestFailure(errorCode, t.localizedMessage)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        return app.apierror.RequestFailure(errorCode, "Something went wrong. Please try later.")
    }
}

fun toErrorModelFromResponse(response: Response<HistoryEntity>): app.apierror.RequestFailure {
    // The HTTP code is kept either way; only the message depends on whether a body is present.
    return if (response.body() == null) {
        app.apierror.RequestFailure(response.code(), "Empty response")
    } else {
        app.apierror.RequestFailure(response.code(), "Something went wrong. Please try later")
    }
}
}

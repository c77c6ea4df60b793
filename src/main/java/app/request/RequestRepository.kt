/*
 * Contract for loading, answering, updating and cancelling requests built from preset messages,
 * with each result delivered through a Callback.
 */
package app.request

import app.connect.Callback
import okhttp3.ResponseBody
import io.reactivex.disposables.Disposable
import preset.MessageEntity
import preset.PresetMessageItem
import java.util.ArrayList

/**
 * Every call returns a Disposable, so callers can cancel the work.
 */
interface RequestRepository {
    fun fetchRequests(callback: Callback<ArrayList<PresetMessageItem>>): Disposable
    fun respondToRequest(
        messageEntity: MessageEntity,
        callback: Callback<PresetMessageItem>
    ): Disposable

    /**
     * Update and cancel find an existing request by its numeric id and return only a raw
     * ResponseBody.
     */
    fun updateRequest(
        requestId: Long,
        messageEntity: MessageEntity,
        callback: Callback<ResponseBody>
    ): Disposable

    fun cancelRequest(requestId: Long, callback: Callback<ResponseBody>): Disposable
}

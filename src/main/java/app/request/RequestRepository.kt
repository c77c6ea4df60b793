package app.request

import app.connect.Callback
import el0.EmptyResponse
import mi0.Disposable
import preset.MessageEntity
import preset.PresetMessageItem
import java.util.ArrayList

/**
 * Every call returns a Disposable, which may be null, so callers can cancel the work. Callbacks
 * are optional except in fetchRequests.
 */
interface RequestRepository {
    fun fetchRequests(callback: Callback<ArrayList<PresetMessageItem>>): Disposable?
    fun respondToRequest(
        messageEntity: MessageEntity,
        callback: Callback<PresetMessageItem?>?
    ): Disposable?

    fun updateRequest(
        requestId: Long,
        messageEntity: MessageEntity,
        callback: Callback<EmptyResponse?>?
    ): Disposable?

    fun cancelRequest(requestId: Long, callback: Callback<EmptyResponse?>?): Disposable?
}

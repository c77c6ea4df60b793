/*
 * Implements RequestRepository for preset messages, mapping each operation to one GarmeFen call:
 * list, create, update or delete. Each call hands its result to the caller's Callback through
 * subscribeWithCallback and returns a Disposable that lets the caller cancel the call in flight.
 * The class keeps no state beyond the injected service.
 */
package preset.data

import app.connect.Callback
import ixdenix.connect.subscribeWithCallback
import app.request.RequestRepository
import okhttp3.ResponseBody
import io.reactivex.disposables.Disposable
import preset.MessageEntity
import preset.PresetMessageItem
import garmefen.GarmeFen

class PresetMessageRepository(private val garmeFenService: GarmeFen) : RequestRepository {
    override fun fetchRequests(apiCallBack: Callback<ArrayList<PresetMessageItem>>): Disposable {
        return garmeFenService.getPresets().subscribeWithCallback(apiCallBack)
    }

    override fun respondToRequest(
        messageEntity: MessageEntity,
        apiCallBack: Callback<PresetMessageItem>
    ): Disposable {
        return garmeFenService.createPreset(messageEntity).subscribeWithCallback(apiCallBack)
    }

    /**
     * Update and delete report back with a raw ResponseBody rather than a parsed
     * PresetMessageItem.
     */
    override fun updateRequest(
        presetId: Long,
        messageEntity: MessageEntity,
        apiCallBack: Callback<ResponseBody>
    ): Disposable {
        return garmeFenService.updatePreset(presetId, messageEntity)
            .subscribeWithCallback(apiCallBack)
    }

    override fun cancelRequest(presetId: Long, apiCallBack: Callback<ResponseBody>): Disposable {
        return garmeFenService.deletePreset(presetId).subscribeWithCallback(apiCallBack)
    }
}

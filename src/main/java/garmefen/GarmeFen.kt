package garmefen

import okhttp3.ResponseBody as j0_2
import io.reactivex.Observable as h_2
import preset.MessageEntity
import preset.PresetMessageItem
import retrofit2.http.Body as a_2
import retrofit2.http.DELETE as b_2
import retrofit2.http.GET as f_2
import retrofit2.http.PATCH as n_2
import retrofit2.http.POST as o
import retrofit2.http.Query as t_2

/**
 * All four operations share one path and are told apart only by their annotations.
 */
interface GarmeFen {
    @o("/v1/connect/preset")
    fun createPreset(@a_2 messageEntity: MessageEntity): h_2<PresetMessageItem>

    @b_2("/v1/connect/preset")
    fun deletePreset(@t_2("id") presetId: Long): h_2<j0_2>

    @f_2("/v1/connect/preset")
    fun getPresets(): h_2<ArrayList<PresetMessageItem>>

    /**
     * Update takes the id under the same "id" key that delete uses, plus the message body.
     */
    @n_2("/v1/connect/preset")
    fun updatePreset(
        @t_2("id") presetId: Long,
        @a_2 messageEntity: MessageEntity
    ): h_2<j0_2>
}

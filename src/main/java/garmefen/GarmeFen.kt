package garmefen

import el0.j0_2
import ii0.h_2
import preset.MessageEntity
import preset.PresetMessageItem
import app.http.annotations.a_2
import app.http.annotations.b_2
import app.http.annotations.f_2
import app.http.annotations.n_2
import app.http.annotations.o
import app.http.annotations.t_2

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

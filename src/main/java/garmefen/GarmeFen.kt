/*
 * Declares Retrofit calls for preset messages that return RxJava Observables, all on one path and
 * told apart by HTTP method.
 */
package garmefen

import okhttp3.ResponseBody
import io.reactivex.Observable
import preset.MessageEntity
import preset.PresetMessageItem
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

interface GarmeFen {
    @POST("/v1/connect/preset")
    fun createPreset(@Body messageEntity: MessageEntity): Observable<PresetMessageItem>

    /**
     * Delete and update select the preset by its id, sent as a query parameter, and return the raw
     * response body.
     */
    @DELETE("/v1/connect/preset")
    fun deletePreset(@Query("id") presetId: Long): Observable<ResponseBody>

    @GET("/v1/connect/preset")
    fun getPresets(): Observable<ArrayList<PresetMessageItem>>

    @PATCH("/v1/connect/preset")
    fun updatePreset(
        @Query("id") presetId: Long,
        @Body messageEntity: MessageEntity
    ): Observable<ResponseBody>
}

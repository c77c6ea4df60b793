/*
 * Turns Retrofit HTTP failures into ApiError, copying the JSON body's code and message when the
 * body parses. Any other throwable is returned unchanged.
 */
package app.apierror

import retrofit2.HttpException
import org.json.JSONObject

object ErrorMapper {

    fun convert(throwable: Throwable): Throwable{
        if (throwable !is HttpException) return throwable
        val apiError = ApiError(throwable.code())
        // Reading the error body consumes it. Absent keys give 0 and a default string, not null.
        throwable.response()?.errorBody()?.string()?.let { responseString->
            try {
                val bodyJObject = JSONObject(responseString)
                apiError.code = bodyJObject.optInt("code")
                apiError.errorMessage = bodyJObject.optString("message")
            }catch (e: Exception){
                // body is not JSON; the error keeps only its HTTP status
            }
        }
        return apiError
    }
}

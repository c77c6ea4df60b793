/*
 * Turns Retrofit HTTP failures into ServerError objects by reading the error body as JSON, and
 * passes any other throwable through unchanged. Both public functions read the body once and hand
 * the string to the shared parser. mapErrorWithModel also deserializes a payload into a class the
 * caller names and stores it on the error.
 */
package atomdata

import com.google.gson.Gson
import com.melralio.usersdk.data.network.error.ErrorWithHeader
import com.melralio.usersdk.data.network.error.ServerError
import org.json.JSONObject
import retrofit2.HttpException

object ErrorMapper {

	/**
	 * Fields are filled in order and any exception is swallowed, so fields set before a failure
	 * stay and later ones are left unset. An empty body fails at once, leaving only the HTTP
	 * status code.
	 */
	private fun parseServerError(exception: HttpException, body: String): ServerError {
		val serverError = ServerError(exception.code())
		try {
			val jsonObject = JSONObject(body)
			if (exception is ErrorWithHeader) {
				serverError.source = exception.code
				serverError.timestamp = exception.errorDetail
				serverError.path = exception.errorType
				serverError.userMessage = exception.requestId
				serverError.referenceId = exception.traceId
				serverError.helpText = exception.title
			}
			serverError.errorCode = jsonObject.optString("code")
			serverError.errorType = jsonObject.optString("id")

			// network_code wins over status when both are present. A non-numeric value throws,
			// which skips summary and details.
			if (jsonObject.has("network_code")) {
				serverError.subCode = jsonObject.getInt("network_code")
			} else if (jsonObject.has("status")) {
				serverError.subCode = jsonObject.getInt("status")
			}
			serverError.summary = jsonObject.optString("title")

//            set error details in a map
			if (jsonObject.has("errors")) {
				// If "errors" is not an object, the error is returned without details.
				val errorDtlsObj = jsonObject.optJSONObject("errors") ?: return serverError
				val errorsMap = HashMap<String, String>()

				val keyItr = errorDtlsObj.keys()
				while (keyItr.hasNext()) {
					val key = keyItr.next()
					val value = errorDtlsObj.getString(key)
					errorsMap[key] = value
				}
				serverError.details = errorsMap
			}

		} catch (ignore: Exception) {
		}
		return serverError
	}


	fun mapError(throwable: Throwable): Throwable {
		if (throwable !is HttpException) {
			return throwable
		}
		val body = throwable.response()?.errorBody()?.string() ?: ""
		return parseServerError(throwable, body)
	}

	fun mapErrorWithModel(throwable: Throwable, modelClass: Class<*>): Throwable {
		if (throwable !is HttpException) {
			return throwable
		}
		// The body is read once and the string is reused below, because the stream cannot be read
		// a second time.
		var body = throwable.response()?.errorBody()?.string() ?: ""
		val serverError = parseServerError(throwable, body)
		try {
			val jsonObject = JSONObject(body)
			if (jsonObject.has("data")) {
				// OtpResponse maps "data" and "atom" at the top level, so it gets the whole body;
				// any other class gets only the "data" object.
				var objStr = if (modelClass == OtpResponse::class.java)
					jsonObject.toString()
				else jsonObject.getJSONObject("data").toString()
				serverError.data = Gson().fromJson(objStr, modelClass)
			} else if (jsonObject.has("atom")) {
				var objStr = jsonObject.toString()
				serverError.data = Gson().fromJson(objStr, modelClass)
			}

		} catch (ignore: Exception) {
		}
		return serverError
	}
}

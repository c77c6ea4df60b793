/*
 * Talks to the support desk's requests API over OkHttp, building each call with the stored JWT as
 * a bearer token. Each call is tracked in a pending list, and its body is parsed as JSON. The
 * result is handed back on the main thread. setJwtIdentity has to come before fetchRequests or
 * createRequest3, because request() reads the token when a call is built. cancelPending empties
 * the pending list, and finish checks that list on the main thread, so callbacks of calls dropped
 * before delivery are skipped. Fetched tickets are mapped into SupportTicket, with unreadable
 * dates falling back to the epoch.
 */
package support

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.di5.apiBaseUrl
import app.error.model.ApiError
import app.error.model.GenericError
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import tickets.SupportTicket
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The SupportService backed by the support desk (Zendesk), which CoreModule provides. It speaks
 * the desk's requests API ("api/v2/requests") on the app's API host, as the user that the
 * support JWT names.
 */
class ZendeskSupportService : SupportService {

    private val client = OkHttpClient()
    private val mainThread = Handler(Looper.getMainLooper())
    /**
     * Calls enqueued and not yet delivered, guarded by locking the list itself. OkHttp worker
     * threads add to it, and cancelPending and the main-thread finish remove from it.
     */
    private val pending = ArrayList<Call>()
    private var jwtToken: String? = null

    /**
     * Nothing to set up; the client and handler already exist once the instance is constructed.
     */
    override fun init(context: Context) {
    }

    override fun setJwtIdentity(jwtToken: String?) {
        this.jwtToken = jwtToken
    }

    override fun fetchRequests(context: Context, callback: SupportService.RequestListCallback) {
        // A missing "requests" array gives an empty list rather than an error, and the callback
        // runs on the main thread through finish.
        enqueue(request(REQUESTS).get().build(), { body ->
            val tickets = ArrayList<SupportTicket>()
            body.getAsJsonArray("requests")?.forEach { tickets.add(toTicket(it.asJsonObject)) }
            callback.onRequestsLoaded(tickets)
        }, callback::onRequestsError)
    }

    /** Opens the ticket's page of the help centre in the in-app browser. */
    override fun showRequest(context: Context, request: SupportRequest) {
        // The ticket page lives under the same base URL as the API, at hc/requests/<id>. The
        // category, or an empty string, goes to createIntent alongside the URL.
        val url = apiBaseUrl() + "hc/requests/" + request.ticketId
        context.startActivity(IxdenixBrowserActivity.createIntent(context, request.category ?: "", url))
    }

    override fun createRequest3(request: TicketRequest, callback: SupportService.CreateRequestCallback) {
        val body = JsonObject()
        // The desk expects the ticket wrapped in a "request" object, e.g.
        // {"request":{"subject":...}}. Gson leaves out null fields by default, so unset properties
        // are not sent.
        body.add("request", Gson().toJsonTree(request))
        val post = request(REQUESTS).post(body.toString().toRequestBody(JSON)).build()
        enqueue(post, { answer ->
            callback.onRequestCreated(answer.getAsJsonObject("request").get("id").asString)
        }, callback::onRequestError)
    }

    /**
     * Cancels every tracked call and empties the list, so finish then finds the call gone and
     * skips its callback, even when the response already arrived.
     */
    override fun cancelPending() {
        synchronized(pending) {
            pending.forEach { it.cancel() }
            pending.clear()
        }
    }

    /**
     * The token is read each time a request is built, so a token set later applies only to later
     * calls. With no token, the header is "Bearer " with nothing after it.
     */
    private fun request(path: String): Request.Builder =
        Request.Builder().url(apiBaseUrl() + path).header("Authorization", "Bearer " + (jwtToken ?: ""))

    /**
     * The call is tracked in pending before it is enqueued, so cancelPending can reach it; both
     * outcomes go through finish to get onto the main thread.
     */
    private fun enqueue(request: Request, onSuccess: (JsonObject) -> Unit, onError: (ApiError) -> Unit) {
        val call = client.newCall(request)
        synchronized(pending) { pending.add(call) }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                finish(call) { onError(error(e.message)) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response once the body is read; an absent body counts as empty
                // text.
                val text = response.use { it.body?.string() ?: "" }
                // Empty text parses to JSON null, and asJsonObject then throws
                // IllegalStateException. That and malformed text are caught here, leaving an empty
                // object so the error branch can still run.
                val body = try {
                    JsonParser.parseString(text).asJsonObject
                } catch (e: RuntimeException) {
                    JsonObject()
                }
                finish(call) {
                    // Any non-2xx status is an error: the desk's error_description if present,
                    // else the HTTP reason phrase.
                    if (response.isSuccessful) {
                        onSuccess(body)
                    } else {
                        onError(error(body.get("error_description")?.asString ?: response.message))
                    }
                }
            }
        })
    }

    /** Runs the callback on the main thread unless cancelPending dropped the call meanwhile. */
    private fun finish(call: Call, result: () -> Unit) {
        mainThread.post {
            // remove returns false when cancelPending has already cleared the call, which is how a
            // cancelled result is dropped.
            val live = synchronized(pending) { pending.remove(call) }
            if (live && !call.isCanceled()) result()
        }
    }

    /**
     * A null or empty message keeps GenericError's own message.
     */
    private fun error(message: String?): ApiError = GenericError().also { e ->
        if (!message.isNullOrEmpty()) e.setMessage(message)
    }

    /**
     * The subject fills both title and category, matching how SupportTicket describes its
     * category.
     */
    private fun toTicket(request: JsonObject): SupportTicket {
        val subject = request.get("subject")?.takeIf { !it.isJsonNull }?.asString
        var tripId: String? = null
        // Scans the custom fields for TRIP_ID_FIELD. A null value leaves tripId null, and if the
        // id appears twice the later value wins.
        request.getAsJsonArray("custom_fields")?.forEach {
            val field = it.asJsonObject
            if (field.get("id").asLong == TRIP_ID_FIELD && !field.get("value").isJsonNull) {
                tripId = field.get("value").asString
            }
        }
        return SupportTicket(
            ticketId = request.get("id").asString,
            title = subject,
            category = subject,
            details = request.get("description")?.takeIf { !it.isJsonNull }?.asString,
            status = request.get("status")?.takeIf { !it.isJsonNull }?.asString,
            createdAt = parseDate(request.get("created_at")?.asString),
            tripId = tripId,
        )
    }

    /**
     * Reads whole-second UTC stamps ending in a literal Z. A null, empty or differently shaped
     * value, such as one with milliseconds, gives Date(0) instead of failing.
     */
    private fun parseDate(text: String?): Date {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(text ?: "") ?: Date(0)
        } catch (e: Exception) {
            Date(0)
        }
    }

    companion object {
        /**
         * Appended to apiBaseUrl with no separator, so that base has to end with a slash for the
         * URL to form.
         */
        private const val REQUESTS = "api/v2/requests"
        private val JSON = "application/json; charset=utf-8".toMediaType()
        // The ticket's trip id custom field (ReportSubmissionActivity.buildCustomFields)
        private const val TRIP_ID_FIELD = 114099622233L
    }
}

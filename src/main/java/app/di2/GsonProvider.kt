/*
 * Creates a Gson with GsonBuilder defaults, a new instance per call.
 */
package app.di2

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonProvider {

    fun createGson(): Gson {
        return GsonBuilder()
            .create()
    }

}

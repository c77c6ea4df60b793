/*
 * Describes a location request as plain values and turns it into a Play services LocationRequest.
 * Callers fill a LocationRequestParamsBuilder, call build, then map the result with
 * toLocationRequest. Because toLocationRequest is an extension declared inside the companion, it
 * has to be imported from LocationRequestMapper or called within its scope.
 */
package location

import com.google.android.gms.location.LocationRequest

interface LocationRequestParams {
    val maxUpdateDelayMillis: Long
    val isWaitForAccurateLocation: Boolean
    val minUpdateIntervalMillis: Long
    val intervalMillis: Long
    val maxUpdateAgeMillis: Long
    val priority: Int

    companion object LocationRequestMapper {

        /**
         * The Builder constructor already receives priority and interval, and the chain then sets
         * all six values, so every field of the params ends up in the built request.
         */
        fun LocationRequestParams.toLocationRequest(): LocationRequest =
            LocationRequest.Builder(priority, intervalMillis)
                    .setIntervalMillis(intervalMillis)
                    .setMaxUpdateDelayMillis(maxUpdateDelayMillis)
                    .setMinUpdateIntervalMillis(minUpdateIntervalMillis)
                    .setPriority(priority)
                    .setWaitForAccurateLocation(isWaitForAccurateLocation)
                    .setMaxUpdateAgeMillis(maxUpdateAgeMillis)
                    .build()
    }

    class LocationRequestParamsBuilder {

        /**
         * These defaults apply when a setter is not called: high accuracy, a 10 s interval,
         * updates no closer than 5 s apart and a maximum update delay of 5 s.
         */
        private var priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        private var intervalMillis = 10_000L
        private var minUpdateIntervalMillis = 5_000L
        private var waitForAccurateLocation = false
        private var maxUpdateDelayMillis = 5_000L
        private var maxUpdateAgeMillis = -1L

        fun setPriority(priority: Int) = apply { this.priority = priority }

        fun setIntervalMillis(intervalMillis: Long) = apply { this.intervalMillis = intervalMillis }

        fun setMinUpdateIntervalMillis(minUpdateIntervalMillis: Long) =
            apply { this.minUpdateIntervalMillis = minUpdateIntervalMillis }

        fun setWaitForAccurateLocation(waitForAccurateLocation: Boolean) =
            apply { this.waitForAccurateLocation = waitForAccurateLocation }

        fun setMaxUpdateDelayMillis(maxUpdateDelayMillis: Long) =
            apply { this.maxUpdateDelayMillis = maxUpdateDelayMillis }

        fun setMaxUpdateAgeMillis(maxUpdateAgeMillis: Long) =
            apply { this.maxUpdateAgeMillis = maxUpdateAgeMillis }

        /**
         * The returned object reads the builder's fields through getters instead of copying them,
         * so a setter called after build also changes the values seen through params already
         * handed out.
         */
        fun build(): LocationRequestParams = object : LocationRequestParams {
            override val maxUpdateDelayMillis: Long
                get() = this@LocationRequestParamsBuilder.maxUpdateDelayMillis
            override val isWaitForAccurateLocation: Boolean
                get() = this@LocationRequestParamsBuilder.waitForAccurateLocation
            override val minUpdateIntervalMillis: Long
                get() = this@LocationRequestParamsBuilder.minUpdateIntervalMillis
            override val intervalMillis: Long
                get() = this@LocationRequestParamsBuilder.intervalMillis
            override val maxUpdateAgeMillis: Long
                get() = this@LocationRequestParamsBuilder.maxUpdateAgeMillis
            override val priority: Int
                get() = this@LocationRequestParamsBuilder.priority
        }
    }
}

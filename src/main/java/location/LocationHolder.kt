/*
 * Wraps a Play services LocationResult behind a small interface whose lastLocation getter reads
 * the result's last location on each access instead of storing it.
 */
package location

import android.location.Location
import com.google.android.gms.location.LocationResult

interface LocationHolder {
    val lastLocation: Location?

    companion object LocationHolderFactory {
        fun fromLocationResult(locationResult: LocationResult) =
            object : LocationHolder {
                override val lastLocation: Location?
                    get() = locationResult.lastLocation
            }
    }
}

package location2

import android.content.Context
import com.google.android.gms.location.LocationServices

class LocationSourceFactory {

    /**
     * Factory for building [LocationSource2]s.
     */
    companion object Factory {

        /** Creates a [LocationSource2] for the given context.  */
        fun createSource(context: Context): LocationSource2 {
            // Each call builds a new client and source, so listener registrations are never shared
            // between sources.
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
            return FusedLocationSource(fusedLocationProviderClient)
        }
    }

}

package location2

import android.os.Looper
import app.tasks.ContinuableTask
import location.LocationRequestParams
import location.LocationUpdateListener

/** An interface directly mapping several commonly used methods for fetching device locations. */
interface LocationSource2 {

  /** Starts requesting location updates. */
  fun requestUpdates(
      request: LocationRequestParams,
      callback: LocationUpdateListener,
      looper: Looper) : ContinuableTask<Void?>

  /** Removes location updates for the specified LocationListener. */
  fun removeUpdates(callback: LocationUpdateListener)
}

package com.ixdenix.sdk.wrapper.map

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Hosts Google's map fragment and hands its map over in the wrapper. Where Google's map can't run
 * (Play services missing, as under Robolectric) it hosts the stand-in map of stubs/ instead.
 * A map asked for before the view exists is handed over once it does.
 */
public open class SupportMapFragment : Fragment() {
    private var google: com.google.android.gms.maps.SupportMapFragment? = null
    private var standIn: StandInMap? = null
    private val pending = ArrayList<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val view = if (googleMapsAvailable(context)) {
            val frame = FrameLayout(context).apply { id = View.generateViewId() }
            google = com.google.android.gms.maps.SupportMapFragment()
            childFragmentManager.beginTransaction().replace(frame.id, google!!).commit()
            frame
        } else {
            StandInMap().also { standIn = it }.view(context)
        }
        pending.forEach { getMapAsync(it) }
        pending.clear()
        return view
    }

    /** The callback runs later on the main thread, as Google's does. */
    public fun getMapAsync(callback: OnMapReadyCallback) {
        val google = google
        val standIn = standIn
        when {
            google != null -> google.getMapAsync { callback.onMapReady(Map(it)) }
            standIn != null -> Handler(Looper.getMainLooper()).post { callback.onMapReady(Map(null, standIn)) }
            else -> pending.add(callback)
        }
    }

    private fun googleMapsAvailable(context: Context): Boolean = executeOrNull {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    } == true
}

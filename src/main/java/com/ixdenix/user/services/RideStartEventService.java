/*
 * Background job that logs an analytics event with a location attached. The event name travels in
 * the intent extras under "key_event_name", and the remaining extras become the event parameters.
 * onHandleWork subscribes this service to location updates and schedules the log three seconds
 * later. onLocationChanged stores a fix if one arrives in that window.
 */
package com.ixdenix.user.services;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.JobIntentService;

import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.base.IxdenixApplication;

import app.address7.LocationTracker;
import app.util2.AppHelpersKt;

public class RideStartEventService extends JobIntentService implements LocationTracker.LocationListener{

    private String eventName;
    private Bundle eventExtras;
    private LatLng lastLocation;
    /**
     * Created when the service object is constructed, so posted work runs on the looper of the
     * thread that built the service.
     */
    private Handler handler = new Handler();

    private void sendRideStartEvent(String name, Bundle extras) {
        // Adds "Current Location" as "lat,lng" from the stored fix, or "N/A" if no update arrived
        // before the delay ended.
        extras.putString("Current Location", lastLocation==null?"N/A":lastLocation.getLatitude() + "," + lastLocation.getLongitude());
        IxdenixApplication.getInstance().getErrorLogger().logEvent(name, extras);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        eventExtras = intent.getExtras();
        if (eventExtras != null) {
            eventName = eventExtras.getString("key_event_name");
            // The name key is removed so that it is not also logged as an event parameter.
            eventExtras.remove("key_event_name");
        }
        // Final copies let the delayed task keep the values from this intent, even if a later
        // intent overwrites the fields first.
        final String name = eventName;
        final Bundle extras = eventExtras;
        AppHelpersKt.getLocationServiceManager().subscribe(this);
        // Give the location subscription time to deliver a fix before logging
        handler.postDelayed(() -> {
            AppHelpersKt.getLocationServiceManager().unsubscribe(this);
            sendRideStartEvent(name, extras);
        }, 3000);

    }

    @Override
    public void onLocationChanged(Location location) {
        // Unsubscribes on the first update, so only that fix is kept. The delayed task
        // unsubscribes again in case no update arrived.
        AppHelpersKt.getLocationServiceManager().unsubscribe(this);
        lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
    }
}

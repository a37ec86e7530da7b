package com.services.mindcar.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location once, at construction: GPS first, then network.
 * canGetLocation is false when neither provider has a location or location access is refused;
 * latitude and longitude are then 0.
 */
public class GPSTracker {

	private Location location;

	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if(location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			location = null;
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}
}

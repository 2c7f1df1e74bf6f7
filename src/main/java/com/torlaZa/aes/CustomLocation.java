/*
 * Tracks the device location and, for a list of LocationObj points, notifies
 * LocationUpdateActivity when the device enters or leaves a radius around each point. Callers run
 * init, then begin to start network and GPS updates, and end to stop them. On API 17 and later,
 * each location fix re-runs setTheAlert, which measures the distances itself and registers a
 * passive-provider pending intent for each index whose state changed. On older versions it
 * registers system proximity alerts instead. The static alert list and the pendingIntents list
 * hold the state that is shared between setting alerts and removing them.
 */
package com.torlaZa.aes;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.torlaZa.aes.util.Log;

import java.util.ArrayList;

public class CustomLocation {

    private LocationManager 			locationManager;
    private LocationListener 			locationListener;
    /**
     * Alert radius in meters last passed to setTheAlert; while it stays 0, location fixes do not
     * re-evaluate the alerts.
     */
    private float radius = 0;
    private Location currLocation;
	/**
	 * Stops setTheAlert from running twice; each location fix and removeAllAlert() clear it.
	 */
	private boolean isAlertSet = false;
    private Activity act = null;
    /**
     * Indices of LocationObj entries currently judged inside their radius, shared by all
     * instances; only a change to this set triggers a new pending-intent registration.
     */
    public static ArrayList<Integer> alert = new ArrayList<Integer>();
    /**
     * Pending intents registered by the setTheAlert methods, kept so removeAllAlert() can
     * unregister them; the two-argument setTheAlert creates the list on first use.
     */
    private ArrayList<PendingIntent> pendingIntents;

    public CustomLocation(Activity act) {
        this.act = act;
    }

    /**
     * Must run before begin, which does nothing while the manager or listener is null.
     */
    public void init() {

        locationManager = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.info("CustomLocation", "onStatusChanged:" + provider+":"+status+":"+extras);

            }

            @Override
            public void onProviderEnabled(String provider) {//bound to device change
                Log.info("CustomLocation", "onProviderEnabled:" + provider);

            }

            @Override
            public void onProviderDisabled(String provider) {//bound to device change
                Log.info("CustomLocation", "onProviderDisabled:" + provider);

            }

            @Override
            public void onLocationChanged(Location location) {
                // Stored so calculateDistance and setTheAlert measure from the newest fix.
                currLocation = location;

                Log.info("CustomLocation", "onLocationChanged:" + location);

                // Clearing the guard first lets setTheAlert run again with the last radius, so
                // each point is compared against this new fix.
                if (CustomLocation.moreApi16()) {
                    if (radius > 0) {
                        isAlertSet = false;
                        setTheAlert(MainActivity.locationObjs, radius);
                    }
                }

            }
        };

    }

    public void end() {
        if (locationListener != null && locationManager != null)
            locationManager.removeUpdates(locationListener);
    }

    /**
     * Returns the distance in meters from the latest fix to the given point, or 0 when no fix is
     * known yet; distanceBetween writes the distance into results[0].
     */
    public float calculateDistance(double endLatitude, double endLongitude) {
        float ans = 0;
        if (currLocation != null) {
            float[] results = new float[1];
            Location.distanceBetween(currLocation.getLatitude(), currLocation.getLongitude(), endLatitude, endLongitude, results);
            if (results != null) {
                if (results.length == 1)
                    ans = results[0];
            }
        }
        return ans;
    }

    /**
     * Seeds the current location from the last GPS fix on API 17+, then asks both the network and
     * GPS providers for updates at least 100 ms apart with no minimum distance, all delivered to
     * the shared listener.
     */
    public void begin() {
        if (locationManager == null || locationListener == null)
            return;

        if (CustomLocation.moreApi16()) {
            currLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            Log.info("CustomLocation", "begin:thanApi16:location: " + currLocation);

        }

        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 0, locationListener);
    }

    /**
     * Asks for the best enabled provider with fine accuracy and low power, allowing cost and
     * needing no altitude or bearing.
     */
    private String getBestLocationProvider() {
        Criteria criteria = new Criteria();
        // This looks for the best (finest precision)
        // possible (which should be GPS)
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return locationManager.getBestProvider(criteria, true);
    }

    /**
     * Builds one intent per index with request code i, the "ti:" action and the "index" extra, as
     * setTheAlert(list, radius) registers them, then unregisters and cancels it.
     */
    public void removeAllAlert(ArrayList<LocationObj> locationObjs) {
        if (locationObjs != null) {
            int size = locationObjs.size();

            for (int i = 0; i < size; i++) {

                Intent tempIntent = new Intent(act, LocationUpdateActivity.class);
                tempIntent.setAction("ti:" + i);
                tempIntent.putExtra("index", i);
                PendingIntent pi = PendingIntent.getActivity(act, i, tempIntent, 0);

                try {

                    Log.info("CustomLocation", "removeAllAlert:" + i + ":" + pi);

                    locationManager.removeUpdates(pi);
                } catch (Exception e) {
                    Log.error("CustomLocation", "removeAllAlert11:e:" + e);
                }
                pi.cancel();

            }
        }
    }
    
    /**
     * Walks the list from the end so that removing entry i leaves the unvisited lower indices in
     * place; API 16 and below also drop the proximity alert. Clearing isAlertSet lets the next
     * setTheAlert register afresh.
     */
    public void removeAllAlert() {
        if (locationManager != null) {
        	if (pendingIntents != null){
        		int size = pendingIntents.size();

        		for (int i = size-1; i >= 0; i--) {
        			PendingIntent pi = pendingIntents.get(i);  
        			Log.info("CustomLocation", "removeAllAlert:" + i + ":" + pi);

        			try {
        				locationManager.removeUpdates(pi);
        			} catch (Exception e) {
        				Log.error("CustomLocation", "removeAllAlert11:e:" + e);
        			}

        			if (!CustomLocation.moreApi16()) {
        				try{
        					locationManager.removeProximityAlert(pi);                    
        				}catch(Exception e){
        					Log.error("CustomLocation", "removeAllAlert22:e:" + e);
        				}
                    	
                    }
        			pendingIntents.remove(i);  
        		}  
        	}
        }
        isAlertSet = false;
    }

    /**
     * Registers a system proximity alert for the single entry at index on any API level. The
     * action holds the current time, so each call creates a distinct pending intent instead of
     * updating an earlier one. Returns false for a null list or when any step throws, such as an
     * index outside the list.
     */
    public boolean setTheAlert(ArrayList<LocationObj> locationObjs, float radius, int index) {
		Log.info("CustomLocation", "setTheAlert:" + index);
		if (locationObjs != null) {
			try {
				LocationObj lo = locationObjs.get(index);

				// Setup the callback to return to
				Intent tempIntent = new Intent(act,
						LocationUpdateActivity.class);
				tempIntent.setAction("ti2:"
						+ System.currentTimeMillis() + "_" + index);
				tempIntent.putExtra("index", index);// pos
				PendingIntent pendingIntent = PendingIntent.getActivity(
						act, index, tempIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				pendingIntents.add(pendingIntent);
				locationManager.addProximityAlert(lo.latitude, lo.longitude,
						radius, lo.expiration, pendingIntent);
				return true;
			} catch (Exception e) {
				Log.error("CustomLocation", "setTheAlert:e" + e);
			}
		}
		return false;
	}
    
    /**
     * Returns false without doing anything when alerts are already set. On API 17+ it returns true
     * early, registering nothing, if no fix is known yet; the next fix clears the guard and
     * retries.
     */
    public boolean setTheAlert(ArrayList<LocationObj> locationObjs, float radius) {
        if (this.isAlertSet) return false;
        this.isAlertSet = true;
        
        Log.info("CustomLocation", "setTheAlert");
        Log.info("CustomLocation", "setTheAlert:radius: " + radius);
        

        // Keeps the radius so onLocationChanged can re-run this method with it.
        if (this.radius == 0 || this.radius != radius) {
            this.radius = radius;
        }

        if (locationObjs != null) {
        	if (pendingIntents == null)
        		pendingIntents = new ArrayList<PendingIntent>();
        	
            // A failure on one entry is logged and the loop moves on to the next.
            for (int i = 0; i < locationObjs.size(); i++) {
                try {
                    LocationObj lo = locationObjs.get(i);

                    Intent tempIntent = new Intent(act, LocationUpdateActivity.class);
                    // One intent per index: registering it again replaces its earlier registration.
                    tempIntent.setAction("ti:" + i);
                    tempIntent.putExtra("index", i);//pos
                    boolean enterLocation = false;
					if (CustomLocation.moreApi16()) {
						if (currLocation == null) {
							return true;
						}

                        // Example: with radius 500 and a point 320 m away, enterLocation is true;
                        // at 650 m it is false.
                        enterLocation = calculateDistance(lo.latitude, lo.longitude) <= radius;

                        // LocationUpdateActivity reads this extra to decide whether the point is
                        // being added or removed.
                        tempIntent.putExtra("ENTERING", enterLocation);
                        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // Request code i with FLAG_UPDATE_CURRENT gives the same pending intent for
                    // each index, with its extras replaced by this call's ENTERING value.
                    PendingIntent pendingIntent = PendingIntent.getActivity(act, i, tempIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    if (CustomLocation.moreApi16()) {
                        // Only a change of state registers updates: entering an index not yet in
                        // alert, or leaving one that is; a point whose state is unchanged
                        // registers nothing.
                        if (enterLocation) {

                            if (!alert.contains(i)) {
                                alert.add(i);

                                // The passive provider hands location fixes requested by other
                                // applications to the pending intent.
                                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 5 * 60 * 1000L, 0F, pendingIntent);
                                pendingIntents.add(pendingIntent); 
                                Log.info("CustomLocation", "requestLocationUpdates: ADD " + i);
                            }
                        } else {
                            if (alert.contains(i)) {
                                alert.remove(Integer.valueOf(i));
                                
                                // The minimum interval of 5 * 60 * 1000 ms allows at most one
                                // passive delivery every five minutes.
                                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 5 * 60 * 1000L, 0F, pendingIntent);
                                pendingIntents.add(pendingIntent); 
                                Log.info("CustomLocation", "requestLocationUpdates: REMOVE " + i);
                            }
                        }
                    } else {
                        // Older versions rely on the system proximity alert.
                        locationManager.addProximityAlert(lo.latitude, lo.longitude, radius, lo.expiration, pendingIntent);
                        pendingIntents.add(pendingIntent);
                        Log.info("CustomLocation", "addProximityAlert. Latitude: " + lo.latitude + ", Longtitude: " + lo.longitude);
                    }
                } catch (Exception e) {
                    Log.error("CustomLocation", "setTheAlert:e:" + e);
                }
            }
        }

        return true;
    }


	/**
	 * True on API 17 and later, since JELLY_BEAN is API 16.
	 */
	public static boolean moreApi16() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN);
    }
}

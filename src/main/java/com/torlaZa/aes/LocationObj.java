/*
 * Holds one location record built from strings, with coordinates plus an alert radius and
 * expiration for proximity checks. Coordinates that fail to parse become 0, any non-empty
 * traffic-light string sets trafficLight to true, and expiration takes
 * MainActivity.refreshCountdownLong when the object is created. getName and getSpeedLimit replace
 * missing values in place, and toString passes every field to CustomJsonCreator as a string entry.
 */
package com.torlaZa.aes;

import android.app.PendingIntent;

import com.torlaZa.aes.util.CustomJsonCreator;

public class LocationObj {
    
	private String location;
	private String route;
	private String daerah;
	public double latitude = 0;
    public double longitude = 0;
    private String speedLimit;
    private boolean trafficLight;
    public float radius = 10000;// in meter
    /**
     * The long value is copied at creation, so later changes to refreshCountdownLong do not reach
     * existing objects.
     */
    public long expiration = MainActivity.refreshCountdownLong;// in milliseconds
    public PendingIntent pendingIntent = null;
    
    public LocationObj(String location, String route, String daerah, String latstr, String longStr, String speedlimit, String trafficlight){
    	this.location = location;
    	this.route = route;
    	this.daerah = daerah;
    	this.latitude = convertStrToDouble(latstr);
    	this.longitude = convertStrToDouble(longStr);
    	this.speedLimit = speedlimit;

    	if (trafficlight != null && trafficlight.length() != 0) {
            this.trafficLight = true;
        } else {
            this.trafficLight = false;
        }
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * Null or unparseable input makes parseDouble throw, and the catch leaves 0; for example "abc"
     * yields 0.0.
     */
    private double convertStrToDouble(String value){
    	double result = 0;
		try{
			result = Double.parseDouble(value);
		} catch (Exception e){
		}
		return result;
    }

    public String getName(){
    	if (this.location == null) this.location = "";
    	return this.location;
    }

    public boolean isTrafficLight() {
        return trafficLight;
    }

    /**
     * Null becomes "" and then "?", and the replacement is stored, so toString called afterwards
     * also shows "?".
     */
    public String getSpeedLimit(){
        if (this.speedLimit == null) {
            this.speedLimit = "";
        }

        if (this.speedLimit.length() == 0) {
        	this.speedLimit = "?";
		}

        return this.speedLimit;
    }

    public String getUnit(){
        return "km/h";
    }
    
    @Override
    public String toString(){
    	CustomJsonCreator cjc = new CustomJsonCreator();
    	cjc.addStr("location", this.location);
    	cjc.addStr("route", this.route);
    	cjc.addStr("daerah", this.daerah);
    	cjc.addStr("latstr", String.valueOf(latitude));
    	cjc.addStr("longStr", String.valueOf(longitude));
    	cjc.addStr("speedLimit", this.speedLimit);
    	cjc.addStr("trafficLight", String.valueOf(trafficLight));
    	return cjc.toString();
    }
}

/*
 * Shows a map with the user's current position and one tappable marker per index listed in
 * MainActivity.holdingId, each looked up in MainActivity.locationObjs. onCreate inflates the
 * layout, puts a custom my-location overlay on the map, sets the content view, and then builds the
 * markers in localInit while a cancellable progress dialog is up. Tapping a marker opens an info
 * overlay through InfoItemizedOverlay and centres the map on it. Tapping the position icon toggles
 * a balloon that shows the fix accuracy. Location updates run only between onResume and onPause.
 */
package com.torlaZa.aes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlaZa.aes.util.Log;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.List;

public class MapsAesLocation extends MapActivity{
	private View mainView;
	/**
	 * Decoded once in onCreate. CustomMyLocationOverlay draws it centred on the current fix and
	 * sizes its tappable locRect from it.
	 */
	private Bitmap locationIcon;
	
	private MapView mapView;
	private CustomMyLocationOverlay locationOverlay;
	/**
	 * The map's own overlay list, so adding to it puts an overlay on the map. It is also handed to
	 * InfoItemizedOverlay.displayOverlay, which can add to it.
	 */
	private List<Overlay> mapOverlays;
	private DialogInterface.OnCancelListener cancelListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Inflated without a parent. Nothing is visible until begin() passes this view to
		// setContentView.
		mainView =  ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mapview,null);
		locationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.nmnpin_blue);
		
		ImageView iv = (ImageView) mainView.findViewById(R.id.imageViewCurrPosition);
		// The listener is set before mapView is assigned, so it checks mapView for null, and
		// locationOverlay, which stays null if its construction fails below.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mapView != null && locationOverlay != null) {
					GeoPoint gp = locationOverlay.getMyLocation();
					if (gp != null) {
						mapView.getController().animateTo(gp);
					} else {
						Toast.makeText(MapsAesLocation.this, MapsAesLocation.this.getResources().getString(R.string.nmn_mylocation_waiting), Toast.LENGTH_SHORT).show();
					}
				}
			}	});

		mapView = (MapView)mainView.findViewById(R.id.mapView);
		mapOverlays = mapView.getOverlays();
		// A failure here is only logged, and the map still works without the my-location layer.
		try {
			locationOverlay = new CustomMyLocationOverlay(this, mapView);
			mapOverlays.add(locationOverlay);
		} catch(Exception e) {
			Log.error("MapsAesLocation", "Exception:e:" + e);
		}
		
		// init() is an empty hook and begin() sets the content view. Both run before the dialog is
		// shown over the activity.
		init();
		begin();

        // Indeterminate dialog; cancelling it, for example with back, finishes the activity
        // through getCancelListener.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getText(R.string.loading_text), true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(getCancelListener());
		dialog.show();
		// onCreate runs on the UI thread, so runOnUiThread runs this body at once: the markers are
		// built before onCreate returns. Because exceptions from localInit are caught, the dismiss
		// below still runs.
		runOnUiThread(new Runnable() {
			public void run() {
				
				try {
					MapsAesLocation.this.localInit(mapView);
				} catch(Exception e) {
					Log.error("NearMeNow", "onCreate:e:" + e);
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}});
	}

	/**
	 * Creates the listener on first use and returns the same instance on later calls.
	 */
	public DialogInterface.OnCancelListener getCancelListener() {
		if (cancelListener == null) {
			cancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					MapsAesLocation.this.finish();
				}};
		}
		return cancelListener;
	}


	public void init() {
	}
	
	public void begin() {
		setContentView(mainView);
	}
	
	/**
	 * Does nothing when holdingId is null, and skips an index when locationObjs or its entry is
	 * null. Each remaining entry gets its own CustomItemizedOverlay holding one item, with a
	 * traffic-light or speed-camera marker chosen by isTrafficLight().
	 */
	private void localInit(final MapView mapView) {
		int latitudeE6;
		Drawable marker;
		
		if (MainActivity.holdingId != null) {
			int size = MainActivity.holdingId.size();
			for (int i=0; i<size; i++) {
				int index = MainActivity.holdingId.get(i);
				if (MainActivity.locationObjs != null) {
				LocationObj lo = MainActivity.locationObjs.get(index);
				if (lo != null) {
					if (lo.isTrafficLight()) {
						marker = getResources().getDrawable(R.drawable._10_camtraffic_74x97);
					} else {
						marker = getResources().getDrawable(R.drawable._10_camspeed_74x97);
					}
					CustomItemizedOverlay cio = 
						  new CustomItemizedOverlay
								(marker, index) {
									// Redraws the map and opens the info overlay for the tapped
									// item; `this` is the overlay the item belongs to.
									public void onTapSelection(CustomOverlayItem selectionOverlay) {
										Log.info("NearMeNow", "onTapAction:param.mode:" + mode);
										Log.info("NearMeNow", "onTapAction:" + selectionOverlay + ":" + selectionOverlay.getPoint());
										
										mapView.invalidate();
										showTheInfoDialog(this, selectionOverlay, mapView);
									}
							  };
					mapOverlays.add(cio);
					
					// Converts degrees to the microdegrees GeoPoint takes; the cast truncates
					// toward zero, e.g. 101.6869005 becomes 101686900.
					latitudeE6 = (int) (lo.latitude * 1e6);
					int longitudeE6 = (int) (lo.longitude * 1e6);
					GeoPoint gp = new GeoPoint(latitudeE6, longitudeE6);
					
					final String labelTitle = lo.getName();
					
					final String labelDetail = "";

					CustomOverlayItem overlay = new CustomOverlayItem(gp, labelTitle, labelDetail);
	                cio.addOverlay(overlay);
				}}
			}
		}
	}

	/**
	 * Both listener callbacks put the selected item back into its own overlay. The marker is
	 * copied through its ConstantState, so the info overlay gets a separate Drawable with its own
	 * bounds. After displayOverlay the map animates to the item's point.
	 */
	private void showTheInfoDialog(final CustomItemizedOverlay itemizedOverlay, final CustomOverlayItem selectionOverlay, final MapView mapView) {
		Log.info("NearMeNow", "showTheInfoDialog:itemizedOverlay:" + itemizedOverlay);
		Log.info("NearMeNow", "showTheInfoDialog:selectionOverlay:" + selectionOverlay.getPoint());
		
		
		final SimpleListener sl = new SimpleListener() {
			@Override
			public void onTapInfo() {
				itemizedOverlay.addOverlay(selectionOverlay);
			}

			@Override
			public void onTapCloseInfo() {
				Log.info("NearMeNow", "showTheInfoDialog:itemizedOverlay2:" + itemizedOverlay);
				Log.info("NearMeNow", "showTheInfoDialog:selectionOverlay2:" + selectionOverlay.getPoint());
				itemizedOverlay.addOverlay(selectionOverlay);
			}
		};

		GeoPoint geoPoint = selectionOverlay.getPoint();
		Drawable clone = itemizedOverlay.getDrawable().getConstantState().newDrawable();
		InfoItemizedOverlay.displayOverlay(this, selectionOverlay.getDisplayText(), geoPoint, mapOverlays, sl, clone);
		mapView.getController().animateTo(geoPoint);
	}
	
	/**
	 * Required by MapActivity; this activity reports a route as displayed.
	 */
	protected boolean isRouteDisplayed() {
		return true;
	}
	protected boolean isLocationDisplayed() {
		return true;
	}
	
	
	/**
	 * Stops location updates while the activity is not in front. onResume turns them back on, and
	 * since onResume also follows onCreate, that is where updates first start.
	 */
	@Override
	protected void onPause() {
		if (locationOverlay != null) {
			locationOverlay.disableMyLocation();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (locationOverlay != null) {
			locationOverlay.enableMyLocation();
		}
		super.onResume();
	}
	
	/**
	 * Replaces the default my-location drawing with an accuracy circle, the icon and an optional
	 * balloon. locRect holds the icon bounds from the last draw, and onTap uses them to set
	 * displayBalloon, which the next draw reads.
	 */
	private class CustomMyLocationOverlay extends MyLocationOverlay {
		private Context context;
		private MapView mapView;
		private Rect locRect = null;
		private Rect balloonRect = null;
		
		private boolean displayBalloon = false;
		/**
		 * Built the first time the balloon is shown and reused after that, so its accuracy text
		 * keeps the value from that first build.
		 */
		private Bitmap balloonBit;
		
		public CustomMyLocationOverlay(final Context context, final MapView mapView) {
			super(context, mapView);
			this.context = context;
			this.mapView = mapView;
			displayBalloon = false;
		}
		
		@Override
		public void onAccuracyChanged(int sensor, int accuracy) {
			super.onAccuracyChanged(sensor, accuracy);
			// Forces a redraw so the circle and icon follow the new reading.
			mapView.invalidate();
		}
		@Override
		public void onLocationChanged(Location location) {
			super.onLocationChanged(location);
			mapView.invalidate();
		}
		/**
		 * When the superclass handles the tap, the tap's pixel is tested against the last drawn
		 * icon rect: a hit shows the balloon and centres the map, a miss hides it. If p or locRect
		 * is null, it returns true and leaves displayBalloon as it was. Otherwise it hides the
		 * balloon and returns false, so other overlays can take the tap.
		 */
		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			
			boolean ans = true;
			if (super.onTap(p, mapView)) {
				Projection projection = mapView.getProjection();
				Point point = new Point();
				if (p != null && locRect != null) {
					projection.toPixels(p, point);
					// tap on the my-location icon
					boolean hitCondition =
			    		locRect.contains(point.x, point.y);
					if (hitCondition) {
						Log.info("NearMeNow", "onTap:hitCondition:" + hitCondition);
						ans = true;
						displayBalloon = true;
						mapView.getController().animateTo(p);
					} else {
						displayBalloon = false;
					}
				}
			} else {
				if (balloonRect != null && displayBalloon) {
					Projection projection = mapView.getProjection();
					Point point = new Point();
					projection.toPixels(p, point);
					balloonRect.contains(point.x, point.y);
				}
				
				displayBalloon = false;
				
				ans = false;
			}
			return ans;
		}

		@Override
		protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
			
			Log.info("NearMeNow", "drawMyLocation:" +  lastFix + ":" + myLocation);
			Paint accuracyPaint = new Paint();
			accuracyPaint.setAntiAlias(true);
			accuracyPaint.setStrokeWidth(2.0f);

			Point center = new Point();
			Point left = new Point();
			Projection projection = mapView.getProjection();

			double latitude = lastFix.getLatitude();
			double longitude = lastFix.getLongitude();
			float accuracy = lastFix.getAccuracy();

			float[] result = new float[1];

			// Finds how many metres one degree of longitude spans at this latitude, about 111 km
			// at the equator. Dividing the accuracy by it gives degrees, so a 50 m accuracy there
			// moves leftGeo about 0.00045° west. The pixel gap between leftGeo and the centre is
			// then the circle's radius.
			Location.distanceBetween(latitude, longitude, latitude, longitude + 1, result);
			float longitudeLineDistance = result[0];

			GeoPoint leftGeo = new GeoPoint((int)(latitude * 1e6), (int)((longitude - accuracy/longitudeLineDistance)*1e6));
			projection.toPixels(leftGeo, left);
			projection.toPixels(myLocation, center);
			int radius = center.x - left.x;

			// The stroked border and the fill share the same centre and radius.
			accuracyPaint.setColor(getResources().getColor(R.color.nmn_circle_border));
			accuracyPaint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(center.x, center.y, radius, accuracyPaint);

			accuracyPaint.setColor(getResources().getColor(R.color.nmn_circle));
			accuracyPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(center.x, center.y, radius, accuracyPaint);
			
			{
	        	Point screenPts = mapView.getProjection().toPixels(myLocation, null);
	        	Log.info("NearMeNow", "screenPts:" + screenPts);

	        	if (locationIcon != null) {
					int hCal = locationIcon.getWidth()/2;
					int vCal = locationIcon.getWidth()/2;
					// locRect is kept so onTap can hit-test the icon as it was last drawn.
					locRect = new Rect(screenPts.x-hCal, screenPts.y-vCal, screenPts.x+hCal, screenPts.y+vCal);
					canvas.drawBitmap(locationIcon, locRect.left, locRect.top, null);
	        	}
	        	
	        	if (displayBalloon) {
	        		if (balloonBit == null) {
	        			balloonBit = getTheInfoBalloon(accuracy);
	        		}
	        		
	        		if (balloonBit != null) {
						int hC = balloonBit.getWidth()/2;
						int vC = balloonBit.getHeight();
						// The balloon's bottom-centre sits on the position, so it is drawn above
						// the icon.
						balloonRect = new Rect(screenPts.x-hC, screenPts.y-vC, screenPts.x+hC, screenPts.y);
						canvas.drawBitmap(balloonBit, balloonRect.left, balloonRect.top, null);
	        		}
	        	}
			}
		}
		
		/**
		 * Fills the title and an accuracy line, where the cast truncates, e.g. 12.7 m shows as 12.
		 * It then renders the inflated view to a bitmap with
		 * InfoItemizedOverlay.getBitmapFromView. If building the accuracy text throws, that line
		 * is hidden and the balloon is still returned.
		 */
		public Bitmap getTheInfoBalloon(double accuracy) {
			View view = View.inflate(context, R.layout.overlay_info_view, null);
			
			TextView tv = (TextView) view.findViewById(R.id.textView1);
			tv.setText(MapsAesLocation.this.getResources().getString(R.string.nmn_mylocation));

			TextView tv1 = (TextView) view.findViewById(R.id.textView2);
			try {
				tv1.setVisibility(View.VISIBLE);
				String accuracytext = MapsAesLocation.this.getResources().getString(R.string.nmn_mylocation_accuracy_prefix) + " " + (int) accuracy + " " + MapsAesLocation.this.getResources().getString(R.string.nmn_mylocation_accuracy_suffix);
				tv1.setText(accuracytext);
			} catch(Exception e) {
				// not essential enough for handling the exception
				Log.error("NearMeNow", "accuracytext:e:" + e);
				tv1.setVisibility(View.GONE);
			}
			
			view.setDrawingCacheEnabled(true);
			view.requestLayout();
			return InfoItemizedOverlay.getBitmapFromView(view, context, null);
		}

	}
}

/*
 * Shows a text bubble on a map. displayOverlay renders an inflated text view into a bitmap with
 * the marker drawable drawn centered below it, then adds a one-item overlay that uses that bitmap
 * as its marker. The static dialogWidth, dialogHeight and totalHeight are set while rendering and
 * read back by calculateOverlayRect to hit-test taps, so they describe the most recently rendered
 * bubble. Taps report to the static SimpleListener set by the last displayOverlay call: a tap
 * inside the bubble calls onTapInfo, and when a listener is set, every tap then calls
 * onTapCloseInfo and clears the item.
 */
package com.torlaZa.aes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torlaZa.aes.util.Log;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public class InfoItemizedOverlay extends ItemizedOverlay
{
	/**
	 * Maximum width in pixels the bubble view may measure to; it is also the width of the hit
	 * rectangle.
	 */
	public static int dialogWidth = 200;
	/**
	 * Height of the rendered text view from the last getBitmapFromView call.
	 */
	private static int dialogHeight = 0;
	/**
	 * Bitmap height from the same call: the text view plus the marker drawable.
	 */
	private static int totalHeight = 0;
	private static SimpleListener sl;
	
	private ArrayList<OverlayItem> mOverlays 	= new ArrayList<OverlayItem>();

	public static void displayOverlay(Context context, String text, GeoPoint gp, List<Overlay> mapOverlays, SimpleListener mSl, Drawable markerDrawable) {
		// Removes the topmost existing info overlay before the new one is added.
		searchAndRemoveInfoOverlay(mapOverlays);
		
		sl = mSl;
		View view = View.inflate(context, R.layout.overlay_info_view, null);
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		tv.setText(text);
		
		TextView tv2 = (TextView) view.findViewById(R.id.textView2);
		// The second text line is hidden, and GONE leaves it out of the measured height.
		tv2.setVisibility(View.GONE);
		view.setDrawingCacheEnabled(true);
		view.requestLayout();

		Bitmap bit = getBitmapFromView(view, context, markerDrawable);

		Drawable drawable = new BitmapDrawable(context.getResources(), bit);
		
		// Clearing this overlay's item also takes it off the map list it was added to.
		InfoItemizedOverlay textOverlay = new InfoItemizedOverlay(drawable) {
			@Override
			public void infoRemoveInfoDialog() {
				super.infoRemoveInfoDialog();
				searchAndRemoveInfoOverlay(mapOverlays);
			}
		};
		textOverlay.addOverlay(new OverlayItem(gp, text, text));
		mapOverlays.add(textOverlay);
	}

	/**
	 * Scans from the end and removes only the first InfoItemizedOverlay it finds, then stops.
	 */
	public static void searchAndRemoveInfoOverlay(List<Overlay> mapOverlays) {
		if (mapOverlays != null){
			int size = mapOverlays.size();
			for (int i=size - 1; i >= 0; i--){
				Overlay overlay = mapOverlays.get(i);
				if (overlay instanceof InfoItemizedOverlay){
					mapOverlays.remove(i);
					return;
				}
			}
		}
	}

	public static Bitmap getBitmapFromView(View v, Context context, Drawable drawable) {
		int drawableHeight = 0;
		if (drawable != null){
			drawableHeight = drawable.getIntrinsicHeight();
		}
		// Provide it with a layout params. It should necessarily be wrapping the
		// content as we not really going to have a parent for it.
		v.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
		// Width is capped at dialogWidth while height is left free, so long text wraps and makes
		// the view taller.
		v.measure(View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
		
		v.layout(0, 0,v.getMeasuredWidth(), v.getMeasuredHeight());

		// Bitmap holds the view with the marker drawable below it
		Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), totalHeight = v.getMeasuredHeight() + drawableHeight, Bitmap.Config.ARGB_8888);

		// Now render view to bitmap
		Canvas c = new Canvas(b);
		v.draw(c);
		dialogHeight = v.getMeasuredHeight();
		if (drawable != null){
			// Centers the marker under the view: a 180-pixel-wide view and a 40-pixel marker give
			// startXpos 70.
			int startXpos = (v.getMeasuredWidth() - drawable.getIntrinsicWidth()) / 2;
			drawable.setBounds(startXpos, v.getMeasuredHeight(), 
					drawable.getIntrinsicWidth() + startXpos, 
					v.getMeasuredHeight() + drawable.getIntrinsicHeight());
			drawable.draw(c);
		}
		return b;
	}

	private InfoItemizedOverlay(Drawable defaultMarker) {
		// boundCenterBottom places the bitmap's bottom center at the item's point; populate runs
		// on the empty list so the overlay is consistent before any item is added.
		super(boundCenterBottom(defaultMarker));
		
		populate();
	}
	
	public void addOverlay(OverlayItem overlay) {
	    mOverlays.add(overlay);
	    // Resets the focused index before populate rebuilds the items, so focus cannot refer to an
	    // item from the previous list.
	    setLastFocusedIndex(-1);
	    populate();
	}
	
	/**
	 * Both the shadow pass and the normal pass draw the item as non-shadow, so no shadow is drawn
	 * for the bubble.
	 */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {	
		super.draw(canvas, mapView, false);
	}
	
	@Override
	protected OverlayItem createItem(int i) {
	  return mOverlays.get(i);
	}

	@Override
	public int size() {
	  return mOverlays.size();
	}	

	@Override
	protected boolean onTap(int index) {
		return true;
	}
	
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Log.info("InfoItemizedOverlay", "geoPoint:"+p+":"+mapView);
		// super.onTap returns false when the tap hits no item.
		if (!super.onTap(p, mapView))
		{
			// Tap outside any item closes the info dialog.
			if (sl != null){
				sl.onTapCloseInfo();
				infoRemoveInfoDialog();
			}
			return false;
		}
		
		
		// Rectangular region encapsulating the bubble
		Projection projection = mapView.getProjection(); // create a projection
		Point point = new Point(); // create a blank point object
		if (p != null)
		{
		    projection.toPixels(p, point); // convert point to screen coordinates
		    
		    boolean hitCondition = false;
		    // The hit test runs only when the overlay holds exactly one item.
		    if (mOverlays != null && mOverlays.size() == 1) {
		    	OverlayItem oi = mOverlays.get(0);

			    Rect dialogRect = calculateOverlayRect(oi, projection);
			    hitCondition = dialogRect.contains(point.x, point.y);
			    
			    if (hitCondition && sl != null){
			    	sl.onTapInfo();
			    	infoRemoveInfoDialog();
	    		} 
		    }
		}

		// Runs after the hit test whether or not it hit, so a hit reports onTapInfo first and then
		// onTapCloseInfo.
		if (sl != null){
			sl.onTapCloseInfo();
			infoRemoveInfoDialog();
		}
		
		return true;
	}
	
	public void infoRemoveInfoDialog() {
		if (mOverlays != null) {
			mOverlays.clear();
			setLastFocusedIndex(-1);
		    populate();
		}
	}
	
	/**
	 * Projects the item's point to pixels and spans dialogWidth around it horizontally. Example
	 * with point.y 500, dialogHeight 80 and totalHeight 120: the top is 500 - 80 - 120 = 300 and
	 * the bottom is 500 - 40 = 460.
	 */
	private Rect calculateOverlayRect(OverlayItem oi, Projection projection){
		 GeoPoint oiPoint = oi.getPoint();
		 
		 Point point = new Point();
		 projection.toPixels(oiPoint, point); // convert info overlay marker to pixels

		// Create rect of where the info overlay is
		int semiWidth = dialogWidth/2;
    	Rect dialogRect = new Rect(point.x - semiWidth, point.y - dialogHeight - totalHeight,
    	        point.x + semiWidth, point.y - (totalHeight - dialogHeight));
    	
    	return dialogRect;
	}
}

/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves here. Not the
 * real library: a plain flat map with no tiles and no network, just enough for the app to run.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain background with the overlays drawn on it in list order, at one fixed scale around the
 * centre (a linear projection: about 150 dp a kilometre). A tap goes to the overlays from the top
 * until one takes it.
 */
public class MapView extends View {
	private static final float DP_PER_DEGREE = 16000f;
	private static final int BACKGROUND = 0xFFE8E4D8;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(0, 0);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	void setCenter(GeoPoint point) {
		center = point;
		invalidate();
	}

	public Projection getProjection() {
		final float pixelsPerE6 = DP_PER_DEGREE * getResources().getDisplayMetrics().density / 1e6f;
		final GeoPoint c = center;
		final int cx = getWidth() / 2;
		final int cy = getHeight() / 2;
		return new Projection() {
			@Override
			public Point toPixels(GeoPoint in, Point out) {
				if (out == null)
					out = new Point();
				out.x = cx + Math.round((in.getLongitudeE6() - c.getLongitudeE6()) * pixelsPerE6);
				out.y = cy - Math.round((in.getLatitudeE6() - c.getLatitudeE6()) * pixelsPerE6);
				return out;
			}

			@Override
			public GeoPoint fromPixels(int x, int y) {
				return new GeoPoint(c.getLatitudeE6() - Math.round((y - cy) / pixelsPerE6),
						c.getLongitudeE6() + Math.round((x - cx) / pixelsPerE6));
			}
		};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		// Each overlay is drawn once, with shadow false, whereas the real MapView first draws
		// every overlay in a shadow pass.
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			overlay.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lift counts, and it is taken as a tap even after a drag, since the map
		// here never pans as the real MapView does.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint p = getProjection().fromPixels((int) event.getX(), (int) event.getY());
			// A copy, since a layer may add or remove layers while it handles the tap.
			List<Overlay> layers = new ArrayList<Overlay>(overlays);
			for (int i = layers.size() - 1; i >= 0; i--) {
				if (layers.get(i).onTap(p, this))
					break;
			}
			invalidate();
		}
		return true;
	}
}

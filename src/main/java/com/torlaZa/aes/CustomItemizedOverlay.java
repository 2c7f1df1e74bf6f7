/*
 * Holds its items in mOverlays and calls populate() after every add or removal, because the base
 * layer only knows the items it copied through size() and createItem at the last populate. A tap
 * removes the item and repopulates before calling onTapSelection, so during that callback size()
 * already leaves the tapped item out.
 */
package com.torlaZa.aes;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;

import java.util.ArrayList;

/**
 * Marker layer of one location. mode is the location's index in MainActivity.locationObjs. A tap
 * on a marker takes that item off this layer and hands it to onTapSelection; the info bubble adds
 * it back when it closes.
 */
public abstract class CustomItemizedOverlay extends ItemizedOverlay<CustomOverlayItem> {

	protected int mode;
	private Drawable marker;
	private ArrayList<CustomOverlayItem> mOverlays = new ArrayList<CustomOverlayItem>();

	public CustomItemizedOverlay(Drawable defaultMarker, int mode) {
		super(boundCenterBottom(defaultMarker));
		this.marker = defaultMarker;
		this.mode = mode;
		populate();
	}

	public abstract void onTapSelection(CustomOverlayItem selectionOverlay);

	public void addOverlay(CustomOverlayItem overlay) {
		mOverlays.add(overlay);
		setLastFocusedIndex(-1);
		populate();
	}

	public Drawable getDrawable() {
		return marker;
	}

	@Override
	protected CustomOverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		// index is a position in the base layer's copied list. It matches mOverlays only because
		// every change here is followed by populate().
		CustomOverlayItem item = mOverlays.remove(index);
		setLastFocusedIndex(-1);
		populate();
		onTapSelection(item);
		return true;
	}
}

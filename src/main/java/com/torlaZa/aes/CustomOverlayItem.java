/*
 * Map overlay item that keeps its title and returns it as its display text.
 */
package com.torlaZa.aes;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class CustomOverlayItem extends OverlayItem {

	private String labelTitle = "";
	public CustomOverlayItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
		labelTitle = title;
	}
	
	public String getDisplayText() {
		return labelTitle;
	}

}

/*
 * Stand-in for the Google AdMob SDK (com.google.ads), which no registry serves here. Not the real
 * library: an ad service is not rebuilt, so no ad is ever fetched or shown.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** An empty grey slot of its AdSize. There is no ad server here, so it is never ready. */
public class AdView extends View {
	private final AdSize adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		setBackgroundColor(0xFFE0E0E0);
	}

	/** Contacts nothing. */
	public void loadAd(AdRequest request) {
	}

	public boolean isReady() {
		return false;
	}

	/**
	 * The body is empty in this stub, whereas the AdMob AdView tears itself down on destroy and is
	 * unusable afterwards.
	 */
	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(adSize.width * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
	}
}

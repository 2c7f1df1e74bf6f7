/*
 * Holds, as a single shared instance, the colours, drawables and alert sound id for the day and
 * night display modes. getInstance creates the instance lazily. init(context) stores the context
 * and loads the day set, and it must run before loadMode or getDayNightMode, since those read
 * resources through that context. loadMode overwrites every themed public field with the chosen
 * set, and the getters return whatever set was loaded last.
 */
package com.torlaZa.aes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class ModeDefine {
	
	/**
	 * Created on the first getInstance call and shared after that.
	 */
	public static ModeDefine md;
	
	/**
	 * Null until init, so any load before init fails on the first resource lookup.
	 */
	private Context context;
	public int color_title, color_distance, color_Name, color_speedLimit,
			color_filters, color_border_main, color_border_sub;
	
	public Drawable backgroundHeader, backgroundMain, trafficLightDrawable;
	public int audioAlertId;
	public Drawable headerBackground;
	public int color_backgroundMain = 0;
	//filters
	public Drawable filter2km, filter3km, filter5km, filter10km, 
					refresh, d_n_Mode, maps, screen_on, screen_off;
	public Drawable fieldBackground;
	public int color_fieldBackgroundColor = 0;
	public Drawable settings, trafficLight, speedUnknown;
	
	private ModeDefine() {
		// The constructor sets only placeholders; init replaces them all with resource values.
		color_Name = Color.parseColor("#000000FF");
		audioAlertId = 0;
		color_fieldBackgroundColor = 0;
		color_backgroundMain = 0;
	}
	
	public void init(Context context) {
		this.context = context;
		loadSettingsDayMode();
	}
	
	public static ModeDefine getInstance() {
		if (md == null) {
			md = new ModeDefine();
		}
		return md;
	}
	
	/**
	 * true loads the day set and false the night set; each replaces the fields in place.
	 */
	public void loadMode(boolean dayMode) {
		if (dayMode) {
			loadSettingsDayMode();
		} else {
			loadSettingsNightMode();
		}
	}
	
	private void loadSettingsDayMode() {
		// color assignment
		color_title = context.getResources().getColor(R.color.color_title);
		color_Name = context.getResources().getColor(R.color.color_Name);
		color_distance = context.getResources().getColor(R.color.color_distance);
		color_speedLimit = context.getResources().getColor(R.color.color_speedLimit);
		color_filters = context.getResources().getColor(R.color.color_filters);
		color_border_main = context.getResources().getColor(R.color.color_border_main);
		color_border_sub = context.getResources().getColor(R.color.color_border_sub);
		
		backgroundHeader = context.getResources().getDrawable(R.drawable.background_header);
		backgroundMain = context.getResources().getDrawable(R.drawable.background_main);
		trafficLightDrawable = context.getResources().getDrawable(R.drawable._02_traficlight_64);
		
		audioAlertId = R.raw.notification;
		headerBackground = context.getResources().getDrawable(R.drawable._11_bck_yellow);
		// An eight-digit colour is parsed as alpha first, and alpha 00 makes it fully transparent.
		color_backgroundMain = Color.parseColor("#00272727");
		filter2km = context.getResources().getDrawable(R.drawable._05_scan2km_d_64);
		filter3km = context.getResources().getDrawable(R.drawable._05_scan3km_d_64);
		filter5km = context.getResources().getDrawable(R.drawable._05_scan5km_d_64);
		filter10km = context.getResources().getDrawable(R.drawable._05_scan10km_d_64);
		refresh = context.getResources().getDrawable(R.drawable._04_refresh_d_64);
		// The day set loads the night icon here, and the night set loads the day icon, the same
		// pairing getDayNightMode uses.
		d_n_Mode = context.getResources().getDrawable(R.drawable._06_night_64);
		maps = context.getResources().getDrawable(R.drawable._09_map_d_64);
		screen_on = context.getResources().getDrawable(R.drawable._07_screenon_d_64);
		screen_off = context.getResources().getDrawable(R.drawable._07_screenoff_d_64);
		fieldBackground = context.getResources().getDrawable(R.drawable._11_bck_graywhite);
		color_fieldBackgroundColor = Color.parseColor("#00000000");
		settings = context.getResources().getDrawable(R.drawable._08_setup_d_64);
		trafficLight = context.getResources().getDrawable(R.drawable._02_traficlight_64);
		speedUnknown = context.getResources().getDrawable(R.drawable._03_unknow_d_64);
	}
	
	private void loadSettingsNightMode() {
		// color assignment
		color_title = context.getResources().getColor(R.color.color_title_n);
		color_Name = context.getResources().getColor(R.color.color_Name_n);
		color_distance = context.getResources().getColor(R.color.color_distance_n);
		color_speedLimit = context.getResources().getColor(R.color.color_speedLimit_n);
		color_filters = context.getResources().getColor(R.color.color_filters_n);
		color_border_main = context.getResources().getColor(R.color.color_border_main_n);
		color_border_sub = context.getResources().getColor(R.color.color_border_sub_n);
		
		backgroundHeader = context.getResources().getDrawable(R.drawable.background_header);
		backgroundMain = context.getResources().getDrawable(R.drawable.background_main);
		trafficLightDrawable = context.getResources().getDrawable(R.drawable._02_traficlight_64);
		
		audioAlertId = R.raw.notification;
		headerBackground = context.getResources().getDrawable(R.drawable._11_bck_black);
		color_backgroundMain = Color.parseColor("#00000000");
		
		filter2km = context.getResources().getDrawable(R.drawable._05_scan2km_n_64);
		filter3km = context.getResources().getDrawable(R.drawable._05_scan3km_n_64);
		filter5km = context.getResources().getDrawable(R.drawable._05_scan5km_n_64);
		filter10km = context.getResources().getDrawable(R.drawable._05_scan10km_n_64);
		refresh = context.getResources().getDrawable(R.drawable._04_refresh_n_64);
		d_n_Mode = context.getResources().getDrawable(R.drawable._06_day_64);
		maps = context.getResources().getDrawable(R.drawable._09_map_n_64);

		screen_on = context.getResources().getDrawable(R.drawable._07_screenon_n_64);
		screen_off = context.getResources().getDrawable(R.drawable._07_screenoff_n_64);
		
		// In night mode getFieldBackground returns null, so callers must accept a null background.
		fieldBackground = null;
		color_fieldBackgroundColor = Color.parseColor("#00000000");
		
		settings = context.getResources().getDrawable(R.drawable._08_setup_n_64);
		trafficLight = context.getResources().getDrawable(R.drawable._02_traficlight_64);
		speedUnknown = context.getResources().getDrawable(R.drawable._03_unknow_n_64);
	}
	
	public Drawable getFieldBackground() {
		return fieldBackground;
	}
	
	/**
	 * Reloads the drawable on every call and overwrites d_n_Mode, so the result depends only on
	 * the argument, not on the mode last loaded.
	 */
	public Drawable getDayNightMode(boolean dayMode) {
		Drawable ans;
		if (dayMode) {
			d_n_Mode = context.getResources().getDrawable(R.drawable._06_night_64);
			ans = d_n_Mode;
		} else {
			d_n_Mode = context.getResources().getDrawable(R.drawable._06_day_64);
			ans = d_n_Mode;
		}
		return ans;
	}
	
	public Drawable getScreenOnOffMode(boolean enableScreenOn) {
		Drawable ans;
		if (enableScreenOn) {
			ans = screen_on;
		} else {
			ans = screen_off;
		}
		return ans;
	}

	/**
	 * Indexes 0 to 3 map to the 2, 3, 5 and 10 km filters; any other index returns null.
	 */
	public Drawable getFilter(int index) {
		Drawable ans = null;
		switch (index) {
		case 0:
			ans = filter2km;
			break;
		case 1:
			ans = filter3km;
			break;
		case 2:
			ans = filter5km;
			break;
		case 3:
			ans = filter10km;
			break;
		default:
			break;
		}
		return ans;
	}
	
	public Drawable getHeaderBackground() {
		return headerBackground;
	}
	
	public Drawable getTrafficLight() {
		return trafficLightDrawable;
	}
	
	public int getAlertSoundId() {
		return audioAlertId;
	}
}

/*
 * Runs the main screen, which loads locations from a database on a worker thread, keeps a list of
 * the indices that are in alert range, and shows those entries nearest first. The static fields
 * holdingId, locationObjs and ma are shared state that other code can reach; holdingId and
 * newHoldingId are rebuilt through updateDisplay, then sortHoldingId, then populateData. A single
 * static thread calls updateDisplay(-1, false) every 30 seconds to re-sort and redraw. Day/night
 * theme, alert radius and keep-screen-on are stored in CustomSharedPreferences, and the theme is
 * drawn from ModeDefine. Pressing back opens an exit dialog whose exit button stays disabled until
 * its ad is ready or a time limit has passed.
 */
package com.torlaZa.aes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlaZa.aes.util.CustomJsonCreator;
import com.torlaZa.aes.util.CustomSharedPreferences;
import com.torlaZa.aes.util.DBAdapter;
import com.torlaZa.aes.util.Log;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity{

	/**
	 * Indices into locationObjs that are currently held for display. updateDisplay never adds an
	 * index twice, and clearEverything and the refresh button set this to null, so code that reads
	 * it must check for null.
	 */
	public static ArrayList<Integer> holdingId;
	public  CustomLocation cl;
	/**
	 * Alert radii, compared with distances in meters from CustomLocation.calculateDistance;
	 * radiusIndex picks one, so the default 2 gives 5000. The filter dialog stores the tapped item
	 * position directly as the index, so its items must follow this order.
	 */
	private float[] radius={2000,3000,5000,10000};
	private int radiusIndex=2;
	/**
	 * Set at the end of onCreate and returned by getInstance, so it refers to the most recently
	 * created screen and is null before the first onCreate.
	 */
	private static MainActivity ma;
	LayoutInflater inflater;
	private View mainView;
	private static boolean customVisibility=false;
	/**
	 * Comes from the default shared preferences key "sound_preference" and is kept current by
	 * spChanged; playAlert checks it before each sound.
	 */
	public static boolean playSoundAlert=true;

	private boolean enableScreenOn=false;
	private boolean dayMode=true;
	
	private RelativeLayout loadingLL;
	private DialogInterface.OnCancelListener cancelListener;

	private DBAdapter dba;
	public static ArrayList<LocationObj> locationObjs;
	
	/**
	 * Set while updateDisplay adds or removes an index, so that a periodic updateDisplay(-1) call
	 * arriving during that work skips its own re-sort.
	 */
	private static boolean isUpdating=false;
	private static boolean loopingCondition=true;
	/**
	 * Static, so refreshLooping starts a thread only when none exists; onDestroy sets it back to
	 * null.
	 */
	private static Thread loopingThread=null;
	private static int refreshCountdown = 125;
	private static int countdownLong=0;
	public static long refreshCountdownLong=-1;
	
	private String ADMOB_KEY="YOUR_ADMOB_PUBLISHER_ID";
	/**
	 * Milliseconds after showExitDialog at which the exit button is enabled even if the ad never
	 * becomes ready.
	 */
	private static final long finishLimit=5000;
	private AdView exitAdView;
	private AdView bannerAdView;
	private Dialog dialog;
	private Button btnLeft,btnRight;
	private LinearLayout buttonLayout;
	// Enables the exit button once the ad is ready or the wait time has passed
	Runnable runnable = new Runnable(){
		// Removing pending copies first keeps at most one copy queued. While the ad is not ready
		// and the deadline has not passed, it re-posts itself with no delay, so it checks again on
		// each pass of the main loop.
		@Override
		public void run() {
			if(exitAdView.isReady()){
				btnRight.setEnabled(true);
				handler.removeCallbacks(runnable);
			}else{
				handler.removeCallbacks(runnable);
				if(System.currentTimeMillis() < finishTime){
					handler.post(runnable);
				}else{
					btnRight.setEnabled(true);
				}
			}
		}
	};
	/**
	 * Created while the activity is being constructed, so the runnable it posts runs on the main
	 * thread, where btnRight may be touched.
	 */
	Handler handler=new Handler();
	/**
	 * Set by showExitDialog; zero until the dialog is first shown.
	 */
	private long finishTime=0;
	
	/**
	 * The order of steps matters here. Preferences are read before ModeDefine loads the matching
	 * theme, the theme is loaded before initDisplay builds views that read its colours, and
	 * mainView must exist before initMenus, the menu updates, setContentView and showLoading look
	 * up views in it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Lets the volume keys control the music stream, which is the default stream for
		// MediaPlayer in playAlert.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		customVisibility=true;
		CustomSharedPreferences.getInstance().init(this);
		radiusIndex=CustomSharedPreferences.getInstance().getInt("radiusIndex", radiusIndex);
		enableScreenOn=CustomSharedPreferences.getInstance().getBoolean("enableScreenOn", enableScreenOn);
		dayMode=CustomSharedPreferences.getInstance().getBoolean("dayMode", dayMode);
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		playSoundAlert= sharedPref.getBoolean("sound_preference", playSoundAlert);
		// The listener is stored in a static field because SharedPreferences keeps only weak
		// references to registered listeners, and one held only by a local variable could be
		// collected.
		spChanged =new OnSharedPreferenceChangeListener() {
			
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
				Log.info("MainActivity","onSharedPreferenceChanged:key:"+key);
				if(key!=null && key.equals("sound_preference")){
					playSoundAlert= sp.getBoolean("sound_preference", playSoundAlert);
				}
			}
		};
		sharedPref.registerOnSharedPreferenceChangeListener(spChanged);

		ModeDefine.getInstance().init(this);
		ModeDefine.getInstance().loadMode(dayMode);
		holdingId=new ArrayList<Integer>();
		initDisplay();
		
		initMenus();
		updateScreenOnFunction();
		updateScreenFilterDisplay();
		setContentView(mainView);
		ma=this;
		showLoading();
		loadLocations();
		// Starts the 30-second redraw loop unless a thread from an earlier instance is still held
		// in loopingThread.
		refreshLooping();
		updateTheDisplay();
	}

	/**
	 * Applies the current ModeDefine colours and drawables to the header, the containers and the
	 * five bottom icons, then restyles the existing rows. It runs after onCreate and after every
	 * day/night switch.
	 */
	private void updateTheDisplay(){
		Log.info("MainActivity","updateTheDisplay");
		View tempView=mainView.findViewById(R.id.headerLayout);
		tempView.setBackgroundDrawable(ModeDefine.getInstance().getHeaderBackground());
		TextView tv =(TextView) mainView.findViewById(R.id.textView1);
		tv.setTextColor(ModeDefine.getInstance().color_title);
		ImageView iv =(ImageView)tempView.findViewById(R.id.settingImage);
		iv.setImageDrawable(ModeDefine.getInstance().settings);

		tempView=mainView.findViewById(R.id.dummyContainer);
		tempView.setBackgroundDrawable(ModeDefine.getInstance().getHeaderBackground());

		tempView=mainView.findViewById(R.id.coreContainer);
		tempView.setBackgroundColor(ModeDefine.getInstance().color_backgroundMain);

		tempView=mainView.findViewById(R.id.btmMenus);
		ImageView iv1 =(ImageView)tempView.findViewById(R.id.imageViewFilters);
		iv1.setImageDrawable(ModeDefine.getInstance().getFilter(radiusIndex));
		
		ImageView iv2 =(ImageView)tempView.findViewById(R.id.imageViewRefresh);
		iv2.setImageDrawable(ModeDefine.getInstance().refresh);
		ImageView iv3 =(ImageView)tempView.findViewById(R.id.imageViewAlwaysOn);
		iv3.setImageDrawable(ModeDefine.getInstance().getScreenOnOffMode(enableScreenOn));
		ImageView iv4 =(ImageView)tempView.findViewById(R.id.imageViewNMode);
		iv4.setImageDrawable(ModeDefine.getInstance().getDayNightMode(dayMode));
		ImageView iv5 =(ImageView)tempView.findViewById(R.id.imageViewMaps);
		iv5.setImageDrawable(ModeDefine.getInstance().maps);
		updateTheContentView();
	}
	
	/**
	 * Restyles the rows already in the list in place instead of rebuilding them. If a lookup fails
	 * on one row, the exception is logged and the remaining rows keep their old style.
	 */
	private void updateTheContentView(){
		try{
			LinearLayout coreLL =	(LinearLayout) mainView.findViewById(R.id.LinearLayout);
			int count=coreLL.getChildCount();
			for(int i=0;i<count;i++){
				View tempView=coreLL.getChildAt(i);
				View tempView2=tempView.findViewById(R.id.displayField);
				Drawable tempDrawable=ModeDefine.getInstance().getFieldBackground();
				// A null field background falls back to a solid colour, which is the same rule
				// getView uses when it builds a row.
				if(tempDrawable == null)
					tempView2.setBackgroundColor(ModeDefine.getInstance().color_fieldBackgroundColor);
				else
					tempView2.setBackgroundDrawable(tempDrawable);
				
				TextView tv =(TextView) tempView.findViewById(R.id.textViewName);
				tv.setTextColor(ModeDefine.getInstance().color_Name);
				
				TextView tv1 =(TextView) tempView.findViewById(R.id.textViewDistance);
				tv1.setTextColor(ModeDefine.getInstance().color_distance);
				
				TextView tv2 =(TextView) tempView.findViewById(R.id.textViewSpeed);
				tv2.setTextColor(ModeDefine.getInstance().color_speedLimit);
				
				TextView tv3 =(TextView) tempView.findViewById(R.id.textViewUnit);
				tv3.setTextColor(ModeDefine.getInstance().color_speedLimit);
				
				ImageView iv = (ImageView) tempView.findViewById(R.id.imageTraffic);
				iv.setImageDrawable(ModeDefine.getInstance().getTrafficLight());
				ImageView iv1 = (ImageView) tempView.findViewById(R.id.speedUnknown);
				iv1.setImageDrawable(ModeDefine.getInstance().speedUnknown);
			}
		}catch(Exception e){
			Log.error("MainActivity", "updateTheContentView:e:"+e);
		}
	}
	
	/**
	 * Inflates the main layout with no parent, adds and loads the banner ad, and links the header
	 * button to settings. populateData then runs on the UI thread; newHoldingId is still null, so
	 * it only empties the list.
	 */
	private void initDisplay(){
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		mainView=inflater.inflate(R.layout.activity_main,null);
		LinearLayout adsLayout2=(LinearLayout) mainView.findViewById(R.id.adsLayout2);
		   // Create an ad.
		bannerAdView = new AdView(this, AdSize.SMART_BANNER, ADMOB_KEY);
		// Add the adView to it
		adsLayout2.addView(bannerAdView);
		bannerAdView.loadAd(new AdRequest());
		RelativeLayout tempRl=(RelativeLayout) mainView.findViewById(R.id.headerLayout);
		LinearLayout tempLL=(LinearLayout) tempRl.findViewById(R.id.buttonLL);
		tempLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goToSettingsScreen();
			}
		});

		populateData();

	}
	
	
	/**
	 * Attaches the handlers for the five bottom icons: radius filter, refresh, keep-screen-on,
	 * day/night and map.
	 */
	private void initMenus(){
		View tempView=mainView.findViewById(R.id.btmMenus);
		ImageView iv =(ImageView)tempView.findViewById(R.id.imageViewFilters);
		iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.info("MainActivity","OnClickListener:onClickkkkkkkkkkkkkkkkkkkk");
		        AlertDialog.Builder builder =new AlertDialog.Builder(MainActivity.this);
		    	builder.setTitle(R.string.filterTitle);
				// A new radius means a full reload: alerts and lists are cleared, then
				// loadLocations() reloads them.
				builder.setItems(R.array.filterSelections, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.info("MainActivity","DialogInterface:onCLick:"+which);
							// "which" is the position of the tapped item and is used directly as
							// the index into radius.
							radiusIndex=which;
							CustomSharedPreferences.getInstance().store("radiusIndex", radiusIndex);
							updateScreenFilterDisplay();
							showLoading();
							clearEverything();
							loadLocations();
						}
					});
				builder.create();
		        builder.show();
			}
		});
		
		ImageView iv1 =(ImageView)tempView.findViewById(R.id.imageViewRefresh);
		iv1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.info("MainActivity","refreshPressed");
				// Dropping both lists before populateData leaves the screen empty.
				// updateDisplay(-1) then recreates an empty holdingId before the reload in
				// loadLocations().
				if(holdingId!=null){
					holdingId.clear();
					holdingId=null;
				}
				if(newHoldingId!=null){
					newHoldingId.clear();
					newHoldingId=null;
				}
				populateData();
				// Passing -1 creates an empty holdingId again and only asks for a re-sort; it does
				// not add or remove an index.
				updateDisplay(-1,false);
				clearEverything();
				loadLocations();
			}
		});
		
		ImageView iv2 =(ImageView)tempView.findViewById(R.id.imageViewAlwaysOn);
		iv2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The toggled value is saved before it is applied, so the next onCreate restores
				// the same setting.
				enableScreenOn=!enableScreenOn;
				Log.info("MainActivity","onClick:imageViewAlwaysOn:"+enableScreenOn);
				CustomSharedPreferences.getInstance().store("enableScreenOn", enableScreenOn);
				updateScreenOnFunction();
			}
		});
		
		ImageView iv3 =(ImageView)tempView.findViewById(R.id.imageViewNMode);
		iv3.setImageDrawable(ModeDefine.getInstance().getDayNightMode(dayMode));
		iv3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				updateScreenDayNightMode();
			}
		});
		
		ImageView iv4 =(ImageView)tempView.findViewById(R.id.imageViewMaps);
		// This icon is replaced by ModeDefine.maps when updateTheDisplay runs at the end of
		// onCreate.
		iv4.setImageDrawable(getResources().getDrawable(R.drawable.map));
		iv4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The map screen opens only when at least one location is held and the location
				// data has loaded.
				if(holdingId!=null && holdingId.size()!=0 && locationObjs!=null && locationObjs.size()!=0){
					Intent intent= new Intent(MainActivity.this,MapsAesLocation.class);
					startActivity(intent);
				}
			}
		});
	}


	
	/**
	 * Flips the mode, saves it and reloads the ModeDefine theme before updateTheDisplay reads its
	 * colours. Reversing that order would paint the old theme.
	 */
	private void updateScreenDayNightMode(){
		runOnUiThread(new Runnable() {
	        public void run() {
	             try{
	            	 dayMode=!dayMode;
	            	 CustomSharedPreferences.getInstance().store("dayMode", dayMode);
	            	 updateScreenFilterDisplay();
	            	 ModeDefine.getInstance().loadMode(dayMode);
	     			 ImageView iv =(ImageView)mainView.findViewById(R.id.btmMenus)
	     					.findViewById(R.id.imageViewNMode);
	     			 iv.setImageDrawable(ModeDefine.getInstance().getDayNightMode(dayMode));
	     			updateTheDisplay();
	            }catch(Exception e){
	            	Log.error("MainActivity", "updateScreenDayNightMode:e:"+e);
	            }
	       }});
	}
	/**
	 * Shows the icon for the current radiusIndex; any failure is ignored and the icon stays as it
	 * was.
	 */
	private void updateScreenFilterDisplay(){
		runOnUiThread(new Runnable() {
	        public void run() {
	             try{
	     			 ImageView iv =(ImageView)mainView.findViewById(R.id.btmMenus)
	     					.findViewById(R.id.imageViewFilters);
	     			 iv.setImageDrawable(ModeDefine.getInstance()
	     					.getFilter(radiusIndex));
	            }catch(Exception e){}
	       }});
	}
	
	/**
	 * Updates the icon and sets keep-screen-on on mainView, on the UI thread, because the view
	 * flag and the image can only be changed there.
	 */
	private void updateScreenOnFunction(){
		
		runOnUiThread(new Runnable() {
	        public void run() {
	            try{
	            	ImageView iv =(ImageView)mainView.findViewById(R.id.btmMenus)
	            			.findViewById(R.id.imageViewAlwaysOn);
	    			 iv.setImageDrawable(ModeDefine.getInstance()
	     					.getScreenOnOffMode(enableScreenOn));
	            	Log.info("MainActivity","updateScreenOnFunction:enableScreenOn:"+enableScreenOn);
	            	enableScreenOn(enableScreenOn);
	            }catch(Exception e){
	            	Log.error("MainActivity", "updateScreenOnFunction:e:"+e);
	            }
	       }});
	}
	
	/**
	 * Rebuilds the whole list from newHoldingId in its stored order and hides the loading overlay.
	 * It posts to the UI thread because updateDisplay also calls it from the refresh thread; a
	 * null newHoldingId leaves the list empty.
	 */
	private void populateData(){
		runOnUiThread(new Runnable() {
	        public void run() {
				LinearLayout ll=(LinearLayout) mainView.findViewById(R.id.LinearLayout);
				if(ll!=null){
					closeLoading();
					ll.removeAllViews();
					
				     try{
							if(newHoldingId!=null)
							{
								int size=newHoldingId.size();
								Log.info("MainActivity","populateData:newHoldingId:size:"+size);
								for(int i=0;i<size;i++){
									int index=newHoldingId.get(i).index;
									float distance=newHoldingId.get(i).distance;
									View tempView=getView(index,distance);
									// getView returns null when locationObjs is null, and such
									// rows are skipped.
									if(tempView!=null)
										ll.addView(tempView);
								}
							}
					     }catch(Exception e){
					       Log.error("MainActivity", "ll.addView:e:"+e);
					}
				}
	       }});
	}
	
	/**
	 * Builds one row for locationObjs[index] and shows one of three kinds: a traffic-light icon,
	 * an unknown-speed icon when the speed limit is "?", or otherwise the speed and its unit. An
	 * index past the end of the list throws; populateData catches that, and the rows after it are
	 * not added.
	 */
	public View getView(int index, float distance) {
		LinearLayout ans = null;
		if (locationObjs != null) {
			LocationObj lo = locationObjs.get(index);
			if (lo != null) {
				ans = new LinearLayout(this);
				ans.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				// Given a parent, inflate attaches the layout to ans and returns ans, so child is
				// the row wrapper itself.
				View child=inflater.inflate(R.layout.display_field, ans);
				View temp=child.findViewById(R.id.displayField);
				
				Drawable tempDrawable=ModeDefine.getInstance().getFieldBackground();
				if(tempDrawable == null){
					ans.setBackgroundColor(ModeDefine.getInstance().color_fieldBackgroundColor);
					temp.setBackgroundColor(ModeDefine.getInstance().color_fieldBackgroundColor);
				}else
					temp.setBackgroundDrawable(tempDrawable);
				
				TextView tv =(TextView) temp.findViewById(R.id.textViewName);
				tv.setText(lo.getName());
				tv.setTextColor(ModeDefine.getInstance().color_Name);
				
				TextView tv1 =(TextView) temp.findViewById(R.id.textViewDistance);
				tv1.setText(processDistance(distance));
				tv1.setTextColor(ModeDefine.getInstance().color_distance);
				
				if(lo.isTrafficLight()){
					TextView tv2 =(TextView) temp.findViewById(R.id.textViewSpeed);
					tv2.setVisibility(View.GONE);
					
					TextView tv3 =(TextView) temp.findViewById(R.id.textViewUnit);
					tv3.setVisibility(View.GONE);
					
					ImageView iv = (ImageView) temp.findViewById(R.id.imageTraffic);
					iv.setImageDrawable(ModeDefine.getInstance().getTrafficLight());
					iv.setVisibility(View.VISIBLE);
					
					ImageView iv1 = (ImageView) temp.findViewById(R.id.speedUnknown);
					iv1.setVisibility(View.GONE);
				}else{
					String speedLimit=lo.getSpeedLimit();
					// "?" marks a location whose speed limit is unknown, so the text fields are
					// hidden and the unknown-speed icon is shown instead.
					if(speedLimit !=null && speedLimit.equals("?")){
						TextView tv2 =(TextView) temp.findViewById(R.id.textViewSpeed);
						tv2.setText(lo.getSpeedLimit());
						tv2.setTextColor(ModeDefine.getInstance().color_speedLimit);
						tv2.setVisibility(View.GONE);
						
						TextView tv3 =(TextView) temp.findViewById(R.id.textViewUnit);
						tv3.setText(lo.getUnit());
						tv3.setTextColor(ModeDefine.getInstance().color_speedLimit);
						tv3.setVisibility(View.GONE);
						
						ImageView iv = (ImageView) temp.findViewById(R.id.imageTraffic);
						iv.setVisibility(View.GONE);
						
						ImageView iv1 = (ImageView) temp.findViewById(R.id.speedUnknown);
						iv1.setImageDrawable(ModeDefine.getInstance().speedUnknown);
						
						iv1.setVisibility(View.VISIBLE);
					}else{
						TextView tv2 =(TextView) temp.findViewById(R.id.textViewSpeed);
						tv2.setText(lo.getSpeedLimit());
						tv2.setTextColor(ModeDefine.getInstance().color_speedLimit);
						tv2.setVisibility(View.VISIBLE);
						
						TextView tv3 =(TextView) temp.findViewById(R.id.textViewUnit);
						tv3.setText(lo.getUnit());
						tv3.setTextColor(ModeDefine.getInstance().color_speedLimit);
						tv3.setVisibility(View.VISIBLE);
						
						ImageView iv = (ImageView) temp.findViewById(R.id.imageTraffic);
						iv.setVisibility(View.GONE);
						
						ImageView iv1 = (ImageView) temp.findViewById(R.id.speedUnknown);
						iv1.setVisibility(View.GONE);
					}
				}
			}
		}
		return ans;
	}
	
	/**
	 * Converts meters to km and keeps one digit after the decimal point by cutting the string,
	 * with no rounding. For example, 5290.0 gives "5.29", whose '.' is at 1, and substring(0, 3)
	 * gives "5.2 km away". If the cut fails, the meters text is returned.
	 */
	private String processDistance(float distance){
		String ans=distance+" meters away";
		float distanceInKm=distance/1000;
		try{
			String tempStr=distanceInKm+"";
			int index=tempStr.indexOf('.')+2;
			ans=tempStr.substring(0, index)+" km away";
		}catch(Exception e){
			Log.error("MainActivity", "processDistance:"+distance);
		}
		return ans;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ans;
		// Handle item selection
	    switch (item.getItemId()) {
	        case R.id.menu_settings:
				goToSettingsScreen();
	            ans= true;
	        break;
	        default:
	            ans= super.onOptionsItemSelected(item);
	    }
		
		return ans;
	}
	
	
	private void goToSettingsScreen(){
		Intent intent=new Intent(this,SettingsScreen.class);
		startActivity(intent);
	}
	
	/**
	 * May return null before any instance has finished onCreate.
	 */
	public static MainActivity getInstance(){
		return ma;
	}
	
	/**
	 * With index -1 it only re-sorts and redraws, and it skips even that while another call holds
	 * isUpdating. Otherwise it adds the index, playing the alert only if the index is new, or
	 * removes it; then it re-sorts, redraws, and on the older-API path re-arms the alert for that
	 * index through cl.
	 */
	public void updateDisplay(int index,boolean isAdd){
		Log.info("MainActivity","updateDisplay:"+index+":"+isAdd);
		// Recreated here because clearEverything and the refresh button set it to null.
		if(holdingId==null)
			holdingId=new ArrayList<Integer>();
		try{
			if(index!=-1){
				isUpdating=true;
				if(isAdd){
					Integer newInteger=new Integer(index);
					if(!holdingId.contains(newInteger)){
						playAlert();
						holdingId.add(newInteger);
					}
				}else{
					// Boxing the value makes remove(Object) delete by value; passing a plain int
					// would call remove(int) and delete by position.
					Integer newInteger=new Integer(index);
					holdingId.remove(newInteger);
				}
				sortHoldingId();
				populateData();
				if(cl!=null && CustomLocation.moreApi16()==false)
					cl.setTheAlert(MainActivity.locationObjs, radius[radiusIndex], index);
				isUpdating=false;
			}else{
				if(!isUpdating){
					sortHoldingId();
					populateData();
				}
			}
		}catch(Exception e){
			Log.error("MainActivity", "updateDisplay:e:"+e);
		}
	}
	/**
	 * A pair of a location index and its distance in meters; toString renders both fields as text
	 * through CustomJsonCreator.
	 */
	public class IndexDistanceObj{
		public int index=0;
		public float distance=0;
		public IndexDistanceObj(int index,float distance){
			this.index=index;
			this.distance=distance;
		}
		public String toString(){
			CustomJsonCreator cjc=new CustomJsonCreator();
			
			cjc.addStr("index", index+"");
			cjc.addStr("distance", distance+"");
			
			return cjc.toString();
		}
	}
	/**
	 * Held entries ordered by distance, nearest first; sortHoldingId rebuilds it and populateData
	 * reads it.
	 */
	private ArrayList<IndexDistanceObj> newHoldingId;
	/**
	 * An insertion sort: each held index gets its distance from cl and is placed before the first
	 * compared entry that is farther away. Only entries under the current radius are compared.
	 * Worked case with radius 5000 and distances 3000, 1000, 4000: [3000], then 1000 goes in at 0
	 * giving [1000, 3000], then 4000 reaches the last entry and is appended, giving [1000, 3000,
	 * 4000].
	 */
	private void sortHoldingId(){
		// This local copy shadows the static field for the null check and the size; the loop still
		// reads the static field directly.
		ArrayList<Integer> holdingId=MainActivity.holdingId;
		try{
			if(holdingId!=null){
				if(newHoldingId!=null){
					newHoldingId.clear();
					newHoldingId=null;
				}
				newHoldingId=new ArrayList<IndexDistanceObj>();
				int size=holdingId.size();
				Log.info("MainActivity","sortHoldingId:size:"+size);
				for(int i=0;i<size; i++){
					int index=MainActivity.holdingId.get(i);
					if(MainActivity.locationObjs!=null ){
						LocationObj lo=MainActivity.locationObjs.get(index);
						// A null cl or an out-of-range index throws. The exception is logged, and
						// newHoldingId keeps the entries placed so far.
						float distanceInMeters=cl.calculateDistance(lo.latitude, lo.longitude);
						if(newHoldingId.size() == 0){
							newHoldingId.add(new IndexDistanceObj(index, distanceInMeters));
						}else{
							int tempSize=newHoldingId.size();
							for(int j=0;j<tempSize;j++){
								float distance=newHoldingId.get(j).distance;
								if(distance<radius[radiusIndex]){
									if(distance>distanceInMeters){
										newHoldingId.add(j,new IndexDistanceObj(index, distanceInMeters));
										break;
									}else if(j==tempSize-1)
										newHoldingId.add(new IndexDistanceObj(index, distanceInMeters));
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			Log.error("MainActivity", "sortHoldingId:e:"+e);
		}
	}

	/**
	 * Creates a new player for each alert and releases it when playback completes.
	 * MediaPlayer.create returns null when the sound cannot be loaded, and in that case nothing
	 * plays.
	 */
	public void playAlert(){
		if(playSoundAlert){
			try{
				MediaPlayer mp=MediaPlayer.create(this, ModeDefine.getInstance().getAlertSoundId());
				if(mp !=null){
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();
						}
					});
				}
			}catch(Exception e){
				Log.error("MainActivity", "playAlert:e:"+e);
			}
		}
	}
	
	
	/**
	 * Keeps the screen on only while mainView is showing.
	 */
	public void enableScreenOn(boolean condition){
		mainView.setKeepScreenOn(condition);
	}
	/**
	 * Starts location updates, creating CustomLocation once, and opens the database on the calling
	 * thread. A worker thread then waits 2 seconds, loads locationObjs and sets the alerts. If
	 * setTheAlert returns false the loading overlay is hidden here; otherwise it stays until
	 * populateData hides it.
	 */
	public void loadLocations(){
		showLoading();
		Log.info("MainActivity", "loadLocations--start");
		if(cl==null)
		{
			cl=new CustomLocation(this);
			cl.init();
		}
		cl.begin();
		Log.info("MainActivity", "loadLocations--end");
		customVisibility=true;
		new MyDatabase(this);
		dba=new DBAdapter(this);
		int count =dba.getAllEntries();
		Log.info("MainActivity", "loadLocations:count:"+count);
		Thread getLocationObjs=new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					// If the wait is interrupted, the exception is logged and loading goes on at
					// once.
					Thread.sleep(2000);
				}catch(Exception e){
					Log.error("MainActivity", "loadLocations:e:"+e);
				}
				Log.info("MainActivity", "get locationObjs--start");
				locationObjs=dba.getLocationObjs();
				Log.info("MainActivity", "get locationObjs--end. Size: "+locationObjs.size());
				// locationObjs is published from this background thread before the alerts are set.
				// A screen destroyed during the wait has no cl left and sets none.
				CustomLocation tempCl=cl;
				if(tempCl!=null && !tempCl.setTheAlert(locationObjs, radius[radiusIndex]))
					closeLoadingOnUiThread();
			}
		});
		getLocationObjs.start();
	}
	
	/**
	 * Runs a single static loop that calls updateDisplay(-1, false) every 30 seconds from a
	 * background thread; populateData moves the view work onto the UI thread. The loop ends when
	 * loopingCondition is false or when it is interrupted while sleeping.
	 */
	private void refreshLooping(){
		Log.info("MainActivity","refreshLooping");
		countdownLong=0;
		try{
			if(loopingThread==null){
				loopingCondition=true;
				loopingThread=new Thread(new Runnable() {
					
					@Override
					public void run() {
						while(loopingCondition){
							Log.info("MainActivity","looping");
							try {
								Thread.sleep(30*1000);
								updateDisplay(-1, false);
							}catch (InterruptedException e) {
								// onDestroy interrupts the sleep so the thread ends at once. Other
								// exceptions are ignored so the loop keeps running.
								break;
							}catch (Exception e) {

							}
						}
					}
				});
				loopingThread.start();
			}
		}catch(Exception e){
			Log.error("MainActivity", "refreshLooping:e:"+e);
		}
	}
	
	/**
	 * Lets the loading worker thread hide the overlay, which must be done on the UI thread.
	 */
	private void closeLoadingOnUiThread(){
		runOnUiThread(new Runnable() {
	        public void run() {
	        	closeLoading();
	        }});
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.info("MainActivity", "onStart");
	}
	/**
	 * Restarts the location updates that onStop ended, and creates CustomLocation first if it is
	 * missing.
	 */
	@Override
	protected void onRestart() {
		Log.info("MainActivity","onRestart");
		super.onRestart();
		customVisibility=true;
		if(cl!=null){
			cl.begin();
		}else{
			cl=new CustomLocation(this);
			cl.init();
			cl.begin();
		}
	}
	@Override
	protected void onResume() {
		customVisibility=true;
		Log.info("MainActivity","onResume");
		super.onResume();
	}
	@Override
	protected void onPause() {
		Log.info("MainActivity","onPause");
		customVisibility=false;
		super.onPause();
	}
	/**
	 * Ends location updates while the screen is not visible; onRestart starts them again.
	 */
	@Override
	protected void onStop() {
		Log.info("MainActivity","onStop");
		customVisibility=false;
		if(cl!=null)
		{
			cl.end();
		}
		super.onStop();
	}
	/**
	 * Stops the refresh loop, clears the data and alerts, ends location updates and destroys both
	 * ads. Clearing loopingThread lets a later onCreate start a new loop.
	 */
	@Override
	protected void onDestroy() {
		Log.info("MainActivity","onDestroy");
		customVisibility=false;
		loopingCondition=false;
		if(loopingThread!=null)
			loopingThread.interrupt();
		loopingThread=null;
		try{
			clearEverything();
			if(cl!=null)
			{
				cl.end();
			}
			cl=null;
		}catch(Exception e){}
		if(bannerAdView!=null)
			bannerAdView.destroy();
		if(exitAdView!=null)
			exitAdView.destroy();
		super.onDestroy();
	}
	
	/**
	 * Ends location updates before removing alerts. Each list is cleared before it is set to null,
	 * so any code still holding one of the public static lists sees it empty. On the newer-API
	 * path the static alert collection is cleared as well.
	 */
	private void clearEverything(){
		try{
			if(cl!=null){
				cl.end();
				cl.removeAllAlert();
			}
			if(newHoldingId !=null){
				newHoldingId.clear();
			}
			newHoldingId=null;
			if(holdingId!=null){
				holdingId.clear();
			}
			holdingId=null;
			if(locationObjs!=null)
			{
				locationObjs.clear();
			}
			locationObjs=null;
			if(CustomLocation.moreApi16())
				CustomLocation.alert.clear();
		}catch(Exception e){
			Log.error("MainActivity", "clearEverything:e:"+e);
		}
	}

	/**
	 * Destroys the previous exit ad first because a new dialog and ad are built on every back
	 * press. The dialog must already have its content view, or the ad container cannot be found.
	 */
	private void addAds(){
    	// Create an Ad.
		if(exitAdView!=null)
			exitAdView.destroy();
    		exitAdView = new AdView(this, AdSize.IAB_MRECT, ADMOB_KEY);
    	// Add the adView to it
    
	    LinearLayout adsLayout1=(LinearLayout) dialog.findViewById(R.id.exit_layout_ads_1);
    		adsLayout1.addView(exitAdView);
	    exitAdView.loadAd(new AdRequest());
    }
    /**
     * Builds a new dialog on each call; the content view must be set before addAds and addButton
     * look up their containers in it.
     */
    private void initExitDialog(){
    		dialog= new Dialog(this);
        	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        	dialog.setContentView(R.layout.exit_dialog);
        	addAds();
       	addButton();
    }
    /**
     * Places the close and exit buttons in random order, and leaves exit disabled until the
     * polling runnable enables it.
     */
    private void addButton(){
    		buttonLayout = (LinearLayout) dialog.findViewById(R.id.buttonLayout);
    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
    		btnLeft = new Button(this);
    		btnLeft.setLayoutParams(params);
    		btnLeft.setText(getText(R.string.close));
    		btnRight = new Button(this);
    		btnRight.setLayoutParams(params);
    		btnRight.setText(getText(R.string.exit));
    		if(buttonLayout.getChildCount() > 0)
    			buttonLayout.removeAllViews();
	    	
    		Random random = new Random();
    		if(random.nextBoolean()){
    			buttonLayout.addView(btnLeft);
    			buttonLayout.addView(btnRight);
    		}else{
    			buttonLayout.addView(btnRight);
    			buttonLayout.addView(btnLeft);
    		}
    		btnLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
    		btnRight.setEnabled(false);
    		btnRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				exitApps();
			}
		});
    }
    /**
     * Posting before finishTime is set is fine, because the first run comes 1000 ms later on the
     * same thread. Shown at time t, the exit button is enabled when the ad is ready or at t +
     * 5000, whichever comes first.
     */
    public void showExitDialog(){
    	dialog.show();
    	handler.postDelayed(runnable, 1000);
    	finishTime= System.currentTimeMillis()+finishLimit;
    }
	/**
	 * Back opens the exit dialog and the event is consumed, so the activity is not finished
	 * directly.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch(keyCode){
				case KeyEvent.KEYCODE_BACK:
					initExitDialog();
					showExitDialog();
					return true;			
				default:
					break;		
			}	
		}
    		return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Clears all data, then starts FinActivity with CLEAR_TOP and finishes this screen.
	 */
	private void exitApps(){
		clearEverything();
		Intent intent=new Intent(this,FinActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Looks the overlay up once mainView exists; closeLoading can hide it only after this has cached
	 * it.
	 */
	private void showLoading(){
		if(mainView!=null){
			loadingLL = (RelativeLayout) mainView.findViewById(R.id.loadingLL);
		}
		if(loadingLL!=null){
			loadingLL.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Does nothing until showLoading has cached the overlay.
	 */
	private void closeLoading(){
		if(loadingLL!=null){
			loadingLL.setVisibility(View.GONE);
		}
	}


	/**
	 * Created on first request and reused after that; cancelling clears all data and finishes the
	 * screen.
	 */
	public OnCancelListener getCancelListener() {
		if(cancelListener== null){
			cancelListener=new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface arg0) {
					clearEverything();
					finish();
				}
			};
		}
		return cancelListener;
	}

	/**
	 * A strong reference to the preference listener registered in onCreate, so the listener stays
	 * reachable.
	 */
	public static OnSharedPreferenceChangeListener spChanged;
}

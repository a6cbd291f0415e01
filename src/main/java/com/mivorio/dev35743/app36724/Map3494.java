package com.mivorio.dev35743.app36724;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.markupartist.android.widget.ActionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Shows an asset map page in a WebView and feeds it the device location through the "andromomap"
 * JavaScript interface.
 */
public class Map3494 extends Activity implements LocationListener {
	
	/**
	 * Page script calls these methods on a WebView thread, not the UI thread. While
	 * locationEnabled is false, each one does nothing or returns 0 or false.
	 */
	public class JavaScriptInterface {  
	    
	    final Map3494 mapActivity;
	    
		public JavaScriptInterface(Map3494 activity) {
			mapActivity = activity;
		}
		
		/**
		 * Get the last known latitude (could return a cached value).
		 * @return The latitude as a double value.
		 */
		@JavascriptInterface
		public double getLatitude() {
			// 0 stands for "no fix", which a real 0-degree coordinate also yields.
			// isLocationAvailable() tells the two cases apart.
			return (mapActivity.locationEnabled == true && mapActivity.lastLocation != null) ? 
					mapActivity.lastLocation.getLatitude() : 0;
		}
		
		/**
		 * Get the last known longitude (could return a cached value).
		 * @return The longitude as a double value.
		 */
		@JavascriptInterface
		public double getLongitude() {
			return (mapActivity.locationEnabled == true && mapActivity.lastLocation != null) ? 
					mapActivity.lastLocation.getLongitude() : 0;
		}
			
		/**
		 * Initiate a request to update the current position, in order to center the map.
		 * The last known location is taken at once and location updates are
		 * requested from the best available provider.
		 */
		@JavascriptInterface
		public void refreshCurrentLocation() {
			if(mapActivity.locationEnabled == true) {
				// Once this flag is cleared, later fixes go through the accuracy comparison in
				// onLocationChanged and refresh the page marker, instead of only being stored.
				mapActivity.awaitingFirstFix = false;
				
				if(mapActivity.locationEnabled == true) {
					// Request location updates so that the Activity's onLocationChanged
					// method is invoked on the main thread and the user location is updated on the map.
					mapActivity.locationManager = (LocationManager)mapActivity.getSystemService(Context.LOCATION_SERVICE);
					if(mapActivity.locationManager != null) {
						Criteria criteria = new Criteria();
						criteria.setAccuracy(Criteria.ACCURACY_FINE);
						// Passing true limits the choice to enabled providers. A null result means
						// none is enabled, and nothing is requested.
						String provider = mapActivity.locationManager.getBestProvider(criteria, true);
						if(provider != null) {						
							// Zero time and zero distance ask for every update. onLocationChanged
							// removes the request once it acts on a fix.
							mapActivity.locationManager.requestLocationUpdates(provider, 0, 0, mapActivity, Looper.getMainLooper());
							
							// Get the last known location.
							mapActivity.lastLocation = mapActivity.locationManager.getLastKnownLocation(provider);
						}				
					}
				}
			}
		}
		
		/**
		 * Stops and disconnects any active geolocation request.
		 */
		@JavascriptInterface
		public void stopLocationRequest() {
			if(mapActivity.locationEnabled == true) {
				mapActivity.stopLocationUpdates();
			}
		}
		
		/**
		 * Test whether the geolocation subsystem is available and if there
		 * is a successful previous fix available for the current location.
		 * To force a new location lookup, the application should call
		 * <code>refreshCurrentLocation</code>.
		 * @return True if the geolocation subsystem is available and false otherwise.
		 */
		@JavascriptInterface
		public boolean isLocationAvailable() {
			return (mapActivity.locationEnabled == true && mapActivity.lastLocation != null); 
		}
				
		/**
		 * Tests whether there is at least one application present capable of 
		 * acting on geolocation intents.
		 * @param latitude The latitude of the destination.
		 * @param longitude The longitude of the destination.
		 * @return True if there is at least one app capable of processing
		 * a geolocation intent and false otherwise.
		 */
		@JavascriptInterface
		public boolean isNavigationAppAvailable(double latitude, double longitude) {
			if(mapActivity.locationEnabled != true) {
				return false;
			}
			// The coordinates use Double.toString(), so 45.5 and -73.6 give
			// google.navigation:q=45.5,-73.6. Very small values print in exponent form, such as
			// 1.0E-4.
			final String url = "google.navigation:q=" + latitude + "," + longitude;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
		    List<ResolveInfo> activities = mapActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		    
			return (activities.size() > 0); 
		}
		
		/**
		 * Attempt to navigate to the given coordinates using Google Navigation intent.
		 * @param latitude The latitude of the destination.
		 * @param longitude The longitude of the destination.
		 */
		@JavascriptInterface
		public void navigateToLocation(double latitude, double longitude) {
			if(mapActivity.locationEnabled == true) {
				final String url = "google.navigation:q=" + latitude + "," + longitude;
	            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
	            // If no app handles the URI, startActivity() throws ActivityNotFoundException.
	            // isNavigationAppAvailable() checks for a handler first.
	            mapActivity.startActivity(intent);
			}
        }
	}
	
	int activityIndex = -1;
	private int unusedCounter = -1;
	private boolean showAds = true;	
	private WebView webView = null;
	
	volatile Location lastLocation = null; 
	volatile LocationManager locationManager = null;
	boolean locationEnabled = true;
	volatile boolean awaitingFirstFix = true;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity_map3494);
		
		if(activityIndex == -1) {
			activityIndex = ActivityHelper.getActivityIndex(this);								
		}
		ActivityHelper.setupActionBar(this, activityIndex, MivorioDashboardActivity.createIntent(this));
	
		// Setup webview
		webView = (WebView)findViewById(R.id.webViewMap);
		if(webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);			
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);	
			// The interface is added before loadUrl() so map.html sees window.andromomap on its
			// first load.
			webView.addJavascriptInterface(new JavaScriptInterface(Map3494.this), "andromomap");
			webView.setWebViewClient(new MapWebViewClient(Map3494.this));
			webView.loadUrl("file:///android_asset/Map3494/map.html");			
		}
		
		if(showAds) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
		
			// Ads are shown only on screens taller than 500 pixels, and slid out
			// after a timeout unless the screen is taller than 1024 pixels.
			boolean hideAds = (dm.heightPixels <= 500);
			// For example, a 480px screen gets no ad, 800px gets an ad that slides out, and 1280px
			// gets an ad that stays.
			boolean hideInitially = !(hideAds || dm.heightPixels > 1024);						
		
			if(hideAds == false) {		
				View adView = AdHelper.createAdView(getLayoutInflater());
				if(adView != null) {
				
					// Start loading a request for the ad.
					AdView ad = (AdView)adView.findViewById(R.id.adView);
					if(ad != null) {
						ad.setVisibility(View.VISIBLE);
					
						com.google.ads.c adRequest = AdHelper.createAdRequest();
						if(adRequest != null) {
							ad.a(adRequest);
						}					
					}
					LinearLayout mainLayout = (LinearLayout)findViewById(R.id.contentLayout);
					if(mainLayout != null) {
						mainLayout.addView(adView);
					
						if(hideInitially) {
							AdHelper.slideOut(adView, AdHelper.getAdTimeout());						
						}					
					}			
				}
			}
		}
		
		ActivityHelper.getActivityTitle(this, activityIndex);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Close any open info window after a configuration change.
        if(webView != null) {
        	webView.loadUrl("javascript:closeActiveInfoWindow()");
        }
    }

    
    /**
     * Shows the action bar.
     */
    protected final void showActionBar() {
    	ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
    	if (actionBar != null) {
    		actionBar.d(android.view.View.VISIBLE);
    	}
    }
    
    /**
     * Hides the action bar (i.e. when switching display into fullscreen mode).
     */
    protected final void hideActionBar() {
    	ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
    	if (actionBar != null) {
    		actionBar.d(android.view.View.GONE);
    	}
    }
    
    @Override
  	protected void onStart() {       
  		super.onStart();    
  		ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
  		if(actionBar != null) {
  			actionBar.b(activityIndex);
  		}
  		
    }  
    
    @Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
			case 0:
				try {
					return VersionDialogFactory.create(this);
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
				
			default:
				return super.onCreateDialog(id);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.default_options_menu, menu);
	    return true;
	}
	   
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {		
		case R.id.about:
			showDialog(0);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;			
	    }
		return handled;		
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		
		invokeWebViewMethod("onPause");
		
		// Updates stop on pause so the provider is not kept running in the background. onResume()
		// does not restart them; the page must call refreshCurrentLocation() again.
		stopLocationUpdates();
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		
		invokeWebViewMethod("onResume");
	}
	
	/**
	 * Invokes the named no-argument WebView method (onPause() or onResume())
	 * through reflection, ignoring any failure.
	 * @param name A <code>String</code> containing the method name.
	 */
	private void invokeWebViewMethod(String name) {
		try {
			Class<?> noparams[] = {};
			if(webView != null) {
				Method method = WebView.class.getMethod(name, noparams);
				if(method != null) {									
					method.invoke(webView);
				}
			}
		} catch (NoSuchMethodException e) {
			// Do nothing
		} catch (IllegalAccessException e) {
			// Do nothing
		} catch (InvocationTargetException e) {
			// Do nothing
		}
	}

	/**
	 * Stops and disconnects any active location update request.
	 */
	final void stopLocationUpdates() {
		// locationManager stays null until the page first calls refreshCurrentLocation(), so until
		// then this does nothing.
		if(locationEnabled == true && locationManager != null) {		
			locationManager.removeUpdates(Map3494.this);			
		}
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// The first fix is stored and updates are stopped. Later fixes replace
		// the stored one unless both have an accuracy and the new one is not
		// more accurate; the map marker is refreshed either way.
		if(locationEnabled == true && location != null) {
			if(awaitingFirstFix == true) {
				lastLocation = location;
				stopLocationUpdates();
				awaitingFirstFix = false;
			}
			else {
				if(webView != null) {
					boolean updateCurrent = true;
					if(lastLocation != null && location.hasAccuracy() && lastLocation.hasAccuracy()) {
						double accuracyDifference = location.getAccuracy() - lastLocation.getAccuracy();
						// The difference is truncated toward zero, so the new fix only wins when
						// it is at least 1 m more accurate. For example, 19.5 against 20.0 gives
						// -0.5, which truncates to 0 and keeps the old fix.
						updateCurrent = ((int)accuracyDifference < 0); 
					}
					if(updateCurrent == false) {
						webView.loadUrl("javascript:refreshCurrentLocationMarker(false)");
					}
					else {
						lastLocation = location;
						webView.loadUrl("javascript:refreshCurrentLocationMarker(true)");
					}
					stopLocationUpdates();
				}
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		// Do nothing.		
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Do nothing.
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Do nothing.
	}
}

/*
 * Hosts one web page in a WebView, with the app's action bar, a refresh item and an ad. onCreate
 * finds this screen's index in the activity list and attaches a refresh item holding a
 * Website24507ReloadListener. It hands the WebView to Website24507PageClient, configures
 * scripting, plugins and zoom, and either loads the configured URL or restores saved history.
 * showActionBar() and hideActionBar() look up the action bar on each call. Lifecycle callbacks
 * pause and resume the WebView and cookie syncing and pass activityIndex to the action bar on each
 * start. Back walks page history first.
 */
package com.mivorio.dev35743.app36724;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.markupartist.android.widget.ActionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Shows the configured page in a WebView, with a refresh item, an optional ad and back-key
 * navigation through the page history.
 */
public class Website24507 extends Activity {
	/**
	 * A value of -1 means not yet looked up. The same value later serves setupActionBar, onStart
	 * and getActivityTitle.
	 */
	int activityIndex = -1;
	/**
	 * Assigned in onCreate. onKeyDown and onSaveInstanceState use it without a null check.
	 */
	WebView webView;
	/**
	 * Package-visible and set below only when the layout has an action bar. Otherwise it stays
	 * null.
	 */
	private int unusedCounter = -1;
	/**
	 * Never changed in this class, so the ad block in onCreate always runs.
	 */
	com.markupartist.android.widget.e refreshItem;
	/**
	 * Package-visible and false from the start. This class itself never changes it.
	 */
	private boolean showAds = true;
	boolean adsLoaded = false;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById call below, because those calls look up views in
		// this layout.
		setContentView(R.layout.website24507);
		
		// activityIndex starts at -1, so the activity index is looked up once per instance. onStart()
		// later passes the same value to the action bar.
		if(activityIndex == -1) {
			activityIndex = ActivityHelper.getActivityIndex(this);								
		}
		ActivityHelper.setupActionBar(this, activityIndex, MivorioDashboardActivity.createIntent(this));
	
		// Add the refresh item to the action bar
        ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
		if(actionBar != null) {
			// If this chain yields null, refreshItem stays null and no refresh item is added.
			refreshItem = actionBar.c(R.id.item_refresh)
				.a(R.drawable.ic_title_refresh_default); 
			if(refreshItem != null) {
				// The listener receives this activity. webView is assigned further down in this
				// method, before any click can reach the listener.
				refreshItem.a(new Website24507ReloadListener(Website24507.this));
				actionBar.a(refreshItem);
			}
		}
		
		// The instance must exist before onResume() and onPause() call getInstance(). Creating it
		// here in onCreate() guarantees that.
		CookieSyncManager.createInstance(Website24507.this);
		
		// The layout must contain R.id.webView1. Without it, the next call throws
		// NullPointerException.
		webView = (WebView)findViewById(R.id.webView1);
		
		webView.setWebChromeClient(new WebChromeClient());
		// The client receives this activity, so it can reach the package-visible fields and the
		// action bar methods.
		webView.setWebViewClient(new Website24507PageClient(this));
		
		webView.getSettings().setJavaScriptEnabled(true);
		// Lets page scripts open windows without a user gesture.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		
		webView.getSettings().setLightTouchEnabled(true);
		
		// ECLAIR_MR1 is API 7. setPluginState() and PluginState only exist from API 8, so older
		// levels use setPluginsEnabled().
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginsEnabled(true);
		}
		else {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		
		webView.getSettings().setLoadWithOverviewMode(true);
		// Together these lay the page out at its own viewport width and start it zoomed out so the
		// whole width fits the screen.
		webView.getSettings().setUseWideViewPort(true);
		
        // A fresh start loads the configured URL. After recreation, the history saved in
        // onSaveInstanceState() is restored instead of reloading from the start.
        if(savedInstanceState == null) {        	
        	webView.loadUrl(getString(R.string.Website24507_webview_content));        	
        }
        else {
        	// Restores the back/forward list, so Back still walks pages visited before the
        	// recreation.
        	webView.restoreState(savedInstanceState);
        }
        
		if(showAds) {		
			// A null result skips the whole ad block and leaves only the WebView.
			View adView = AdHelper.createAdView(getLayoutInflater());
			if(adView != null) {
				
				// Start loading a request for the ad.
				AdView ad = (AdView)adView.findViewById(R.id.adView);
				if(ad != null) {
					ad.setVisibility(View.VISIBLE);
					
					// A null request leaves the ad view visible without loading anything.
					com.google.ads.c adRequest = AdHelper.createAdRequest();
					if(adRequest != null) {
						ad.a(adRequest);
					}					
				}
				LinearLayout mainLayout = (LinearLayout)findViewById(R.id.contentLayout);
				if(mainLayout != null) {
					// The ad view is placed after the layout's existing children.
					mainLayout.addView(adView);
					
					// Slide the ad out after a timeout on small screens.				
					if(AdHelper.isSmallScreen(this)) {
						AdHelper.slideOut(adView, AdHelper.getAdTimeout());						
					}					
				}			
			}
		}  		
		
		ActivityHelper.getActivityTitle(this, activityIndex);
    }
    
    @Override
	protected void onSaveInstanceState (Bundle outState){
		super.onSaveInstanceState(outState);
		// Writes the WebView's history into the same Bundle that onCreate later receives as
		// savedInstanceState.
		webView.saveState(outState);
	}
    
    /**
     * Shows the action bar.
     */
    protected final void showActionBar() {
    	// Looked up on every call, so a layout without an action bar makes this method and
    	// hideActionBar() do nothing.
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
    //Handle back button press
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Back first walks the WebView history. Only when there is nothing left to go back to does
	    // the activity handle the key.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
	    {
	    	webView.goBack();	        
	        return true;
	    }

	    // Any other key, and Back with no history left, gets Activity's default handling, which
	    // for Back finishes the activity.
	    return super.onKeyDown(keyCode, event);
	}
    
    @Override
  	protected void onStart() {       
  		super.onStart();    
  		ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
  		if(actionBar != null) {
  			// Repeated on every start, including returns from other activities.
  			// ActivityNavigationListener makes the same call after it launches another activity.
  			actionBar.b(activityIndex);
  		}
  		
    }  
    
    @Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
			// Id 0 is the about dialog requested in onOptionsItemSelected. A managed dialog is
			// created once and reused on later showDialog(0) calls.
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
	    // The inflated menu must contain R.id.about for the about dialog to be reachable.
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
			// Items other than about are left to Activity, and its result is returned.
			handled = super.onOptionsItemSelected(item);
			break;			
	    }
		return handled;		
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		
		// onPause() and onResume() on WebView are called through reflection so this class still
		// runs on API levels without them. A missing method is simply skipped. Cookie sync stops
		// and starts together with the activity.
		invokeWebViewMethod("onPause");
		// Stops the cookie syncing that onResume starts, so syncing runs only while the activity
		// is in the foreground.
		CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
	}
	
	/**
	 * Invokes the named no-argument WebView method (onPause() or onResume())
	 * through reflection, ignoring any failure.
	 */
	private void invokeWebViewMethod(String name) {
		if(webView != null) {
			try {
				// An empty parameter array matches only the no-argument overload.
				Class<?> noparams[] = {};
				
				// getMethod finds only public methods, including inherited ones. An absent method
				// throws NoSuchMethodException, which is caught below.
				Method method = WebView.class.getMethod(name, noparams);
				if(method != null) {									
					// An exception thrown by the WebView method itself arrives wrapped in
					// InvocationTargetException and is swallowed as well.
					method.invoke(webView);
				}
			} catch (NoSuchMethodException e) {
				// Do nothing
			} catch (IllegalAccessException e) {
				// Do nothing
			} catch (InvocationTargetException e) {
				// Do nothing
			}
		}
	}
}

/*
 * Drives the Map3494 screen through Robolectric: its page, the script interface it registers as
 * andromomap, location fixes fed through the shadow location manager, the thread that delivers
 * them, and the navigation hand-off. Each test starts from openMap, which builds the activity up
 * to resumed. openMap also looks up the WebView, the interface and the shadow manager that the
 * helpers and tests share.
 */
package com.mivorio.dev35743.app36724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MapTest
{
	private ActivityController<Map3494> controller;
	private WebView webView;
	private Map3494.JavaScriptInterface andromomap;
	private ShadowLocationManager locations;

	@Before
	public void openMap()
	{
		// The manifest's location permissions, granted at install for this target SDK.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		// Permissions are granted before setup so the activity holds them from its first lifecycle
		// call.
		controller = Robolectric.buildActivity(Map3494.class).setup();
		webView = (WebView)controller.get().findViewById(R.id.webViewMap);
		andromomap = (Map3494.JavaScriptInterface)shadowOf(webView).getJavascriptInterface("andromomap");
		locations = shadowOf((LocationManager)controller.get().getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * Feeds one GPS fix stamped with the current time, then runs the main looper so that listener
	 * callbacks and any work they post happen before the test goes on.
	 */
	private void fix(double latitude, double longitude, float accuracy)
	{
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		locations.simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pageLoadsAndTheInterfaceGivesTheLocationFix()
	{
		assertEquals("file:///android_asset/Map3494/map.html", shadowOf(webView).getLastLoadedUrl());
		// The interface points back to this same activity through mapActivity.
		assertSame(controller.get(), andromomap.mapActivity);
		// The WebView shows the page only the methods marked for it.
		for(Method method : Map3494.JavaScriptInterface.class.getDeclaredMethods())
		{
			assertTrue(method.getName(), method.isAnnotationPresent(JavascriptInterface.class));
		}

		andromomap.refreshCurrentLocation();
		// A request alone gives nothing until a fix arrives.
		assertFalse(andromomap.isLocationAvailable());
		fix(45.5, -73.6, 20f);

		assertTrue(andromomap.isLocationAvailable());
		assertEquals(45.5, andromomap.getLatitude(), 1e-9);
		assertEquals(-73.6, andromomap.getLongitude(), 1e-9);
		// One fix is enough: updates stop.
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void onlyAMoreAccurateFixReplacesTheLastOneAndPauseStopsUpdates()
	{
		andromomap.refreshCurrentLocation();
		fix(45.5, -73.6, 20f);

		andromomap.refreshCurrentLocation();
		// Accuracy is a radius in metres, so 5 is better than 20: it replaces the first fix, and
		// the page is told true.
		fix(45.6, -73.7, 5f);
		assertEquals(45.6, andromomap.getLatitude(), 1e-9);
		assertEquals("javascript:refreshCurrentLocationMarker(true)", shadowOf(webView).getLastLoadedUrl());

		andromomap.refreshCurrentLocation();
		// 50 is worse than 5, so the stored fix stays at 45.6 and the page is told false.
		fix(45.7, -73.8, 50f);
		assertEquals(45.6, andromomap.getLatitude(), 1e-9);
		assertEquals("javascript:refreshCurrentLocationMarker(false)", shadowOf(webView).getLastLoadedUrl());

		// A request left waiting keeps its listener registered until pause removes it.
		andromomap.refreshCurrentLocation();
		assertFalse(locations.getLocationUpdateListeners().isEmpty());
		controller.pause();
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void aFixAskedForOnThePageThreadReachesThePageOnTheMainThread()
	{
		// The page calls the interface on the WebView's bridge thread, which has a looper.
		HandlerThread bridge = new HandlerThread("JavaBridge");
		bridge.start();
		// Posted to the bridge looper, so the update request is made from that thread and its
		// callbacks come back on that thread.
		new Handler(bridge.getLooper()).post(andromomap::refreshCurrentLocation);
		shadowOf(bridge.getLooper()).idle();

		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(45.5);
		location.setLongitude(-73.6);
		location.setTime(System.currentTimeMillis());
		locations.simulateLocation(location);
		// Running only the bridge looper delivers the fix but must not touch the WebView, which
		// still shows its first page.
		shadowOf(bridge.getLooper()).idle();
		// The WebView may only be used on the main thread.
		assertEquals("file:///android_asset/Map3494/map.html", shadowOf(webView).getLastLoadedUrl());
		// The marker update was posted to the main looper and only runs now.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:refreshCurrentLocationMarker(true)", shadowOf(webView).getLastLoadedUrl());
		assertEquals(45.5, andromomap.getLatitude(), 1e-9);
		bridge.quitSafely();
	}

	@Test
	public void navigationNeedsAnAppAndStartsIt()
	{
		// With no app resolving the navigation intent, the method reports false.
		assertFalse(andromomap.isNavigationAppAvailable(45.5, -73.6));

		ResolveInfo navigationApp = new ResolveInfo();
		navigationApp.activityInfo = new ActivityInfo();
		navigationApp.activityInfo.packageName = "com.example.navigation";
		navigationApp.activityInfo.name = "com.example.navigation.Navigate";
		Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=45.5,-73.6"));
		// Registering a handler for exactly this intent, with the same action and data, makes the
		// check pass for the same coordinates.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(navigation, navigationApp);
		assertTrue(andromomap.isNavigationAppAvailable(45.5, -73.6));

		andromomap.navigateToLocation(45.5, -73.6);
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("google.navigation:q=45.5,-73.6", started.getDataString());
	}
}

/*
 * Starts MainActivity fully and checks its WebView setup, the progress and page clients, the
 * script bridge, back navigation and the location flow from permission to page. Each test builds a
 * fresh activity with start(), and the location tests read the shadow LocationManager through
 * locations() to see which listeners are registered. Permissions are granted through the
 * application's shadow, so granting before start() changes what start-up does.
 */
package com.solnelin.enterprises;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import handlers.JavascriptBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs create, start and resume, so everything MainActivity does in those callbacks is
     * done before a test looks.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The shadow of the activity's LocationManager, whose listener lists show whether GPS updates
     * are registered.
     */
    private static ShadowLocationManager locations(MainActivity activity) {
        return shadowOf(activity.getSystemService(LocationManager.class));
    }

    @Test
    public void showsTheShopPage() {
        MainActivity activity = start();
        // An action bar exists but is hidden once the activity is up.
        assertFalse(activity.getActionBar().isShowing());
        WebSettings settings = activity.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(1, settings.getCacheMode());
        ShadowWebView web = shadowOf(activity.webView);
        // The bridge must sit under AndroidInterface, the name page scripts use.
        assertTrue(web.getJavascriptInterface("AndroidInterface") instanceof JavascriptBridge);
        // Start-up loads the shop page without any test action.
        assertEquals("https://shop.example/", web.getLastLoadedUrl());
    }

    @Test
    public void progressBarShowsLoadingAndIsGoneAt100() {
        MainActivity activity = start();
        WebChromeClient client = shadowOf(activity.webView).getWebChromeClient();
        // The client is called directly, so the test sees exactly the bar changes for 40 and then
        // 100.
        client.onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        client.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void webLinksStayOtherSchemesGoToTheirApp() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Clearing first drops anything started during start-up, so later reads see only intents
        // from the client.
        shadow.clearNextStartedActivities();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A web link returns false and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://shop.example/cart"));
        assertNull(shadow.getNextStartedActivity());

        // With activity checks off, the default, Robolectric records the tel:123 intent as started
        // without needing an app for it.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:123"));
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:123", call.getDataString());

        // With checks on, an intent nothing resolves throws ActivityNotFoundException; the client
        // catches it, still returns true and nothing is recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "noapp:x"));
        assertNull(shadow.getNextStartedActivity());
    }

    /**
     * A minimal resolve entry naming a package and an activity in it, enough for the shadow
     * package manager to treat an intent as handled.
     */
    private static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    @Test
    public void openAppUsesThePackageElseTheFallback() {
        MainActivity activity = start();
        // Checks are on, so an intent no entry resolves fails to start instead of being recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/item"));
        Intent inApp = new Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://item")).setPackage("com.shop.app");
        // At first only the web fallback resolves, through a browser package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(fallback, app("com.browser"));
        JavascriptBridge bridge = (JavascriptBridge) shadowOf(activity.webView).getJavascriptInterface("AndroidInterface");

        // With no entry for the app link, the call must end by starting the fallback URL.
        bridge.openApp("shopapp://item", "com.shop.app", "https://shop.example/item");
        assertEquals("https://shop.example/item", shadowOf(activity).getNextStartedActivity().getDataString());

        // Once the package resolves the app link, the same call must start it in that package,
        // with FLAG_ACTIVITY_NEW_TASK as its only flag.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(inApp, app("com.shop.app"));
        bridge.openApp("shopapp://item", "com.shop.app", "https://shop.example/item");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("shopapp://item", started.getDataString());
        assertEquals("com.shop.app", started.getPackage());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void backWalksTheHistoryThenLeaves() {
        MainActivity activity = start();
        // Two history entries give the WebView one page to go back to.
        shadowOf(activity.webView).pushEntryToHistory("https://shop.example/");
        shadowOf(activity.webView).pushEntryToHistory("https://shop.example/cart");
        // The first press must go back in the WebView and leave the activity open.
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The second press must finish the activity instead of going back again.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedLocationGoesToThePageOnce() {
        // Granting before start() means start-up finds the permission held and registers for GPS
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        MainActivity activity = start();
        ShadowLocationManager locations = locations(activity);
        // Exactly one GPS listener, so start-up registers only once.
        assertEquals(1, locations.getLocationUpdateListeners(GPS_PROVIDER).size());

        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.25);
        locations.simulateLocation(fix);
        // Idling the main looper runs any delivery the simulated fix posted.
        shadowOf(getMainLooper()).idle();
        // Latitude 52.5 and longitude 13.25 must reach the page as the exact call
        // setLocation(52.5, 13.25).
        assertEquals("setLocation(52.5, 13.25)", shadowOf(activity.webView).getLastEvaluatedJavascript());
        // No listener remains on any provider, so the listener removed itself after the first fix.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutLocationAsksWithCode100AndStartsOnlyWhenGranted() {
        MainActivity activity = start();
        ShadowLocationManager locations = locations(activity);
        // Without the permission, start-up registers nothing and asks for it instead.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 100 is the request code that onRequestPermissionsResult must match before it acts.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {ACCESS_FINE_LOCATION}, request.requestedPermissions);

        String[] asked = {ACCESS_FINE_LOCATION};
        // A denial and an empty result, as when the request is cancelled, must both leave GPS
        // unregistered.
        activity.onRequestPermissionsResult(100, asked, new int[] {PERMISSION_DENIED});
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        // From here the permission is really held, so only the request code decides the next two
        // calls.
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // A grant reported under any other code is ignored.
        activity.onRequestPermissionsResult(7, asked, new int[] {PERMISSION_GRANTED});
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        // The matching code with a grant finally registers one GPS listener.
        activity.onRequestPermissionsResult(100, asked, new int[] {PERMISSION_GRANTED});
        assertEquals(1, locations.getLocationUpdateListeners(GPS_PROVIDER).size());
    }
}

/*
 * Hosts a WebView that loads the shop site with JavaScript, DOM storage and file access enabled,
 * and gives a JavaScript bridge, a page client and a chrome client this activity. After the load
 * starts, onCreate either registers a GPS listener at once or asks for fine location, and
 * onRequestPermissionsResult registers the same listener when request code 100 is granted. Back
 * presses walk the WebView history before leaving the activity, and a static helper opens a link
 * in a named app or falls back to another URL.
 */
package com.solnelin.enterprises;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import compat.CompatActionBar;
import compat.CompatActivity;

import core.NotificationHelper;
import core.NotificationState;

import handlers.ChromeClient;
import handlers.GpsLocationListener;
import handlers.JavascriptBridge;
import handlers.PageClient;

import java.util.Arrays;
import java.util.HashSet;

public class MainActivity extends CompatActivity {
    /**
     * Passed as both minimum time and minimum distance, so the GPS listener gets every update the
     * provider delivers.
     */
    public static final int ZERO = 0;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getCompatActionBar() != null) {
            CompatActionBar supportActionBar = getCompatActionBar();
            if (!supportActionBar.hidden) {
                supportActionBar.hidden = true;

                supportActionBar.updateVisibility(false);
            }
        }
        setContentView(R.layout.activity_main);

        // Both lookups need setContentView to have run first; before it they return null and the
        // settings calls below would throw.
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Cached pages are used even when expired, and the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
    
        webView.addJavascriptInterface(new JavascriptBridge(this), "AndroidInterface");
    
        webView.setWebViewClient(new PageClient(this));
    
        webView.setWebChromeClient(new ChromeClient(this));
    
        webView.loadUrl("https://shop.example/");

        // Without permission the listener is registered later, in onRequestPermissionsResult, once
        // request code 100 is granted.
        if (hasLocationPermission()) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ZERO, ZERO, new GpsLocationListener(this, locationManager));
        } else {
            requestLocationPermission(100, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }


    // Notification permission is answered by the notification settings below API 33
    private boolean hasLocationPermission() {
        // The chosen state is compared with PERMISSION_GRANTED; checkPermission asks about this
        // process's own pid and uid.
        return (Build.VERSION.SDK_INT < 33
                && TextUtils.equals("android.permission.POST_NOTIFICATIONS", Manifest.permission.ACCESS_FINE_LOCATION)
                ? (NotificationState.enabled(new NotificationHelper(this).manager) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED)
                : checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                android.os.Process.myUid())) == PackageManager.PERMISSION_GRANTED;
    }

    // Notification permission is not requested below API 33
    private void requestLocationPermission(int requestCode, String permission) {
        int firstIndex = 0;
        String[] permissions = {permission};
        HashSet<Integer> skipped = new HashSet<>();
        // A null or empty permission throws instead of making a request.
        if (TextUtils.isEmpty(permissions[0])) {
            throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions)
                    + " must not contain null or empty values");
        }
        // Below API 33 a notification permission is marked as skipped by its index in the array.
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[0], "android.permission.POST_NOTIFICATIONS")) {
            skipped.add(firstIndex);
        }
        int size = skipped.size();
        String[] remaining = size > 0 ? new String[1 - size] : permissions;
        if (size > 0) {
            // With a single permission, one skipped entry leaves nothing to request, so the method
            // returns without asking.
            if (size == 1) {
                return;
            }
            if (!skipped.contains(firstIndex)) {
                remaining[0] = permissions[0];
            }
        }
        // The request code comes back to onRequestPermissionsResult, which acts only on 100.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public final void onBackPressed()
    {
        // Back first steps through the page history; only when no history is left does the
        // activity handle it.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, since a single permission is requested under code
        // 100.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ZERO, ZERO, new GpsLocationListener(this, locationManager));
        }
    }

    // Opens the URL in the given app, or the fallback URL if that fails
    public static void openWithPackageOrFallback(final MainActivity activity, final String appUrl, final String packageName, final String fallbackUrl) {
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(appUrl));
        try {
            // Restricting the intent to the named app makes startActivity throw when that app
            // cannot handle the URL, which leads to the catch.
            intent.setPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        catch (Exception e) {
            // The fallback intent names no package, and this call sits outside the try, so a
            // failure here reaches the caller.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fallbackUrl)));
        }
    }
}

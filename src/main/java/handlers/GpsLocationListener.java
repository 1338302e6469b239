/*
 * Takes location updates for MainActivity, pushes the fix into the page's script and unregisters
 * itself from the LocationManager it was given, which must be the one it was registered with.
 */
package handlers;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.solnelin.enterprises.MainActivity;

public class GpsLocationListener implements LocationListener {
    private final MainActivity activity;
    private final LocationManager manager;

    public GpsLocationListener(MainActivity activity, LocationManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    // Hands the first fix to the page as setLocation(latitude, longitude), then stops the updates.
    @Override
    public void onLocationChanged(Location location) {
        // The doubles are joined as Java prints them, so 52.5 and 13.25 give setLocation(52.5,
        // 13.25).
        activity.webView.evaluateJavascript(
                "setLocation(" + location.getLatitude() + ", " + location.getLongitude() + ")", null);
        // After this, later fixes never reach the page.
        manager.removeUpdates(this);
    }
}

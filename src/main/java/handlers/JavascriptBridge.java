/*
 * Exposes one script-callable method that hands an app link, its package and a web fallback URL to
 * MainActivity.openWithPackageOrFallback.
 */
package handlers;

import android.webkit.JavascriptInterface;

import com.solnelin.enterprises.MainActivity;

// Reached by page scripts as AndroidInterface.
public class JavascriptBridge {
    private final MainActivity activity;

    public JavascriptBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openApp(String appUrl, String packageName, String fallbackUrl) {
        MainActivity.openWithPackageOrFallback(activity, appUrl, packageName, fallbackUrl);
    }
}

/*
 * Decides, for MainActivity's WebView, which navigations stay in the page and which are handed to
 * other apps through a view intent.
 */
package handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnelin.enterprises.MainActivity;

public class PageClient extends WebViewClient {
    private final MainActivity activity;

    public PageClient(MainActivity activity) {
        this.activity = activity;
    }

    // Web links stay in the WebView; any other scheme (tel:, mailto:, whatsapp:, ...) goes to the
    // app that opens it, and one that no app opens leaves the page as it is.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // False lets the WebView load the link itself.
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app opens this link.
        }
        // True in both outcomes, so the WebView does not try to load a non-web scheme, whether or
        // not an app took it.
        return true;
    }
}

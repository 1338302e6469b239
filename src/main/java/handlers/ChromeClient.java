/*
 * Receives page-load progress from a WebView and mirrors it on MainActivity's progressBar, which
 * must already exist when loading starts.
 */
package handlers;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solnelin.enterprises.MainActivity;

public class ChromeClient extends WebChromeClient {
    private final MainActivity activity;

    public ChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    // The bar shows the progress while a page loads and is gone once it has loaded.
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress 40 shows the bar filled to 40, while 100 hides it instead of drawing a full
        // bar.
        if (newProgress < 100) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}

/*
 * A FragmentActivity that wraps the window's platform action bar in a CompatActionBar on first
 * request and returns that same wrapper on every later call.
 */
package compat;

import android.app.ActionBar;

import androidx.fragment.app.FragmentActivity;

public class CompatActivity extends FragmentActivity {
    private CompatActionBar compatActionBar;

    // The window's action bar, wrapped once; null when the window has none.
    public CompatActionBar getCompatActionBar() {
        ActionBar actionBar = getActionBar();
        // While the window has no action bar nothing is cached, so a later call that finds one
        // still builds the wrapper.
        if (compatActionBar == null && actionBar != null) {
            compatActionBar = new CompatActionBar(actionBar);
        }
        return compatActionBar;
    }
}

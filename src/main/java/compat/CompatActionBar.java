/*
 * Wraps a platform ActionBar so callers show or hide it by passing one boolean to
 * updateVisibility.
 */
package compat;

import android.app.ActionBar;

public class CompatActionBar {
    public boolean hidden;
    private final ActionBar actionBar;

    public CompatActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void updateVisibility(boolean visible) {
        if (visible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}

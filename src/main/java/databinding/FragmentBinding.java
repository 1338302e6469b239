/*
 * Holds a fragment layout's scrolling root view and its button, both fixed at construction.
 */
package databinding;

import android.widget.Button;

import androidx.core.widget.NestedScrollView;

public final class FragmentBinding {
    public final NestedScrollView root;
    public final Button button;

    public FragmentBinding(NestedScrollView root, Button button) {
        this.root = root;
        this.button = button;
    }
}

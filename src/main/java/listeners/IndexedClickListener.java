/*
 * A click handler whose fixed index chooses the action on its target: index 3 swaps the target
 * fragment for a SecondFragment, and index 4 for a FirstFragment, in the same container.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.solnelin.enterprises.FirstFragment;
import com.solnelin.enterprises.SecondFragment;

// The index picks the action taken on the target.
public class IndexedClickListener implements View.OnClickListener {
    private final int index;
    private final Object target;

    public IndexedClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any other index does nothing; for 3 and 4 the target must be a Fragment, or the cast
        // throws ClassCastException.
        switch (index) {
            case 3:
                replace((Fragment) target, new SecondFragment());
                break;
            case 4:
                replace((Fragment) target, new FirstFragment());
                break;
        }
    }

    // Puts the next fragment in the container that holds this one, in the same fragment manager.
    private static void replace(Fragment fragment, Fragment next) {
        // commit only schedules the swap, which is why the test idles the main looper before
        // checking it.
        fragment.getParentFragmentManager().beginTransaction().replace(fragment.getId(), next).commit();
    }
}

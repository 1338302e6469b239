/*
 * A Runnable whose index picks what it does with its target; index 5 treats the target as an
 * Activity that opens MainActivity and then closes itself.
 */
package tasks;

import android.app.Activity;
import android.content.Intent;

import com.solnelin.enterprises.MainActivity;

// The index picks the action taken on the target.
public class IndexedRunnable implements Runnable {
    private final int index;
    private final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other index does nothing.
        switch (index) {
            case 5:
                Activity splash = (Activity) target;
                splash.startActivity(new Intent(splash, MainActivity.class));
                // Finishing after the start leaves MainActivity as the screen in front.
                splash.finish();
                break;
        }
    }
}

/*
 * Hosts FirstFragment in a plain activity and clicks its button back and forth, checking the
 * texts, which fragment sits in the container and that each outgoing fragment drops its binding.
 */
package com.solnelin.enterprises;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    @Test
    public void buttonsSwapTheScreensInTheirContainer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The container gets a generated id because the click handler replaces fragments by the id
        // of the slot they sit in.
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        FragmentManager manager = activity.getSupportFragmentManager();
        FirstFragment first = new FirstFragment();
        // commitNow runs the add at once, so the views exist for the assertions that follow.
        manager.beginTransaction().add(container.getId(), first).commitNow();
        assertEquals("First screen", ((TextView) activity.findViewById(R.id.textview_first)).getText().toString());
        assertEquals("Next", first.binding.button.getText().toString());

        first.binding.button.performClick();
        // The replace committed by the click runs only once the main looper is idled.
        shadowOf(getMainLooper()).idle();
        SecondFragment second = (SecondFragment) manager.findFragmentById(container.getId());
        // The replaced fragment must have cleared its binding when its view went away.
        assertNull(first.binding);
        assertEquals("Previous", second.binding.button.getText().toString());

        second.binding.button.performClick();
        shadowOf(getMainLooper()).idle();
        // The second click must put a FirstFragment back in the same container.
        assertTrue(manager.findFragmentById(container.getId()) instanceof FirstFragment);
        assertNull(second.binding);
    }
}

/*
 * Walks the launch as a user would see it: resolves the launcher activity, lets the splash delay
 * pass, then builds whatever activity the splash started and prints what it shows.
 */
package com.solnelin.enterprises;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android does and prints what it then shows; asserts nothing.
// Run: mvn -q test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so whichever activity the manifest or the
        // splash names is built, and it must be an Activity subclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create through resume, unlike the splash test, which stops after create.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println("Launched: " + splash.getClass().getName());
        // 1500 ms is the splash delay; with less, no intent has been started and the next start
        // fails on a null intent.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The cast fails if the splash started anything other than MainActivity.
        MainActivity shown = (MainActivity) start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Shown: " + shown.getClass().getName());
        System.out.println("Action bar hidden: " + !shown.getActionBar().isShowing());
        System.out.println("WebView URL: " + shadowOf(shown.webView).getLastLoadedUrl());
    }
}

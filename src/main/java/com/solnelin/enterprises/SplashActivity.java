/*
 * Shows the splash layout and, 1500 milliseconds later, runs an IndexedRunnable built with index 5
 * and this activity on the main thread, through a Handler bound to the main looper.
 */
package com.solnelin.enterprises;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import compat.CompatActivity;
import tasks.IndexedRunnable;

public class SplashActivity extends CompatActivity {
    public static final int ZERO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new IndexedRunnable(5, this), 1500);
    }
}

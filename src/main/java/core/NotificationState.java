/*
 * Reports whether the user allows this app's notifications, as the given manager says.
 */
package core;

import android.app.NotificationManager;

public final class NotificationState {
    public static boolean enabled(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}

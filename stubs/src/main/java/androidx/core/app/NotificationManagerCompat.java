// Stand-in for AndroidX core's NotificationManagerCompat (androidx.core is not served on Maven Central).
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Reads the platform NotificationManager of a context.
 */
public final class NotificationManagerCompat {

    private final NotificationManager notificationManager;

    private NotificationManagerCompat(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    /**
     * Whether the user lets this app post notifications; before API 24 the platform keeps no such
     * switch, so they count as enabled.
     */
    public boolean areNotificationsEnabled() {
        // Returns true below API 24, unlike AndroidX, which on API 19 to 23 checks the app-ops
        // notification op.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        return notificationManager != null && notificationManager.areNotificationsEnabled();
    }
}

/*
 * Holds two read-only values that describe a notification tap target; with no setters here, they
 * start as null and 0.
 */
package zity.net.basecommonmodule.notification;

/**
 * What tapping a notification opens: the target class name and how it is started
 * (0 activity, 1 broadcast, 2 service).
 */
public class NotificationConstructor {
    private String targetClass;
    private int pendingIntentMode;

    public String getTargetClass() {
        return targetClass;
    }

    public int getPendingIntentMode() {
        return pendingIntentMode;
    }
}

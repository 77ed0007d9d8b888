/*
 * Three no-argument calls that return nothing, so callers get no signal of success.
 */
package zity.net.basecommonmodule.notification.factory;

/**
 * A notification that can be shown, removed and refreshed.
 */
public interface INotification {

    void startNotification();

    void stopNotification();

    void updateUI();
}

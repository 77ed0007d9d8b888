/*
 * Shows a foreground-service notification for the given service and removes it again. The
 * constructor clears this app's notifications; startNotification then builds the notification,
 * creating its channel first on Android O and later, and promotes the service to the foreground
 * under the fixed id 412, while stopNotification cancels that id and leaves foreground state.
 * Tapping opens the constructor's target class only when that class resolves. updateUI and
 * onReceive have empty bodies, so the broadcast-receiver side does nothing.
 */
package zity.net.basecommonmodule.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import zity.net.basecommonmodule.notification.factory.INotification;
import zity.net.basecommonmodule.notification.utils.NotificationUtils;

public class SystemNotification extends BroadcastReceiver implements INotification {

    private NotificationConstructor mConstructor;
    private final Service mService;
    private final NotificationManager mNotificationManager;
    private String packageName;//包名
    private PendingIntent mPendingIntent;

    public SystemNotification(Service service, NotificationConstructor constructor) {
        mService = service;
        mConstructor = constructor;
        mNotificationManager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = service.getApplicationContext().getPackageName();
        if (mNotificationManager != null) {
            // Removes every notification this app has posted, so the tray starts empty before the
            // foreground one is shown.
            mNotificationManager.cancelAll();
        }
    }

    @Override
    public void startNotification() {
        Notification notification = createNotification();
        // The same id 412 is cancelled in stopNotification, so the two must stay in step.
        mService.startForeground(412, notification);
    }

    @Override
    public void stopNotification() {
        mNotificationManager.cancel(412);
        // Passing true also removes the notification when the service leaves foreground state.
        mService.stopForeground(true);
    }

    @Override
    public void updateUI() {

    }

    private Notification createNotification() {
        // Channels exist only on API 26 and later, where a notification must name one, so the
        // channel is created before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.createNotificationChannel(mService, mNotificationManager);
        }

        // The builder uses a fixed channel id string, the app's own launcher icon as the small
        // icon, and empty content text.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(mService, "com.lzx.starrysky.MUSIC_CHANNEL_ID")
                        .setSmallIcon(mService.getApplicationInfo().icon)
                        .setContentText("");

        //点击跳转到指定界面
        if (!TextUtils.isEmpty(mConstructor.getTargetClass())) {
            // A content intent is attached only when a target class is set and exists; otherwise
            // tapping the notification does nothing.
            Class<?> clazz = NotificationUtils.getTargetClass(mConstructor.getTargetClass());
            if (clazz != null) {
                PendingIntent pendingIntent =
                        NotificationUtils.createContentIntent(mService, mConstructor, clazz);
                builder.setContentIntent(pendingIntent);
            }
        }
        return builder.build();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}

/*
 * Helpers for a service's notifications: resolving a class from its name, wrapping an intent to
 * that class in a PendingIntent whose kind follows the constructor's mode, and making sure a
 * low-importance notification channel exists. The methods share no state and can be called in any
 * order, though the class from getTargetClass is the one createContentIntent expects.
 */
package zity.net.basecommonmodule.notification.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;

import zity.net.basecommonmodule.notification.NotificationConstructor;

public class NotificationUtils {

    /**
     * Returns null both for a null or empty name and for a name that Class.forName cannot load, so
     * callers must check for null.
     */
    public static Class getTargetClass(String target) {
        Class<?> clazz = null;
        try {
            if (!TextUtils.isEmpty(target)) {
                clazz = Class.forName(target);
            }
            return clazz;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PendingIntent createContentIntent(Service service, NotificationConstructor constructor, Class clazz) {
        Intent notificationIntent = new Intent(service, clazz);
        // For an activity target, SINGLE_TOP reuses the activity already on top of its task
        // instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 0: activity, 1: broadcast, 2: service
        switch (constructor.getPendingIntentMode()) {
            case 0:
                // Every branch uses request code 100 with FLAG_CANCEL_CURRENT, so a new call
                // cancels the earlier PendingIntent of the same kind and matching intent and hands
                // out a fresh one.
                return PendingIntent.getActivity(service, 100, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            case 1:
                return PendingIntent.getBroadcast(service, 100, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            case 2:
                return PendingIntent.getService(service, 100, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            // Any other mode, such as 5 or -1, falls back to an activity PendingIntent.
            default:
                return PendingIntent.getActivity(service, 100, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
    }

    public static void createNotificationChannel(Service service, NotificationManager notificationManager) {
        //创建通道
        // 创建NotificationChannel
        if (notificationManager.getNotificationChannel("com.lzx.starrysky.MUSIC_CHANNEL_ID") == null) {
            NotificationChannel channel = new NotificationChannel("com.lzx.starrysky.MUSIC_CHANNEL_ID", "StarrySky_Channel_ID", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Channel ID for StarrySky");
            notificationManager.createNotificationChannel(channel);
        }
    }
}

/*
 * Contract for creating a notification and then starting or cancelling it.
 */
package zity.net.basecommonmodule.notification.factory;

public interface INotificationFactory {

    /**
     * 创建通知
     */
    void createNotification();

    /**
     * 开启通知
     */
    void startNotification();

    /**
     * 取消通知
     */
    void stopNotification();
}
